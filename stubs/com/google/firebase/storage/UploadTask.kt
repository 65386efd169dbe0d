// Stand-in for Firebase Storage's UploadTask (not the real library): copies a Uri's content into
// the stored file on a background thread, reports progress and completes on the main looper.
package com.google.firebase.storage

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.MainThreadTasks
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

fun interface OnProgressListener<in T> {
    fun onProgress(snapshot: T)
}

fun interface OnPausedListener<in T> {
    fun onPaused(snapshot: T)
}

/**
 * This stub has no pause, resume or cancel, unlike Firebase's UploadTask, so once started it runs
 * on to success or failure.
 */
class UploadTask internal constructor(
    private val reference: StorageReference,
    private val source: Uri
) : Task<UploadTask.TaskSnapshot>() {

    /** State of the upload at one moment; metadata is set once it has succeeded. */
    class TaskSnapshot internal constructor(
        val task: UploadTask,
        val bytesTransferred: Long,
        val totalByteCount: Long,
        val metadata: StorageMetadata?
    )

    private companion object {
        val worker: Executor = Executors.newCachedThreadPool { r -> Thread(r, "storage-upload").apply { isDaemon = true } }
    }

    private val completion = TaskCompletionSource<TaskSnapshot>()
    private val delegate: Task<TaskSnapshot> get() = completion.task
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<TaskSnapshot>>()
    private val pausedListeners = CopyOnWriteArrayList<OnPausedListener<TaskSnapshot>>()

    @Volatile
    private var transferred = 0L

    @Volatile
    private var total = -1L

    /** Uploads here are never paused. */
    val isPaused: Boolean get() = false

    val isInProgress: Boolean get() = !delegate.isComplete

    val snapshot: TaskSnapshot get() = TaskSnapshot(this, transferred, total, null)

    internal fun start() {
        worker.execute {
            try {
                val target = reference.file
                require(reference.name.isNotEmpty()) { "Cannot upload to the storage root" }
                target.parentFile?.mkdirs()
                val partial = File(target.parentFile, target.name + ".part")
                val context = reference.storage.applicationContext()
                total = if (source.scheme == ContentResolver.SCHEME_FILE) File(source.path!!).length()
                else runCatching { context.contentResolver.openAssetFileDescriptor(source, "r")?.use { it.length } }.getOrNull() ?: -1L
                val input: InputStream = if (source.scheme == ContentResolver.SCHEME_FILE) FileInputStream(source.path!!)
                else context.contentResolver.openInputStream(source) ?: throw StorageException("Cannot open $source")
                input.use { inp ->
                    partial.outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = inp.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            transferred += n
                            postProgress()
                        }
                    }
                }
                if (total < 0) total = transferred
                if (!partial.renameTo(target)) {
                    target.delete()
                    if (!partial.renameTo(target)) throw StorageException("Cannot store ${reference.path}")
                }
                if (transferred == 0L) postProgress()
                val done = TaskSnapshot(this, transferred, total, StorageMetadata(reference.metadataPath, reference.name, transferred))
                MainThreadTasks.post { completion.setResult(done) }
            } catch (e: Exception) {
                // Failures here carry only a message and a cause, whereas Firebase's
                // StorageException also reports an error code.
                val error = e as? StorageException ?: StorageException(e.message ?: e.toString(), e)
                MainThreadTasks.post { completion.setException(error) }
            }
        }
    }

    private fun postProgress() {
        val now = TaskSnapshot(this, transferred, total, null)
        MainThreadTasks.post { progressListeners.forEach { it.onProgress(now) } }
    }

    /** Called on the main thread for every chunk copied. */
    fun addOnProgressListener(listener: OnProgressListener<TaskSnapshot>): UploadTask = apply { progressListeners.add(listener) }

    /** Kept for the API; this stand-in never pauses. */
    fun addOnPausedListener(listener: OnPausedListener<TaskSnapshot>): UploadTask = apply { pausedListeners.add(listener) }

    // ---- Task, delegated to the completion source ----

    override fun isComplete() = delegate.isComplete
    override fun isSuccessful() = delegate.isSuccessful
    override fun isCanceled() = delegate.isCanceled
    override fun getResult(): TaskSnapshot? = delegate.result
    override fun <X : Throwable?> getResult(exceptionType: Class<X>): TaskSnapshot? = delegate.getResult(exceptionType)
    override fun getException(): Exception? = delegate.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) = apply { delegate.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) =
        apply { delegate.addOnSuccessListener(executor, listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) =
        apply { delegate.addOnSuccessListener(activity, listener) }

    override fun addOnFailureListener(listener: OnFailureListener) = apply { delegate.addOnFailureListener(listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { delegate.addOnFailureListener(executor, listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { delegate.addOnFailureListener(activity, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>) =
        apply { delegate.addOnCompleteListener { listener.onComplete(this) } }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) =
        apply { delegate.addOnCompleteListener(executor) { listener.onComplete(this) } }
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TaskSnapshot>) =
        apply { delegate.addOnCompleteListener(activity) { listener.onComplete(this) } }

    override fun addOnCanceledListener(listener: OnCanceledListener) = apply { delegate.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = apply { delegate.addOnCanceledListener(executor, listener) }
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener) = apply { delegate.addOnCanceledListener(activity, listener) }

    override fun <R> continueWith(continuation: Continuation<TaskSnapshot, R>): Task<R> = delegate.continueWith(continuation)
    override fun <R> continueWith(executor: Executor, continuation: Continuation<TaskSnapshot, R>): Task<R> =
        delegate.continueWith(executor, continuation)
    override fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> = delegate.continueWithTask(continuation)
    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        delegate.continueWithTask(executor, continuation)
    override fun <R> onSuccessTask(continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> = delegate.onSuccessTask(continuation)
    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> =
        delegate.onSuccessTask(executor, continuation)
}
