// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Written
// from its one caller, NowFragment's hourly temperature line chart, with the library's public
// names; only the members that caller uses.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. The stand-in chart does not draw it.
 */
public class Description extends ComponentBase {
}
