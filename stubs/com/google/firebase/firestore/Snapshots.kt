// Stand-in for Firestore's snapshots (not the real library): read-only views of documents of the
// in-memory store, and the changes of a query result since the listener's previous event.
package com.google.firebase.firestore

/** A document as read; data is null when it does not exist. Values are copies. */
open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val stored: Map<String, Any?>?
) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>? get() = stored?.let { DataMapper.copyOut(it) as Map<String, Any> }

    /** The field's value; a dotted name reads into nested maps. */
    operator fun get(field: String): Any? = stored?.let { DataMapper.copyOut(DataMapper.lookup(it, field)) }

    fun getString(field: String): String? = get(field) as String?

    /** The document mapped onto [valueType], or null if it does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { DataMapper.toObject(it, valueType) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.stored == stored
    override fun hashCode() = reference.hashCode()
    override fun toString() = "DocumentSnapshot(${reference.path}, $stored)"
}

/** A document of a query result: it always exists. */
class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) :
    DocumentSnapshot(reference, stored) {

    override val data: Map<String, Any> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class DocumentChange internal constructor(
    val type: Type,
    val document: QueryDocumentSnapshot
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

/** A query result and its changes since the previous event of the same listener. */
class QuerySnapshot internal constructor(
    val query: Query,
    val documents: List<DocumentSnapshot>,
    val documentChanges: List<DocumentChange>
) : Iterable<QueryDocumentSnapshot> {

    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<QueryDocumentSnapshot> = (documents as List<QueryDocumentSnapshot>).iterator()

    internal companion object {
        /** Snapshot of [current]; changes are REMOVED, then ADDED/MODIFIED in result order. */
        fun of(
            query: Query,
            previous: List<Pair<String, Map<String, Any?>>>,
            current: List<Pair<String, Map<String, Any?>>>
        ): QuerySnapshot {
            val fs = query.firestore
            fun snap(entry: Pair<String, Map<String, Any?>>) = QueryDocumentSnapshot(DocumentReference(fs, entry.first), entry.second)
            val before = previous.toMap()
            val newPaths = current.mapTo(HashSet()) { it.first }
            val changes = ArrayList<DocumentChange>()
            previous.forEach { entry ->
                if (entry.first !in newPaths) changes.add(DocumentChange(DocumentChange.Type.REMOVED, snap(entry)))
            }
            current.forEach { entry ->
                when (before[entry.first]) {
                    null -> changes.add(DocumentChange(DocumentChange.Type.ADDED, snap(entry)))
                    entry.second -> {}
                    else -> changes.add(DocumentChange(DocumentChange.Type.MODIFIED, snap(entry)))
                }
            }
            return QuerySnapshot(query, current.map { snap(it) }, changes)
        }
    }
}
