// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Written
// from its one caller, NowFragment's hourly temperature line chart, with the library's public
// names; only the members that caller uses.
package com.github.mikephil.charting.components;

/**
 * A part of the chart that can be switched off and has a text colour.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
