/*
 * Forwards each changed polygon to MainActivity so its points are written back to the database.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.maps.model.Polygon

class PolygonUpdateCallback(private val activity: MainActivity) : (Polygon) -> Unit {
    override fun invoke(polygon: Polygon) {
        activity.updatePointsPolygonOnDb(polygon)
    }
}
