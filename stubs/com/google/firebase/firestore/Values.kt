// Stand-in for Firestore's value types (not the real library): GeoPoint, FieldValue, SetOptions,
// EventListener, ListenerRegistration and FirebaseFirestoreException.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

/** A latitude/longitude pair stored as one value; equal when both coordinates are equal. */
data class GeoPoint(val latitude: Double, val longitude: Double)

/** Sentinel values replaced when a write is applied. */
abstract class FieldValue internal constructor() {
    internal object ServerTimestamp : FieldValue()

    companion object {
        /** Replaced by the current time (a [Timestamp]) when the write is applied. */
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}

/** Options of DocumentReference.set: merge() merges the given fields into the existing ones. */
class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        private val MERGE = SetOptions(true)

        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}

/** Receives snapshots; exactly one of value and error is non-null. */
fun interface EventListener<in T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

/** Handle of a snapshot listener; remove() stops further events. */
fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
