package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder base: binds the row's views with ButterKnife and reports row clicks to the listener
 * with the row position.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseViewHolder(Context context, View itemView, final BaseListAdapter.OnItemClickListener listener, Object unused) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public abstract void bind(T item);

    /**
     * Flags for Html.fromHtml.
     */
    public int htmlFlags() {
        return Html.FROM_HTML_MODE_LEGACY;
    }
}
