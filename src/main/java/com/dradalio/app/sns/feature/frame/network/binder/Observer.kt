/*
 * Keeps a list of listeners and calls them on dispatch, each listener optionally tied to a
 * LifecycleOwner that is held weakly. Listeners bound to an owner are removed on ON_DESTROY and
 * are skipped once their owner is destroyed or garbage-collected.
 */
package com.dradalio.app.sns.feature.frame.network.binder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class Observer<R> {
    /**
     * Lazy, so that dispatch can skip all work when observe has never been called.
     */
    private val observers = lazy { mutableListOf<Pair<WeakReference<LifecycleOwner>?, (R) -> Unit>>() }

    fun observe(owner: LifecycleOwner?, listener: (R) -> Unit) {
        val pair = if (owner==null) Pair(null, listener) else Pair(WeakReference(owner), listener)
        owner?.let {
            //移除observer
            it.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event ==Lifecycle.Event.ON_DESTROY) {
                        // Removal finds this entry by Pair equality, on the same weak reference
                        // and listener.
                        val first= pair.first
                        first?.clear()
                        observers.value.remove(pair)
                        it.lifecycle.removeObserver(this)
                    }
                }
            })
        }
        observers.value.add(pair)
    }

    fun dispatch(value: R) {
        if (observers.isInitialized()) {
            observers.value.forEach {
                val first=it.first
                // Listeners registered without an owner are always called.
                if(first==null){
                    it.second.invoke(value)
                }else{
                    val owner=first.get()
                    if (owner != null && owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        it.second.invoke(value)
                    }
                }
            }
        }
    }
}
