// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Written
// from its one caller, NowFragment's hourly temperature line chart, with the library's public
// names; only the members that caller uses.
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
