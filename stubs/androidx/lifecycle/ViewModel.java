// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModel, which no served package offers in
// this form: state kept by a ViewModelStore, told by onCleared when its store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}
