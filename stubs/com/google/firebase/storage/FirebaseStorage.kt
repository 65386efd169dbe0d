// Stand-in for Cloud Storage for Firebase (not the real library): objects are files under
// <application filesDir>/storage/<path>. The Context is the current Application, read through
// android.app.ActivityThread.currentApplication() at each use.
package com.google.firebase.storage

import android.content.Context
import java.io.File

class FirebaseStorage private constructor() {

    companion object {
        private val sharedInstance by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = sharedInstance
    }

    /** The root of the bucket; child(path) leads to objects. */
    val reference: StorageReference get() = StorageReference(this, emptyList())

    internal val rootDirectory: File get() = File(applicationContext().filesDir, "storage")

    internal fun applicationContext(): Context {
        val application = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: Exception) {
            null
        }
        return application ?: throw IllegalStateException("FirebaseStorage stand-in: no current Application")
    }
}

class StorageException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Metadata of a stored object; path has no leading slash ("images/a.jpg"). */
class StorageMetadata internal constructor(val path: String, val name: String, val sizeBytes: Long)
