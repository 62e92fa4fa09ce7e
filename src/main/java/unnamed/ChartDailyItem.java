package unnamed;

/**
 * One day of the Now tab's daily chart, in the shown temperature unit. The bar of a day is
 * max - (high - range) tall on a scale of range: high is the week's highest maximum and
 * high - range its lowest minimum.
 */
public class ChartDailyItem {
    private final int min;
    private final int max;
    private final int high;
    private final int range;

    public ChartDailyItem(int min, int max, int high, int range) {
        this.min = min;
        this.max = max;
        this.high = high;
        this.range = range;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getHigh() {
        return high;
    }

    public int getRange() {
        return range;
    }
}
