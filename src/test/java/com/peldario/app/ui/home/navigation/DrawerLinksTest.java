/*
 * Checks the navigation drawer's links by tapping each row and reading the next started intent
 * from the shadow application. The rows covered are share, rate, more apps, problem report and the
 * widgets guide, plus the buy entry, which starts nothing and leaves the app unpaid. The premium
 * flag must hide both the buy entry and the Now tab's gift icon. The language entry must take the
 * locale from the SIM country, then the network country, then a lookup by IP, and recreate
 * MainActivity as a new task. The @After closes the screen and resets the premium flag so later
 * tests start unpaid.
 */
package com.peldario.app.ui.home.navigation;

import static com.peldario.app.ui.home.main.HomeTabs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LocaleManager;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetsGuideActivity;
import com.peldario.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
        PremiumManager.setPremium(false);
    }

    private View drawer() {
        // The drawer is the fragment in navigation_drawer; its view holds the link rows.
        return main.get().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private Intent tap(int id) {
        click(drawer().findViewById(id));
        // The next started activity, or null when the tap starts none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerLinksOpenShareRateMoreAppsReportAndWidgetsGuideAndBuyingStaysUnpaid() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        String pkg = main.get().getPackageName();

        // Share goes through a chooser wrapping an ACTION_SEND whose text ends with the store
        // query for this package.
        Intent share = tap(R.id.lnl_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + pkg));
        assertEquals("market://details?id=" + pkg, tap(R.id.lnl_rate).getDataString());
        assertTrue(tap(R.id.lnl_more_app).getDataString().startsWith("market://search?q=pub:"));
        // The report is a mailto SENDTO whose subject holds the app name and version.
        Intent report = tap(R.id.lnl_report_problem);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto", report.getData().getScheme());
        assertEquals("Weather 1.21.06.22", report.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AppWidgetsGuideActivity.class.getName(), tap(R.id.lnl_weather_widgets).getComponent().getClassName());

        // Buying starts no activity here; the app stays unpaid and the entry stays visible.
        assertNull(tap(R.id.lnl_get_full_version));
        assertFalse(PremiumManager.isPremium());
        assertEquals(View.VISIBLE, drawer().findViewById(R.id.lnl_get_full_version).getVisibility());
    }

    @Test
    public void aFullVersionHidesTheBuyEntryAndTheGiftIcon() throws Exception {
        // Premium is set before launch so the drawer and the Now tab are built with it.
        PremiumManager.setPremium(true);
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        assertEquals(View.GONE, drawer().findViewById(R.id.lnl_get_full_version).getVisibility());
        assertEquals(View.GONE, ((NowFragment) HomeTabs.tab(main.get(), 0)).ivGiftHome.getVisibility());
    }

    @Test
    public void languageFollowsTheSimThenTheNetworkCountryElseTheServersCountryLookup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // SIM says FR and network says DE; the SIM wins, giving French.
        shadowOf(phone).setSimCountryIso("FR");
        shadowOf(phone).setNetworkCountryIso("DE");
        tap(R.id.lnl_languages_settings);
        MainActivity before = main.get();
        // The change ends in a restart: the old activity finishes and a CLEAR_TASK start of
        // MainActivity is queued. That intent is launched by hand to check that the new screen is
        // French and still shows Oslo's weather.
        TestSupport.waitFor("French", () -> "fr".equals(LocaleManager.a(app)));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue("recreated as a new task", before.isFinishing() && (again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        HomeTabs.close(main);
        main = Robolectric.buildActivity(MainActivity.class, again).setup();
        HomeTabs.idle(2);
        assertEquals("fr", main.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Oslo", ((TextView) main.get().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, ((NowFragment) HomeTabs.tab(main.get(), 0)).lnlCurrently.getVisibility());

        // With the SIM country empty, the network's DE is used instead.
        shadowOf(phone).setSimCountryIso("");
        tap(R.id.lnl_languages_settings);
        TestSupport.waitFor("German", () -> "de".equals(LocaleManager.a(app)));

        // With both countries empty, the country comes from the IP lookup, stored here as US,
        // which gives English.
        shadowOf(phone).setNetworkCountryIso("");
        tap(R.id.lnl_languages_settings);
        TestSupport.waitFor("English", () -> "en".equals(LocaleManager.a(app)));
        assertEquals("US", PreferencesManager.getInstance().getCountryCodeByIp());
    }
}
