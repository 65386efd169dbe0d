/*
 * Handles the toolbar delete button by removing whatever is selected on the activity's map.
 * Selected point markers are deleted from their stored documents and from the map. Selected
 * polygon vertices are cut from their owning polygons, with an undo entry saved first. Only when
 * no vertex is selected, selected polygons and polylines are deleted, each kind after its own
 * confirmation dialog. Each selection list is cleared once it is handled, and the button text and
 * map mode are reset at the end.
 */
package galbevia.project.app.galbevia

import android.util.Log
import android.view.View
import com.google.android.gms.maps.model.Polygon
import com.google.firebase.firestore.GeoPoint
import net.cachapa.expandablelayout.ExpandableLayout
import org.jetbrains.anko.alert
import galbevia.project.app.galbevia.command.PolygonUndoDelete
import galbevia.project.app.galbevia.command.PolygonUndoSnapp
import galbevia.project.app.galbevia.models.ReferenceToGnssStatusHolder

class ToolbarDeleteClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.selectedPointWithStatus.size > 0) {
            for (marker in activity.selectedPointWithStatus) {
                // The marker's LatLng is turned into a GeoPoint and compared by equality with each
                // stored point, so only an exact coordinate match is found. A marker with no match
                // stays on the map, but it still leaves the selection when the list is cleared
                // below.
                val toRemove: ReferenceToGnssStatusHolder? = activity.pointTakenWithGnssStatusses.find { GeoPoint(marker.position.latitude, marker.position.longitude) == it.data.point }
                if (toRemove != null) {
                    Log.i(activity.localClassName, "Deleting selected point with status ${toRemove.data.data()}")
                    toRemove.doc.delete()
                    marker.remove()
                }
            }
            activity.selectedPointWithStatus.clear()
        }

        if (activity.selectedCircle.size > 0) {
            var editedPolygon: Polygon? = null
            activity.selectedCircle.forEach { circle ->
                circle.remove()
                // Only selected polygons are searched, by exact vertex position; a vertex circle
                // whose polygon is not selected is removed from the map but changes no polygon.
                val owner = activity.selectedPolygon.find {
                    it.points.contains(circle.position)
                }
                owner?.let { polygon ->
                    editedPolygon = owner
                    // The undo entry gets the points before the filter below replaces them, so
                    // undoing restores the polygon's earlier outline and writes it back to the
                    // database.
                    activity.polygonUndoStack.add(
                        PolygonUndoSnapp(polygon, polygon.points) { _polygon ->
                            activity.updatePointsPolygonOnDb(_polygon)
                            // redraw polygon
                            activity.onPolygonClick(_polygon)
                            activity.onPolygonClick(_polygon)
                        }
                    )
                    // filterNot drops every vertex equal to the circle's position, so two
                    // identical vertices are both removed by one circle.
                    polygon.points = polygon.points.filterNot {
                        it == circle.position
                    }
                    activity.updatePointsPolygonOnDb(polygon)
                }
            }
            // redraw polygon
            activity.onPolygonClick(editedPolygon)
            activity.onPolygonClick(editedPolygon)
            activity.selectedCircle.clear()
            activity.findViewById<ExpandableLayout>(R.id.editMeasurementContainer).collapse()
        } else {
            if (activity.selectedPolygon.size > 0) {
                activity.alert {
                    title = activity.getString(R.string.confirm)
                    message = activity.getString(R.string.area_delete_confirmation)
                    positiveButton(android.R.string.ok) {
                        activity.selectedPolygon.forEach { deletedPolygon ->
                            activity.deletePolygonFromDb(deletedPolygon)
                            // Undo re-adds the area from a set of the points, so any repeated
                            // point is stored only once.
                            activity.polygonUndoStack.add(PolygonUndoDelete(deletedPolygon) {
                                activity.addAreaToDb(it.points.toSet())
                            })
                        }
                        activity.selectedPolygon.clear()
                        activity.backToNormal()
                    }
                    negativeButton(activity.getString(R.string.cancel)) { it.dismiss() }
                }.show()
            }

            if (activity.selectedPolyline.size > 0) {
                activity.alert {
                    title = activity.getString(R.string.confirm)
                    message = activity.getString(R.string.area_delete_confirmation)
                    positiveButton(android.R.string.ok) {
                        activity.selectedPolyline.forEach { deletedPolyline ->
                            activity.deletePolylineFromDb(deletedPolyline)
                        }
                        activity.selectedPolyline.clear()
                        activity.backToNormal()
                    }
                    negativeButton(activity.getString(R.string.cancel)) { it.dismiss() }
                }.show()
            }
        }
        activity.toggleDeleteButtonText()
        // While a dialog is open its selection list is not yet cleared, so the map leaves its
        // current mode only after the user confirms.
        if (activity.selectedPolygon.size <= 0 && activity.selectedPolyline.size <= 0) {
            activity.backToNormal()
        }
    }
}
