/*
 * Generic RecyclerView adapter that keeps the item list, inflates rows from getLayoutId and hands
 * each item to its holder's bind. Subclasses build the holders and pass them the click listener
 * stored here. Replacing or clearing the list redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the items, inflates the row layout given by getLayoutId and binds each
 * holder to its item. Subclasses create their holders in onCreateViewHolder.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items;
    /**
     * Holders receive the listener when they are created, so setting it later does not reach rows
     * that already exist.
     */
    protected OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getLayoutId(int viewType);

    public View inflateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The list is kept by reference, so later edits to the caller's list appear only after
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
