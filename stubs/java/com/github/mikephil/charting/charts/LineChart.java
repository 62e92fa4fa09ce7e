// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Written
// from its one caller, NowFragment's hourly temperature line chart, with the library's public
// names; only the members that caller uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a straight-segment line over the x range of the data and the y range
 * of the left axis, with its fill, circles and value labels. The chart does not react to touch,
 * and axes, legend and description are not drawn.
 */
public class LineChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Rect mContent = new Rect();
    private LineData mData;
    /**
     * The drag, scale, pinch-zoom, touch, grid-background and deceleration flags are only stored,
     * and onDraw reads none of them. MPAndroidChart uses them for gestures and for drawing the
     * grid background.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mDragDecelerationEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public LineData getData() {
        return mData;
    }

    /**
     * Sets the data (a {@link LineData}) and redraws.
     */
    public void setData(ChartData<?> data) {
        mData = (LineData) data;
        notifyDataSetChanged();
    }

    /**
     * Recomputes the ranges after the data changed.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float textSize = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isDrawValuesEnabled()) textSize = Math.max(textSize, dp(set.getValueTextSize()));
        }
        // Room around the plot for the labels above the points and the outer circles.
        int side = (int) (textSize + dp(5f));
        mContent.set(getPaddingLeft() + side, getPaddingTop() + (int) (textSize + dp(8f)),
                getWidth() - getPaddingRight() - side, getHeight() - getPaddingBottom() - (int) dp(5f));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        float xMin = mXAxis.getAxisMinimum();
        float xRange = mXAxis.getAxisMaximum() - xMin;
        // Every data set is scaled by the left axis range, whereas the library places each set on
        // the axis its dependency names.
        float yMin = mAxisLeft.getAxisMinimum();
        float yRange = mAxisLeft.getAxisMaximum() - yMin;
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = mContent.left + (xRange == 0 ? mContent.width() / 2f : (e.getX() - xMin) / xRange * mContent.width());
                ys[i] = mContent.bottom - (yRange == 0 ? mContent.height() / 2f : (e.getY() - yMin) / yRange * mContent.height());
            }
            mPath.reset();
            mPath.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                mPath.lineTo(xs[i], ys[i]);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(mPath);
                fill.lineTo(xs[count - 1], mContent.bottom);
                fill.lineTo(xs[0], mContent.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds(mContent.left, mContent.top, mContent.right, mContent.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mLinePaint.setStyle(Paint.Style.FILL);
                    mLinePaint.setColor(set.getColor());
                    mLinePaint.setAlpha(85);
                    canvas.drawPath(fill, mLinePaint);
                }
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(mPath, mLinePaint);
            // Circles have a fixed 4 dp radius and take the line color, whereas the library uses
            // the data set's circle radius and circle colors and draws a hole.
            float radius = set.isDrawCirclesEnabled() ? dp(4f) : 0f;
            if (radius > 0) {
                mLinePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(xs[i], ys[i], radius, mLinePaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                ValueFormatter formatter = set.getValueFormatter();
                mValuePaint.setTextSize(dp(set.getValueTextSize()));
                mValuePaint.setColor(set.getValueTextColor());
                for (int i = 0; i < count; i++) {
                    float y = set.getEntryForIndex(i).getY();
                    String label = formatter != null ? formatter.getFormattedValue(y) : String.valueOf(y);
                    canvas.drawText(label, xs[i], ys[i] - radius - dp(5f), mValuePaint);
                }
            }
        }
    }
}
