/*
 * Shows widget previews as cards. Each row holder fills a name label and two images from one
 * WidgetPreview, and a tap on the card goes to the WidgetClickListener given at construction.
 * Every row uses the item_app_widgets layout, whatever the view type. Images go through loadImage,
 * which uses one drawable as the image, its placeholder and its error image.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldario.weather.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.Priority;
import unnamed.WidgetPreview;

public class AppWidgetPreviewAdapter extends BaseListAdapter<WidgetPreview, AppWidgetPreviewAdapter.ViewHolder> {

  /**
   * Read when a click happens, not when the listener is set, so it may be null or replaced after
   * construction; a null value makes card taps do nothing.
   */
  public WidgetClickListener listener;

  public AppWidgetPreviewAdapter(Context context, List<WidgetPreview> list, WidgetClickListener listener) {
    super(context, list);
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflateView(parent, viewType);
    return new ViewHolder(context, itemView);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_app_widgets;
  }

  public class ViewHolder extends BaseViewHolder<WidgetPreview> {

    @BindView(R.id.card_view) public CardView cardView;
    @BindView(R.id.iv_background_preview) public AppCompatImageView ivBackgroundPreview;
    @BindView(R.id.iv_widget_preview) public AppCompatImageView ivWidgetPreview;
    @BindView(R.id.tv_widget_name) public TextView tvWidgetName;

    public ViewHolder(Context context, View itemView) {
      super(context, itemView, null, null);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(WidgetPreview item) {
      // The preview loads before the background, and loadImage catches its own exceptions, so a
      // failure on the first still lets the second run.
      tvWidgetName.setText(item.name);
      loadImage(context, item.preview, ivWidgetPreview);
      loadImage(context, item.background, ivBackgroundPreview);

      // A new listener is set on every bind, replacing the one left by the item this recycled
      // holder showed before.
      cardView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          if (listener != null) {
            listener.onWidgetClick();
          }
        }
      });
    }
  }

  public final void loadImage(Context context, int drawableRes, ImageView imageView) {
    try {
      ImageLoader.with(context)
          .load(drawableRes)
          .build()
          .placeholder(drawableRes)
          .error(drawableRes)
          .priority(Priority.IMMEDIATE)
          .into(imageView);
    } catch (Exception e) {
      // The exception is logged and not rethrown, so binding of the row goes on.
      ErrorLogger.log(e);
    }
  }

  public interface WidgetClickListener {

    void onWidgetClick();
  }
}
