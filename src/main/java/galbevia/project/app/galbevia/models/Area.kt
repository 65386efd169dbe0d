package galbevia.project.app.galbevia.models

import com.google.firebase.firestore.GeoPoint

/**
 * An area (or a line) drawn on the map, as stored in getUserDrawnAreas / getUserDrawnPolyAreas:
 * its points and the workspace it belongs to.
 */
data class Area(
    var points: List<GeoPoint>? = null,
    var workspace_id: String? = null
) {
    /** The points with the first repeated at the end, as a closed ring. */
    fun closedPoints(): List<GeoPoint>? = points?.let { if (it.isEmpty()) it else it + it.first() }
}
