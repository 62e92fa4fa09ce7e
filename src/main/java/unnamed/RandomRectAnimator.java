/*
 * Generates pan-and-zoom transitions for KenBurnsView. Each call builds a Transition between two
 * random rectangles, shaped like the content, inside the container. Consecutive transitions chain,
 * each starting where the previous one ended, unless the container changed or the aspect ratio no
 * longer matches. randomRect fits the largest content-shaped rectangle into the container, shrinks
 * it randomly and places it at a random offset.
 */
package unnamed;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

import java.util.Random;

public class RandomRectAnimator implements TransitionGenerator {
    /**
     * Seeded from the clock, so instances created at different times produce different sequences.
     */
    public final Random random;
    public Transition currentAnimation;
    public RectF lastRect;

    public long duration;
    public Interpolator interpolator;

    public RandomRectAnimator() {
        // Defaults to 10 s per transition with accelerate-decelerate easing.
        this(10000L, new AccelerateDecelerateInterpolator());
    }

    public RandomRectAnimator(long duration, Interpolator interpolator) {
        random = new Random(System.currentTimeMillis());
        setDuration(duration);
        setInterpolator(interpolator);
    }

    @Override
    public Transition generateNextTransition(RectF containerRect, RectF contentRect) {
        // Do we have a active current animation?
        boolean hasAnimation = currentAnimation != null;
        boolean needsNewStart = false;
        boolean needsNewEnd = false;
        RectF start = null;
        RectF end = null;
        if (hasAnimation) {
            start = currentAnimation.getDestinyRect();
            // A changed container, or a start rectangle whose ratio differs from contentRect,
            // forces a fresh random start.
            needsNewStart = !containerRect.equals(lastRect);
            needsNewEnd = !RectUtils.isSameAspectRatio(start, contentRect);
        }
        if (start == null || needsNewStart || needsNewEnd) {
            start = randomRect(containerRect, contentRect);
        }
        end = randomRect(containerRect, contentRect);
        currentAnimation = new Transition(start, end, duration, interpolator);
        // Persist the last known container rect...
        lastRect = new RectF(containerRect);
        return currentAnimation;
    }

    public final RectF randomRect(RectF containerRect, RectF contentRect) {
        RectF fittedRect;
        // Example: with a 1000x500 container and 400x400 content, the container ratio is larger,
        // so the fitted rectangle is 500x500.
        if (RectUtils.aspectRatio(containerRect) > RectUtils.aspectRatio(contentRect)) {
            // Fit the content to the container's height
            fittedRect = new RectF(
                    0,
                    0,
                    containerRect.height() / contentRect.height() * contentRect.width(),
                    containerRect.height()
            );
        } else {
            // Fit the content to the container's width
            fittedRect = new RectF(
                    0,
                    0,
                    containerRect.width(),
                    containerRect.width() / contentRect.width() * contentRect.height()
            );
        }
        // The factor is 0.75 plus a quarter of the rounded random fraction. For example, 0.40
        // gives 0.85, which turns 500x500 into 425x425 and leaves 575 by 75 of slack. x and y are
        // drawn from those ranges, or are 0 when there is no slack.
        float factor = RectUtils.roundTo(random.nextFloat(), 2) * 0.25f + 0.75f;
        float iw = fittedRect.width() * factor;
        float ih = fittedRect.height() * factor;
        int cw = (int) (containerRect.width() - iw);
        int ch = (int) (containerRect.height() - ih);
        int x = cw > 0 ? random.nextInt(cw) : 0;
        int y = ch > 0 ? random.nextInt(ch) : 0;
        return new RectF(x, y, iw + x, ih + y);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
