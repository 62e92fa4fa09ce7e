package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap blurred by the given radius.
 */
public class BlurHelper {
    private static final int DEFAULT_SIZE = 100;
    private final Bitmap source;
    private float radius;

    public BlurHelper(Bitmap source) {
        this.source = source;
    }

    /**
     * Renders the drawable into a new bitmap. A drawable without an intrinsic size (a plain
     * GradientDrawable) uses its bounds, or DEFAULT_SIZE when it has none.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
        if (width <= 0)
            width = DEFAULT_SIZE;
        if (height <= 0)
            height = DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public BlurHelper setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Draws a copy of the source (the canvas may draw into the source itself) through a blur filter.
     */
    public void draw(Canvas canvas) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (radius > 0)
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(copy, 0, 0, paint);
    }
}
