/*
 * Compares the width-to-height ratios of two rectangles after rounding each to three decimals, and
 * treats them as equal when they differ by at most 0.01.
 */
package unnamed;

import android.graphics.RectF;

public final class RectUtils {
    public static boolean isSameAspectRatio(RectF rectFirst, RectF rectSecond) {
        float firstAspectRatio = roundTo(aspectRatio(rectFirst), 3);
        float secondAspectRatio = roundTo(aspectRatio(rectSecond), 3);
        return Math.abs(firstAspectRatio - secondAspectRatio) <= 0.01f;
    }

    public static float aspectRatio(RectF rect) {
        // A zero height gives Infinity or NaN from float division.
        return rect.width() / rect.height();
    }

    public static float roundTo(float x, int decimal) {
        float pow = (float) Math.pow(10, decimal);
        // Example: 1.77777 × 1000 rounds to 1778, which gives 1.778.
        return Math.round(x * pow) / pow;
    }
}
