// Stand-in for androidx.recyclerview's RecyclerView: a framework GridLayout that shows one item
// view per adapter position, made and bound by the adapter, in the layout manager's columns, and
// rebuilt on setAdapter and notifyDataSetChanged. It recycles nothing.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class RecyclerView extends GridLayout {

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setColumnCount(layoutManager.columns);
    }

    public void setAdapter(Adapter<?> adapter) {
        // A null adapter throws here at adapter.recyclerView, while RecyclerView accepts
        // setAdapter(null) to clear its adapter.
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            addView(adapter.createAndBind(this, position));
        }
    }

    public abstract static class LayoutManager {
        int columns = 1;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null && recyclerView.adapter == this) {
                recyclerView.rebuild();
            }
        }

        View createAndBind(ViewGroup parent, int position) {
            // Always passes view type 0, where RecyclerView passes getItemViewType(position) and
            // so can make different views per position.
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
