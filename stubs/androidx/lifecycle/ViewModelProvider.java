// Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelProvider: one instance per class
// in the owner's store, made with the class's no-argument constructor.
package androidx.lifecycle;

public class ViewModelProvider {

    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        store = owner.getViewModelStore();
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel viewModel = store.viewModels.get(modelClass.getName());
        if (!modelClass.isInstance(viewModel)) {
            try {
                viewModel = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.viewModels.put(modelClass.getName(), viewModel);
        }
        return modelClass.cast(viewModel);
    }
}
