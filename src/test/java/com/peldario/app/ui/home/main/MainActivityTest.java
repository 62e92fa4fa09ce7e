package com.peldario.app.ui.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldario.app.TestSupport;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void explore() throws Exception {
        Address paris = TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        TestSupport.member();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        System.out.println("splash " + a.rllSplash.getVisibility() + " title '" + a.tvTitle.getText() + "'");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            System.out.println(i + " splash " + a.rllSplash.getVisibility() + " title '" + a.tvTitle.getText() + "' bg " + shadowOf(a.ivBackGroundHome.getDrawable()).getCreatedFromResId()
              + " icon " + paris.getWeatherEntity());
        }
        System.out.println("weather icon " + com.peldario.app.TestSupport.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.smartTabLayout).getChildAt(0);
        System.out.println("tabs " + strip.getChildCount() + " " + ((TextView) strip.getChildAt(0)).getText());
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page " + a.viewPager.getCurrentItem());
    }
}
