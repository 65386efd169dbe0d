package galbevia.project.app.galbevia.models

import com.google.firebase.firestore.GeoPoint

/** A point taken with its GNSS status, as stored in a workspace's points. */
data class GnssStatusHolder(
    var point: GeoPoint? = null,
    var status: String? = null
) {
    /** The stored fields. */
    fun data(): Map<String, Any?> = mapOf("point" to point, "status" to status)
}
