// Stand-in for androidx.recyclerview's GridLayoutManager: lays the items out in spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        columns = spanCount;
    }
}
