/*
 * Base frame layout for sub-views that belong to an MVPActivity. Each constructor binds the view
 * to its context when that context is an MVPActivity, which registers it with the activity's
 * sub-view manager. The onHost* hooks are empty defaults for subclasses. detach calls the
 * activity's before and after hooks, in that order, when the view is bound.
 */
package com.peldario.app.ui.base.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;

public abstract class BaseSubView extends FrameLayout {
    /**
     * Stays null when the view was built with any context that is not an MVPActivity instance;
     * detach checks for this.
     */
    public MVPActivity activity;

    public BaseSubView(Context context) {
        super(context);
        bindActivity(context);
    }

    public BaseSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindActivity(context);
    }

    public BaseSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindActivity(context);
    }



    public final void bindActivity(Context context){
        // A wrapping context is not an MVPActivity instance, so a view inflated with one is never
        // registered.
        if(context instanceof  MVPActivity){
            this.activity= (MVPActivity) context;
            activity.addSubView(this);
        }
    }

    public AppBaseActivity getBaseActivity(){
        return activity;
    }


    public void detach(){
        if(activity!=null)
            activity.beforeSubViewDetach();
        if(activity!=null)
            activity.afterSubViewDetach();
    }

    public void onHostPause() {}

    public void onHostResume() {}

    public void onHostStart() {}

    public void onHostStop() {}
}
