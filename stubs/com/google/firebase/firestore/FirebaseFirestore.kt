// Stand-in for Cloud Firestore (not the real library): one in-memory document store per process,
// keyed by document path, with snapshot listeners. Writes apply at once; listener events and Task
// results are posted to the main looper.
package com.google.firebase.firestore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.firebase.MainThreadTasks
import java.security.SecureRandom

class FirebaseFirestore private constructor() {

    companion object {
        private val sharedInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedInstance

        private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()

        internal fun newId(): String = String(CharArray(20) { ID_CHARS[random.nextInt(ID_CHARS.length)] })

        /** Path segments of [path]; blank segments are dropped. */
        internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }
    }

    private val lock = Any()
    private val documents = HashMap<String, Map<String, Any?>>()
    private val watches = ArrayList<Watch>()

    fun collection(collectionPath: String): CollectionReference {
        val parts = segments(collectionPath)
        require(parts.size % 2 == 1) { "A collection path has an odd number of segments: $collectionPath" }
        return CollectionReference(this, parts.joinToString("/"))
    }

    fun document(documentPath: String): DocumentReference {
        val parts = segments(documentPath)
        require(parts.isNotEmpty() && parts.size % 2 == 0) { "A document path has an even number of segments: $documentPath" }
        return DocumentReference(this, parts.joinToString("/"))
    }

    // ---- store ----

    internal fun read(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    /** Documents of [query] as (path, data), filtered and sorted. */
    internal fun run(query: Query): List<Pair<String, Map<String, Any?>>> = synchronized(lock) {
        val prefix = query.collectionPath + "/"
        documents.entries
            .filter { (path, data) ->
                path.startsWith(prefix) && path.indexOf('/', prefix.length) < 0 && query.matches(data)
            }
            .map { it.key to it.value }
            .sortedWith(query.comparator())
    }

    /** Applies [change] to the document at [path] (null result deletes it) and notifies listeners. */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?): Task<Void> =
        MainThreadTasks.runVoid {
            // The Task completes once the change is applied to the in-memory map, whereas a
            // Firestore write Task completes only when the backend acknowledges the write.
            synchronized(lock) {
                val updated = change(documents[path])
                if (updated == null) documents.remove(path) else documents[path] = updated
                val parent = path.substringBeforeLast('/')
                watches.filter { it.concerns(path, parent) }.forEach { it.refresh(false) }
            }
        }

    // ---- listeners ----

    internal fun listen(watch: Watch, activity: Activity?): ListenerRegistration {
        synchronized(lock) {
            watches.add(watch)
            watch.refresh(true)
        }
        val registration = ListenerRegistration {
            watch.active = false
            synchronized(lock) { watches.remove(watch) }
        }
        if (activity != null) removeOnDestroy(activity, registration)
        return registration
    }

    /** Removes [registration] when [activity] is destroyed. */
    private fun removeOnDestroy(activity: Activity, registration: ListenerRegistration) {
        // This stub removes an activity-scoped listener when the activity is destroyed, unlike
        // Firestore, which removes it when the activity stops.
        if (activity.isDestroyed) return registration.remove()
        val application = activity.application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                if (destroyed === activity) {
                    registration.remove()
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }
            override fun onActivityCreated(a: Activity, state: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
        })
    }

    /** A registered listener; [refresh] runs under the store lock and posts an event if needed. */
    internal abstract class Watch {
        @Volatile
        var active = true

        abstract fun concerns(documentPath: String, collectionPath: String): Boolean
        abstract fun refresh(initial: Boolean)

        /**
         * Events from this stub never carry an error, whereas Firestore can call the listener with
         * a FirebaseFirestoreException, for example when a listen is denied.
         */
        fun <T> deliver(listener: EventListener<T>, value: T) =
            MainThreadTasks.post { if (active) listener.onEvent(value, null) }
    }

    internal class DocumentWatch(
        private val reference: DocumentReference,
        private val listener: EventListener<DocumentSnapshot>
    ) : Watch() {
        private var last: Map<String, Any?>? = null

        override fun concerns(documentPath: String, collectionPath: String) = documentPath == reference.path

        override fun refresh(initial: Boolean) {
            val current = reference.firestore.read(reference.path)
            if (!initial && current == last) return
            last = current
            deliver(listener, DocumentSnapshot(reference, current))
        }
    }

    internal class QueryWatch(
        private val query: Query,
        private val listener: EventListener<QuerySnapshot>
    ) : Watch() {
        private var last: List<Pair<String, Map<String, Any?>>> = emptyList()

        override fun concerns(documentPath: String, collectionPath: String) = collectionPath == query.collectionPath

        override fun refresh(initial: Boolean) {
            val current = query.firestore.run(query)
            if (!initial && current == last) return
            val snapshot = QuerySnapshot.of(query, last, current)
            last = current
            deliver(listener, snapshot)
        }
    }
}
