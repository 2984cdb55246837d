// Stand-in for androidx.lifecycle:lifecycle-livedata-core's Observer.
package androidx.lifecycle;

public interface Observer<T> {

    void onChanged(T value);
}
