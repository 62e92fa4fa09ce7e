// Stand-in for com.myweather.radar.AmberRadarView, a radar map view that is not available here.
// Written from its caller, TabRadarFragment. The radar renderer is not rebuilt: the view shows the
// place name and coordinates it was given.
package com.myweather.radar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class AmberRadarView extends FrameLayout {

    private final TextView textView;
    private String name;
    private double latitude;
    private double longitude;
    private boolean loaded;
    private boolean paused;

    public AmberRadarView(Context context) {
        this(context, null);
    }

    public AmberRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmberRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16f);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Centres the radar on a place: shows its name and coordinates.
     */
    public void loadLocation(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.loaded = true;
        show();
    }

    /**
     * Redraws the current place; nothing while paused.
     */
    public void refresh() {
        if (loaded && !paused) {
            show();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        refresh();
    }

    public void destroy() {
        loaded = false;
        textView.setText(null);
    }

    private void show() {
        textView.setText(String.format(Locale.US, "%s\n%.4f, %.4f", name == null ? "" : name, latitude, longitude));
    }
}
