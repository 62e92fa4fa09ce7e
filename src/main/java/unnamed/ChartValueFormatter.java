package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels the temperature line chart's points as whole degrees, e.g. "23°".
 */
public class ChartValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return Math.round(value) + "\u00B0";
    }
}
