/*
 * Turns a LifecycleOwner's next ON_CREATE, ON_START or ON_RESUME event into an Observable that
 * emits one matching Lifecycle.State and then completes. Each subscription first checks that it
 * runs on the main looper. It then fails at once with DestroyException if the owner is already
 * DESTROYED. Otherwise it registers a one-shot observer that removes itself when it fires, and
 * disposing the subscription removes that observer too. Because a lifecycle replays past events to
 * a new observer, an owner already past the target state emits during subscribe.
 */
package com.torletix.base.util

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable

object LifecycleEventObservable {

    /**
     * 在ON_CREATE事件后会进行通知
     * 必须在主线程执行
     */
    fun observeOnCreateEvent(owner: LifecycleOwner): Observable<Lifecycle.State> {
        return Observable.create {
            checkThread()

            // A DESTROYED lifecycle never dispatches events to new observers, so without this
            // early error the subscriber would wait forever.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                if (!it.isDisposed) {
                    it.onError(DestroyException("call destroy"))
                }
                return@create
            }

            // The .also runs before addObserver, so the cancellable is in place even when the
            // event is dispatched synchronously inside addObserver.
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    // Removing itself first keeps the observer one-shot, so a later ON_CREATE
                    // after re-creation cannot emit on a finished emitter.
                    owner.lifecycle.removeObserver(this)
                    if (!it.isDisposed) {
                        it.onNext(Lifecycle.State.CREATED)
                        it.onComplete()
                    }
                }
            }.also { o -> it.setCancellable { owner.lifecycle.removeObserver(o) } })
        }
    }


    /**
     * 在ON_RESUME事件后会进行通知
     * 必须在主线程执行
     */
    fun observeOnResumeEvent(owner: LifecycleOwner): Observable<Lifecycle.State> {
        // Same flow as observeOnCreateEvent, but it waits for ON_RESUME and emits RESUMED.
        return Observable.create {
            checkThread()

            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                if (!it.isDisposed) {
                    it.onError(DestroyException("call destroy"))
                }
                return@create
            }

            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onCreate() {
                    owner.lifecycle.removeObserver(this)
                    if (!it.isDisposed) {
                        it.onNext(Lifecycle.State.RESUMED)
                        it.onComplete()
                    }
                }
            }.also { o -> it.setCancellable { owner.lifecycle.removeObserver(o) } })
        }
    }

    /**
     * 在ON_START事件后会进行通知
     * 必须在主线程执行
     */
    fun observeOnStartEvent(owner: LifecycleOwner): Observable<Lifecycle.State> {
        // Same flow again, but it waits for ON_START and emits STARTED.
        return Observable.create {
            checkThread()

            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                if (!it.isDisposed) {
                    it.onError(DestroyException("call destroy"))
                }
                return@create
            }

            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onCreate() {
                    owner.lifecycle.removeObserver(this)
                    if (!it.isDisposed) {
                        it.onNext(Lifecycle.State.STARTED)
                        it.onComplete()
                    }
                }
            }.also { o -> it.setCancellable { owner.lifecycle.removeObserver(o) } })
        }
    }

    /**
     * A thread with no Looper gets null from myLooper, so it fails too; an exception thrown inside
     * Observable.create reaches the subscriber as onError.
     */
    private fun checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("LifecycleEventObservable.observeOnCreateEvent can only called at main thread")
        }
    }

    class DestroyException(message: String?) : Exception(message)
}
