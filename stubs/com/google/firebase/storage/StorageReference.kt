// Stand-in for Firebase Storage's StorageReference (not the real library): a path to a file kept
// under <filesDir>/storage, with upload (putFile) and a file:// download URL.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.MainThreadTasks
import java.io.File

class StorageReference internal constructor(internal val storage: FirebaseStorage, private val segments: List<String>) {

    /** Full path with a leading slash, e.g. "/images/a.jpg"; "/" for the root. */
    val path: String get() = "/" + segments.joinToString("/")

    /** Last path segment, "" for the root. */
    val name: String get() = segments.lastOrNull() ?: ""

    /** A reference below this one; [pathString] may hold several segments separated by '/'. */
    fun child(pathString: String): StorageReference {
        val added = pathString.split('/').filter { it.isNotEmpty() && it != "." }
        require(added.none { it == ".." }) { "'..' is not allowed in a storage path: $pathString" }
        return StorageReference(storage, segments + added)
    }

    internal val file: File get() = File(storage.rootDirectory, segments.joinToString("/"))

    internal val metadataPath: String get() = segments.joinToString("/")

    /** file:// Uri of the stored copy; fails with StorageException if nothing is stored here. */
    val downloadUrl: Task<Uri>
        get() {
            val stored = file
            return if (segments.isNotEmpty() && stored.isFile) MainThreadTasks.succeed(Uri.fromFile(stored))
            else MainThreadTasks.fail(StorageException("Object does not exist at location $path"))
        }

    /** Copies the content of [uri] (file:// or content://) here, on a background thread. */
    fun putFile(uri: Uri): UploadTask = UploadTask(this, uri).also { it.start() }

    override fun equals(other: Any?) = other is StorageReference && other.segments == segments
    override fun hashCode() = segments.hashCode()
    override fun toString() = "gs://stand-in$path"
}
