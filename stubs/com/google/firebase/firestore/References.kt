// Stand-in for Firestore's Query, CollectionReference and DocumentReference (not the real
// library): paths into the in-memory store of FirebaseFirestore, with reads, writes and listeners.
package com.google.firebase.firestore

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.MainThreadTasks
import com.google.firebase.Timestamp
import java.util.Date

/** Documents of one collection, filtered by whereEqualTo (all must hold) and sorted by orderBy. */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>>,
    private val orders: List<Pair<String, Direction>>
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to DataMapper.store(value)), orders)

    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, collectionPath, filters, orders + (field to direction))

    fun get(): Task<QuerySnapshot> =
        MainThreadTasks.run { QuerySnapshot.of(this, emptyList(), firestore.run(this)) }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(FirebaseFirestore.QueryWatch(this, listener), null)

    /** Like addSnapshotListener(listener), removed when [activity] is destroyed. */
    fun addSnapshotListener(activity: Activity, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(FirebaseFirestore.QueryWatch(this, listener), activity)

    internal fun matches(data: Map<String, Any?>): Boolean = filters.all { (field, value) ->
        DataMapper.contains(data, field) && compareField(DataMapper.lookup(data, field), value) == 0
    }

    internal fun comparator(): Comparator<Pair<String, Map<String, Any?>>> = Comparator { a, b ->
        for ((field, direction) in orders) {
            val c = compareField(DataMapper.lookup(a.second, field), DataMapper.lookup(b.second, field))
            if (c != 0) return@Comparator if (direction == Direction.ASCENDING) c else -c
        }
        a.first.substringAfterLast('/').compareTo(b.first.substringAfterLast('/'))
    }

    private companion object {
        /** Rank of a value's type: null < boolean < number < time < string < anything else. */
        fun rank(v: Any?): Int = when (v) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp, is Date -> 3
            is String -> 4
            else -> 5
        }

        fun compareField(a: Any?, b: Any?): Int {
            val ra = rank(a)
            val rb = rank(b)
            if (ra != rb) return ra.compareTo(rb)
            return when (a) {
                null -> 0
                is Boolean -> a.compareTo(b as Boolean)
                is Number -> a.toDouble().compareTo((b as Number).toDouble())
                is Timestamp, is Date -> time(a).compareTo(time(b!!))
                is String -> a.compareTo(b as String)
                else -> if (a == b) 0 else a.toString().compareTo(b.toString())
            }
        }

        fun time(v: Any): Timestamp = if (v is Date) Timestamp(v) else v as Timestamp
    }
}

/** A collection; its documents are the store's paths "<path>/<id>". */
class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, path, emptyList(), emptyList()) {

    val id: String get() = path.substringAfterLast('/')

    /** A reference to a new document with a generated id. */
    fun document(): DocumentReference = document(FirebaseFirestore.newId())

    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

    /** Writes [data] to a new document with a generated id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        val stored = DataMapper.storeDocument(data)
        reference.set(stored)
        return MainThreadTasks.succeed(reference)
    }

    override fun equals(other: Any?) = other is CollectionReference && other.path == path && other.firestore === firestore
    override fun hashCode() = path.hashCode()
    override fun toString() = "CollectionReference($path)"
}

/** A document path; equal references have equal paths. */
class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = firestore.collection("$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = MainThreadTasks.run { DocumentSnapshot(this, firestore.read(path)) }

    /** Replaces the document with [data] (a map or an object). */
    fun set(data: Any): Task<Void> {
        val stored = DataMapper.storeDocument(data)
        return firestore.write(path) { stored }
    }

    /** With SetOptions.merge(), merges [data] into the existing fields (nested maps too). */
    fun set(data: Any, options: SetOptions): Task<Void> {
        val stored = DataMapper.storeDocument(data)
        return firestore.write(path) { old -> if (options.merge && old != null) DataMapper.merge(old, stored) else stored }
    }

    fun delete(): Task<Void> = firestore.write(path) { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(FirebaseFirestore.DocumentWatch(this, listener), null)

    /** Like addSnapshotListener(listener), removed when [activity] is destroyed. */
    fun addSnapshotListener(activity: Activity, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(FirebaseFirestore.DocumentWatch(this, listener), activity)

    override fun equals(other: Any?) = other is DocumentReference && other.path == path && other.firestore === firestore
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}
