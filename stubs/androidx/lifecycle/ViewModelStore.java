// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelStore: one ViewModel per key,
// each told onCleared when the store is cleared.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {

    final Map<String, ViewModel> viewModels = new HashMap<>();

    public final void clear() {
        for (ViewModel viewModel : viewModels.values()) {
            viewModel.onCleared();
        }
        viewModels.clear();
    }
}
