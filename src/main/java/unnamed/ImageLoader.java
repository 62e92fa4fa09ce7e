/*
 * Starts a fluent drawable load. with keeps the context, load records the resource id, and build
 * hands both to a new ImageRequest. A build with no load call passes resource id 0.
 */
package unnamed;

import android.content.Context;

/**
 * Loads drawable resources into ImageViews: with(context).load(resId).build() gives the request.
 */
public class ImageLoader {
    private final Context context;
    private int resId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(context, resId);
    }
}
