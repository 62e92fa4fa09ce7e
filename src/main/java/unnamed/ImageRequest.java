package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * One drawable load: the placeholder shows first, then the drawable, or the error drawable if it
 * can't be loaded.
 */
public class ImageRequest {
    private final Context context;
    private final int resId;
    private int placeholderId;
    private int errorId;

    ImageRequest(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public ImageRequest placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        errorId = resId;
        return this;
    }

    /**
     * Resource loads run at once, so every priority is met.
     */
    public ImageRequest priority(Priority priority) {
        return this;
    }

    public void into(ImageView imageView) {
        if (placeholderId != 0)
            imageView.setImageResource(placeholderId);
        try {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (errorId != 0)
                imageView.setImageResource(errorId);
        }
    }
}
