package galbevia.project.app.galbevia.models

import com.google.firebase.firestore.GeoPoint

/** A point taken with its GNSS status, as stored in a workspace's points. */
data class GnssStatusHolder(
    var point: GeoPoint? = null,
    var status: String? = null,
    var hrms: Double? = null,
    var vrms: Double? = null,
    var hdop: Double? = null,
    var vdop: Double? = null,
    var pdop: Double? = null
) {
    /** The stored fields. */
    fun data(): Map<String, Any?> =
        mapOf("point" to point, "status" to status, "hrms" to hrms, "vrms" to vrms, "hdop" to hdop, "vdop" to vdop, "pdop" to pdop)
}
