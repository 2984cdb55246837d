// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelStoreOwner.
package androidx.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
