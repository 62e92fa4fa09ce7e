/*
 * Page indicator that draws one circle per ViewPager page and a filled circle for the current
 * page. setViewPager makes this view the pager's page-change listener. The scroll callbacks then
 * store the position, offset and scroll state, redraw, and pass each event on to an optional
 * second listener. onMeasure sizes the row from the page count and radius. onDraw lays the circles
 * along the chosen axis, three radii apart. In snap mode the fill jumps between pages; otherwise
 * it slides with the scroll offset. The current page is kept across state save and restore.
 */
package com.peldario.app.ui.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.peldario.weather.R;

/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
public class CirclePageIndicatorLockScreen extends View implements ViewPager.OnPageChangeListener {
    /**
     * HORIZONTAL lays the circles along the width; any other value lays them along the height.
     * setOrientation accepts only HORIZONTAL and VERTICAL.
     */
    public int      orientation;
    /**
     * Fill for every page circle, drawn only when its alpha is above 0.
     */
    public final Paint           pagePaint          = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline drawn around each page circle; a stroke width of 0 turns the outline off.
     */
    public final Paint           strokePaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the single marker circle of the current page.
     */
    public final Paint           fillPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Page the marker is drawn at when snap is off. It is updated on every scroll frame, and also
     * set when the state is restored.
     */
    public       int             currentPage;
    /**
     * Last ViewPager scroll state. onPageSelected reads it to know whether a swipe is still
     * running.
     */
    public       int             scrollState;
    /**
     * Fraction 0 to 1 of the way to the next page. It moves the marker only when snap is off.
     */
    public       float           pageOffset;
    /**
     * Bound by setViewPager. While it is null, onDraw draws nothing and measureWidth uses the
     * given spec size.
     */
    public ViewPager viewPager;
    /**
     * Receives every page callback after this view has handled it, because the pager itself has
     * only one listener slot.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public       boolean         centered;
    public       float           radius;
    public       boolean         snap;
    /**
     * Page the marker is drawn at in snap mode; it changes only on page selection or state
     * restore.
     */
    public       int             restoredPage;

    public CirclePageIndicatorLockScreen(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorLockScreen(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    /**
     * In the layout editor it returns at once, so paints and fields keep their Java defaults.
     */
    public CirclePageIndicatorLockScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }

        // Load defaults from resources
        final Resources res = getResources();
        // Resource defaults, used when neither the XML nor the style sets an attribute.
        final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
        final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
        final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
        final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
        final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);

        //Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);

        // Each read falls back to the resource default.
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
        orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
        snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);

        // The background is set only when the style gives one, so the view's existing background
        // stays otherwise.
        Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }

        // The TypedArray must be recycled after its last read.
        a.recycle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the marker following the finger; with snap off, onDraw adds pageOffset to this
        // page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap off during a swipe, the change is left to onPageScrolled so the marker does
        // not jump ahead of the scroll. With snap on, or when idle, the marker moves at once.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE){
            currentPage = position;
            restoredPage = position;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Size along the long axis. The row is count circles of 2*radius plus count-1 gaps of radius,
     * plus padding and 1 px. For example, 4 pages with radius 10 and no padding give 80+30+1 =
     * 111.
     */
    public final int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // With no pager bound, the adapter count cannot be read, so the spec size is used as it
        // is.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null ) {
            // We were told how big to be
            result = specSize;
        } else {
            // Calculate the width according the views count
            final int count = viewPager.getAdapter().getCount();
            // The adapter count is read here, so the bound pager must have an adapter.
            result = (int) (getPaddingLeft() + getPaddingRight()
                            + (count * 2 * radius) + (count - 1) * radius + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the result; UNSPECIFIED keeps the computed size.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Size along the short axis: one diameter plus padding plus 1 px. For example, radius 10 with
     * no padding gives 21.
     */
    public final int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // When the page count has shrunk below the stored page, the pager moves to the last page.
        // setCurrentItem invalidates, so the next frame draws the corrected state.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        // In HORIZONTAL orientation the long axis uses width plus left/right padding;
        // otherwise it uses height plus top/bottom padding.
        if (orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Circle centres are 3 radii apart: 2 for the diameter and 1 for the gap.
        final float threeRadius = radius * 3;
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Shifts the first centre so the row is centred in the space inside the padding.
            // Example: width 200, no padding, 4 pages, radius 10 gives 10 + 100 - 60 = 50, so
            // centres fall at 50, 80, 110 and 140.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        float dX;
        float dY;

        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            // Shrinks the page fill by half the stroke width so the stroke sits on the circle's
            // edge. Radius 10 with stroke 2 gives a fill radius of 9.
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw stroked circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == LinearLayout.HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            //Only paint fill if not completely transparent
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            //Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        // Marker position along the axis, measured from the first centre. With snap off, page 1 at
        // offset 0.5 with radius 10 gives 30 + 15 = 45, halfway between the second and third
        // circles.
        float cx = (snap ? restoredPage : currentPage) * threeRadius;
        if (!snap) {
            cx += pageOffset * threeRadius;
        }

        if (orientation == LinearLayout.HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }

        // The marker is drawn last, so it covers the page circle beneath it.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For vertical layout the specs are swapped: the width spec gets the short-axis size and
        // the height spec gets the long-axis row size.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.savedPage;
        // Copied to restoredPage as well, so snap mode shows the restored page before any new
        // selection.
        restoredPage = currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPage = currentPage;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches the base View consumes are reported as handled.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) {
            return false;
        }

        // With a bound pager that has pages, every touch is consumed, so parents do not receive
        // it. The touch does not change the page.
        return true;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Moves the pager first, then the indicator, so the two stay in step. This is also called from
     * onDraw when the stored page is out of range.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * requestLayout rather than just invalidate, because orientation swaps which axis gets the
     * long measured size.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
            case LinearLayout.VERTICAL:
                this.orientation = orientation;
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Binding the same pager again does nothing. Binding a new one first clears the listener on
     * the previous pager, so it stops driving this view.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        // An adapter is required because measuring and drawing read its count.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // Replaces any listener already on the pager; setOnPageChangeListener passes events on to
        // one.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Throws IllegalStateException through setCurrentItem when the pager has no adapter, since
     * setViewPager checks for that first.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Keeps only the current page index on top of the base view's state.
     */
    public static class SavedState extends BaseSavedState {
        public int savedPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them: base state first, then
            // savedPage.
            savedPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPage);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
