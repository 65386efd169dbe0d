// Stand-in helper (not part of the real Firebase SDK): completes play-services Tasks and runs
// callbacks on the main looper, so results arrive asynchronously like from the real client.
package com.google.firebase

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

internal object MainThreadTasks {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    /** Runs [block] now when on the main thread, else posts it there. */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
    }

    /** A task that succeeds with [value] once the main looper runs. */
    fun <T> succeed(value: T): Task<T> =
        TaskCompletionSource<T>().also { source -> post { source.setResult(value) } }.task

    /** A task that fails with [error] once the main looper runs. */
    fun <T> fail(error: Exception): Task<T> =
        TaskCompletionSource<T>().also { source -> post { source.setException(error) } }.task

    /** Runs [block] now; its value or exception completes the task on the main looper. */
    fun <T> run(block: () -> T): Task<T> =
        try {
            succeed(block())
        } catch (e: Exception) {
            fail(e)
        }

    /** Runs [block] now; completes a Task<Void> with null, or with its exception, on the main looper. */
    fun runVoid(block: () -> Unit): Task<Void> {
        val source = TaskCompletionSource<Void>()
        try {
            block()
            post { source.setResult(null) }
        } catch (e: Exception) {
            post { source.setException(e) }
        }
        return source.task
    }
}
