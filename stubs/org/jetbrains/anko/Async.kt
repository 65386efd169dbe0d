// Stand-in for Anko (not the real library): doAsync runs a task on a background thread;
// uiThread hands a block back to the main thread.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

private val backgroundExecutor = Executors.newCachedThreadPool()
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** The receiver is held weakly, so a pending task does not keep an Activity alive. */
class AnkoAsyncContext<T> internal constructor(internal val receiver: WeakReference<T>)

/** Exceptions thrown by [task] are logged, not rethrown. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit) {
    val context = AnkoAsyncContext(WeakReference(this))
    backgroundExecutor.execute {
        try {
            context.task()
        } catch (e: Exception) {
            Log.e("doAsync", "Background task failed", e)
        }
    }
}

/** Runs [f] on the main thread unless the receiver is gone or is a finishing Activity. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit) {
    mainHandler.post {
        val target = receiver.get() ?: return@post
        if (target is Activity && target.isFinishing) return@post
        f(target)
    }
}
