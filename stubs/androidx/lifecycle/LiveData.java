// Stand-in for androidx.lifecycle:lifecycle-livedata-core's LiveData. An observer gets the latest
// value once its owner is at least STARTED, then each later value while it stays so, and is
// dropped when its owner is DESTROYED. setValue runs on the main thread; postValue hands the value
// to the main Looper, and posts made before it runs deliver only the last one.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, OwnedObserver> observers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object data = NOT_SET;
    private Object pendingData = NOT_SET;
    private int version = -1;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        OwnedObserver owned = new OwnedObserver(owner, observer);
        // The same observer with another owner is replaced here; the real LiveData throws.
        observers.put(observer, owned);
        owner.getLifecycle().addObserver(owned);
    }

    /**
     * No main-thread check here; the real setValue throws off the main thread.
     */
    protected void setValue(T value) {
        data = value;
        version++;
        for (OwnedObserver owned : new ArrayList<>(observers.values())) {
            owned.dispatch();
        }
    }

    @SuppressWarnings("unchecked")
    protected void postValue(T value) {
        boolean posted = pendingData != NOT_SET;
        pendingData = value;
        if (!posted) {
            mainHandler.post(() -> {
                Object pending = pendingData;
                pendingData = NOT_SET;
                setValue((T) pending);
            });
        }
    }

    private class OwnedObserver implements LifecycleEventObserver {

        private final LifecycleOwner owner;
        private final Observer<? super T> observer;
        private int lastVersion = -1;

        OwnedObserver(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                observers.remove(observer);
                source.getLifecycle().removeObserver(this);
                return;
            }
            dispatch();
        }

        @SuppressWarnings("unchecked")
        void dispatch() {
            if (lastVersion < version
                    && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                lastVersion = version;
                observer.onChanged((T) data);
            }
        }
    }
}
