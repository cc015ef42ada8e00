// Stands in for RxLife (com.rxjava.rxlife.RxLife, the RxJava 3 flavour): binds a stream to a
// LifecycleOwner so it is disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    /** For Observable.to(..): results come on the main thread, and stop at the owner's ON_DESTROY. */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
