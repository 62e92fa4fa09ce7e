/*
 * Slide-to-unlock bar. It inflates a layout with a label and a thumb image, then moves the thumb
 * by changing its left margin as the finger drags it. A drag starts only on a touch inside the
 * thumb. On release, a thumb at the right end calls the unlock listener; anywhere else, the thumb
 * animates back to 0 and the label is restored to full alpha. While dragging, the label fades as
 * the thumb moves right.
 */
package com.peldario.app.ui.customviews;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldario.weather.R;

public class UnlockBar extends RelativeLayout {

    public ImageView thumbView = null;
    public ImageView labelView = null;
    public OnUnlockListener listener = null;

    /**
     * Thumb's left edge in pixels, kept between 0 and measured width minus thumbSize while
     * dragging.
     */
    public int thumbOffset = 0;
    public int thumbSize = 0;
    public boolean dragging = false;
    /**
     * Offset and finger x at ACTION_DOWN; each move adds the finger's travel since then to the
     * start offset.
     */
    public int dragStartOffset = 0;
    public float dragStartX = 0;

	public UnlockBar(Context context){
		super(context);
        initView(context);
	}

	public UnlockBar(Context context, AttributeSet attrs){
		super(context, attrs);
        initView(context);
	}

    public UnlockBar(Context context, AttributeSet attrs, int styleId) {
		super(context, attrs, styleId);
        initView(context);
	}

    public interface OnUnlockListener {
        public void onUnlock();
    }

    /**
     * inflate view and get views
     */
    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater is unavailable, the views stay null and thumbSize stays 0.
        if(inflater != null) {
            inflater.inflate(R.layout.unlock_main, this, true);
            labelView = findViewById(R.id.text_label);
            thumbView = findViewById(R.id.img_thumb);

            // Fixed at 40 dp for hit-testing and the end limit, whatever size the thumb image has.
            thumbSize = dpToPx(40);
        }
    }

    /**
     * convert dp to pixel
     */
    public final int dpToPx(int dp) {
        // 40 dp at density 2.5 gives 100 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * reset the position of the unlock arrow
     */
    public void resetThumb() {
        // Animates the left margin from its current value to 0 over 300 ms. Each frame writes the
        // margin and requests layout so the thumb visibly slides back.
        final ValueAnimator animator = ValueAnimator.ofInt(((RelativeLayout.LayoutParams)thumbView.getLayoutParams()).leftMargin, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                ((RelativeLayout.LayoutParams)getThumbView(UnlockBar.this).getLayoutParams()).leftMargin = (Integer) animation.getAnimatedValue();
                getThumbView(UnlockBar.this).requestLayout();
            }
        });
        animator.setDuration(300);
        animator.start();
        // The label goes to full alpha at once, not over the animation.
        labelView.setAlpha(1f);

    }

    // set the animation to the unlock bar
    public void setAnimationImage(){
        // Pulses the label between 0.2 and 1 every 300 ms, reversing each time, for as long as the
        // animation runs.
        AlphaAnimation labelAnimation = new AlphaAnimation(0.2f, 1f);
        labelAnimation.setDuration(300);
        labelAnimation.setRepeatCount(Animation.INFINITE);
        labelAnimation.setRepeatMode(Animation.REVERSE);
        labelAnimation.setFillAfter(true);
        labelView.startAnimation(labelAnimation);

    }

    /**
     * set the position of the arrow image
     */
    private void setMarginLeft(int dim) {
        if(thumbView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)thumbView.getLayoutParams();
            // Sets only the left margin and zeroes the others.
            params.setMargins(dim, 0, 0, 0);
            thumbView.setLayoutParams(params);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs, but its result is ignored; this method decides the return value.
        super.onTouchEvent(event);

        if(event.getAction() == MotionEvent.ACTION_DOWN) {

            // A drag starts only when the touch lands within the thumb's horizontal span. For
            // example, offset 0 and size 100 accept x from 1 to 99.
            if(event.getX() > thumbOffset && event.getX() < thumbOffset + thumbSize) {
                dragging = true;
                dragStartX = event.getX();
                dragStartOffset = thumbOffset;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // if user has dragged over the unlock limit, unlock is performed, else it returns the thumb to its start point
            if(thumbOffset >= getMeasuredWidth() - thumbSize) {
                // dragging and the thumb position are left as they are in this branch.
                if(listener != null){ listener.onUnlock(); }
            }
            else {
                dragging = false;
                thumbOffset = 0;
                resetThumb();
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE) {

            if(dragging) {

                // Example: start offset 0, down at x 30, now at x 130 gives an offset of 100.
                thumbOffset = (int) (dragStartOffset + (event.getX() - dragStartX));

                // Clamped to the left edge so the thumb cannot move past the start.
                if(thumbOffset <= 0) {
                    thumbOffset = 0;
                }

                if(thumbOffset >= getMeasuredWidth() - thumbSize) {
                    // Clamped at the right end; the label alpha is not updated in this branch.
                    thumbOffset = getMeasuredWidth() - thumbSize;
                }
                else {
                    // The percent of travel is truncated to an integer, and each percent removes
                    // 0.02 alpha. With width 500, thumb 100 and offset 100, that gives 25% and
                    // alpha 0.5. The label reaches 0 at halfway.
                    labelView.setAlpha(1 - (0.02f * ((int)(thumbOffset*100 / (getMeasuredWidth() - thumbSize * 1f) ))));
                }

                setMarginLeft(thumbOffset);

            }
        }

        // Returning true on every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Static accessor that the resetThumb animator uses to reach the thumb on each frame.
     */
    public static ImageView getThumbView(UnlockBar swipeUnlockLayout) {
        return swipeUnlockLayout.thumbView;
    }

    /**
     * set the listener for unlock action
     */
    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }
}
