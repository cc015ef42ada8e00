// Stands in for RxLife's com.rxjava.rxlife.ObservableLife: an Observable observed on the main
// thread and disposed when its LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * RxLife's ObservableLife has more subscribe overloads, such as one taking onNext alone; this
     * stub has only these two.
     */
    public void subscribe(Observer<? super T> observer) {
        bound().subscribe(observer);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return bound().subscribe(onNext, onError);
    }

    /** Subscribed from the main thread; the owner's ON_DESTROY disposes the subscription. */
    private Observable<T> bound() {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEventObserver[] watcher = new LifecycleEventObserver[1];
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (watcher[0] != null) {
                        lifecycle.removeObserver(watcher[0]);
                    }
                })
                .doOnSubscribe(disposable -> {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        disposable.dispose();
                        return;
                    }
                    watcher[0] = (source, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            disposable.dispose();
                        }
                    };
                    lifecycle.addObserver(watcher[0]);
                });
    }
}
