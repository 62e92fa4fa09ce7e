// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which is not served here.
// Written from its caller, LockScreenService, with the library's public names; only the members
// it calls. The last child is the surface; views registered with addDrag are revealed when the
// surface is dragged away from their edge. Only the horizontal edges are swiped.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    /** Where the drag view sits while the surface moves. */
    public enum ShowMode {
        /** The drag view stays under the surface and is uncovered. */
        LayDown,
        /** The drag view is pulled in from its edge together with the surface. */
        PullOut
    }

    /** The edge a drag view is revealed from. */
    public enum DragEdge {
        Left,
        Right
    }

    /** Swipe progress callbacks. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status { Close, Middle, Open }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge;
    private Status status = Status.Close;
    private int surfaceOffset = 0;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean topSwipeEnabled = true;
    private boolean bottomSwipeEnabled = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    /**
     * Registers the child revealed from the given edge; a view may be registered for both edges.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        if (child == null) {
            dragViews.remove(dragEdge);
        } else {
            dragViews.put(dragEdge, child);
        }
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
        requestLayout();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        requestLayout();
    }

    public void setTopSwipeEnabled(boolean enabled) {
        topSwipeEnabled = enabled;
    }

    public void setBottomSwipeEnabled(boolean enabled) {
        bottomSwipeEnabled = enabled;
    }

    /** The surface: the last child. */
    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private boolean isEdgeEnabled(DragEdge edge) {
        if (!swipeEnabled || edge == null || dragViews.get(edge) == null) {
            return false;
        }
        return edge == DragEdge.Left ? leftSwipeEnabled : rightSwipeEnabled;
    }

    private int dragRange(DragEdge edge) {
        View drag = edge == null ? null : dragViews.get(edge);
        return drag == null ? 0 : drag.getMeasuredWidth();
    }

    /** The edge in use: the one being swiped, else the first enabled one. */
    private DragEdge activeEdge() {
        if (currentEdge != null && surfaceOffset != 0) {
            return currentEdge;
        }
        if (leftSwipeEnabled && dragViews.get(DragEdge.Left) != null) {
            return DragEdge.Left;
        }
        if (rightSwipeEnabled && dragViews.get(DragEdge.Right) != null) {
            return DragEdge.Right;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (surfaceOffset != 0) {
            // A new size may shorten the drag range of an open layout.
            int range = dragRange(currentEdge);
            surfaceOffset = Math.max(-range, Math.min(range, surfaceOffset));
            surface.offsetLeftAndRight(getPaddingLeft() + surfaceOffset - surface.getLeft());
        }
        layoutDragViews();
    }

    /** Places the drag views for the current surface position. */
    private void layoutDragViews() {
        View surface = getSurfaceView();
        DragEdge edge = activeEdge();
        View active = edge == null ? null : dragViews.get(edge);
        for (View drag : dragViews.values()) {
            if (drag == surface || drag == active) {
                continue;
            }
            // Views of an unused edge wait outside the layout.
            int w = drag.getMeasuredWidth();
            drag.layout(-w, drag.getTop(), 0, drag.getTop() + drag.getMeasuredHeight());
        }
        if (active == null || active == surface) {
            return;
        }
        int w = active.getMeasuredWidth();
        int top = active.getTop();
        int h = active.getMeasuredHeight();
        int l;
        if (showMode == ShowMode.PullOut) {
            l = edge == DragEdge.Left ? surface.getLeft() - w : surface.getRight();
        } else {
            l = edge == DragEdge.Left ? getPaddingLeft() : getWidth() - getPaddingRight() - w;
        }
        active.layout(l, top, l + w, top + h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent() {
        int range = dragRange(currentEdge);
        Status newStatus;
        if (surfaceOffset == 0) {
            newStatus = Status.Close;
        } else if (range > 0 && Math.abs(surfaceOffset) >= range) {
            newStatus = Status.Open;
        } else {
            newStatus = Status.Middle;
        }
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        if (status == Status.Close && newStatus != Status.Close) {
            for (SwipeListener l : listeners) l.onStartOpen(this);
        } else if (status == Status.Open && newStatus != Status.Open) {
            for (SwipeListener l : listeners) l.onStartClose(this);
        }
        for (SwipeListener l : listeners) l.onUpdate(this, surfaceOffset, 0);
        if (newStatus != status) {
            status = newStatus;
            if (newStatus == Status.Open) {
                for (SwipeListener l : listeners) l.onOpen(this);
            } else if (newStatus == Status.Close) {
                for (SwipeListener l : listeners) l.onClose(this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == getSurfaceView() && (isEdgeEnabled(DragEdge.Left) || isEdgeEnabled(DragEdge.Right));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == getSurfaceView() ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int offset = left - getPaddingLeft();
            DragEdge edge = surfaceOffset != 0 ? currentEdge : offset > 0 ? DragEdge.Left : offset < 0 ? DragEdge.Right : null;
            if (!isEdgeEnabled(edge)) {
                return getPaddingLeft();
            }
            int range = dragRange(edge);
            if (edge == DragEdge.Left) {
                return getPaddingLeft() + Math.max(0, Math.min(offset, range));
            }
            return getPaddingLeft() + Math.min(0, Math.max(offset, -range));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            if (surfaceOffset > 0) {
                currentEdge = DragEdge.Left;
            } else if (surfaceOffset < 0) {
                currentEdge = DragEdge.Right;
            }
            layoutDragViews();
            dispatchSwipeEvent();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int range = dragRange(currentEdge);
            boolean open = false;
            if (surfaceOffset != 0 && range > 0) {
                // A fling toward the open side opens, a fling back closes, else the nearer end.
                float towardOpen = currentEdge == DragEdge.Left ? xvel : -xvel;
                if (towardOpen > dragHelper.getMinVelocity()) {
                    open = true;
                } else if (towardOpen < -dragHelper.getMinVelocity()) {
                    open = false;
                } else {
                    open = Math.abs(surfaceOffset) > range / 2;
                }
            }
            int target = getPaddingLeft();
            if (open) {
                target += currentEdge == DragEdge.Left ? range : -range;
            }
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
