/*
 * Stand-in for RecyclerView of the Android support library (recyclerview-v7), which no registry
 * here serves. A small working list, with no scrolling: for each position it asks the adapter for
 * the view type, takes a holder of that type from the rows shown before or has the adapter create
 * one, has it bound, and shows the holder's itemView; notifyDataSetChanged shows the adapter's
 * items again, reusing the holders as a RecyclerView does.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        adapter.recyclerView = this;
        holders.clear();
        showItems(adapter);
    }

    @SuppressWarnings("unchecked")
    private <VH extends ViewHolder> void showItems(Adapter<VH> adapter) {
        List<ViewHolder> pool = new ArrayList<>(holders);
        holders.clear();
        removeAllViews();
        // Binds every position at once, with no LayoutManager. A library RecyclerView lays out
        // nothing until one is set, and then only visible rows.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            VH holder = (VH) takeFromPool(pool, viewType);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.itemViewType = viewType;
            }
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    private static ViewHolder takeFromPool(List<ViewHolder> pool, int viewType) {
        for (ViewHolder holder : pool) {
            if (holder.itemViewType == viewType) {
                pool.remove(holder);
                return holder;
            }
        }
        return null;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems(this);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
