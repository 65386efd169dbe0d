/*
 * Handles the button that sets the distance between two selected point markers. It moves the last
 * marker so it lies exactly the typed distance from the first marker, along the bearing between
 * them. If a circle from the previous edit is kept, the moved point is snapped to where the two
 * distance circles cross. The matching polygon vertex is then replaced, saved with an undo entry,
 * and the selection is replayed through onPolygonClick.
 */
package galbevia.project.app.galbevia

import android.view.View
import android.widget.EditText
import org.jscience.geography.coordinates.UTM
import javax.measure.unit.SI
import galbevia.project.app.galbevia.command.PolygonUndoSnapp
import galbevia.project.app.galbevia.utils.CircleFromLatLng
import galbevia.project.app.galbevia.utils.computeBearing
import galbevia.project.app.galbevia.utils.distanceTo
import galbevia.project.app.galbevia.utils.getNewCoordinateWith
import galbevia.project.app.galbevia.utils.toGeometryCircle
import galbevia.project.app.galbevia.utils.toLatLng
import galbevia.project.app.galbevia.utils.toPositiveDegree
import galbevia.project.app.galbevia.utils.toUtm
import galbevia.project.app.galbevia.utils.geometry.CircleCircleIntersection

class DistanceClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val distance = activity.findViewById<EditText>(R.id.etPointDistance).text.trim()
        // Blank or whitespace-only input returns before any marker is moved.
        if (distance.isNullOrEmpty())
            return
        activity.selectedCircle.firstOrNull()?.let { circle1 ->
            activity.selectedCircle.lastOrNull()?.let { circle2 ->
                val center = circle2.position
                // This bearing is kept so the moved marker stays on the same line from circle1 and
                // only its distance changes.
                val bearing = circle1.position.computeBearing(circle2.position).toPositiveDegree()
                // Read again untrimmed and parsed; text that is not a number (a lone "." or "-")
                // changes nothing.
                val r = activity.findViewById<EditText>(R.id.etPointDistance).text.toString().toDoubleOrNull() ?: return
                var intersectionPoint = circle1.position.getNewCoordinateWith(bearing, r)
                // center still holds the old position, which is how the polygon vertex is found
                // below.
                circle2.position = intersectionPoint
                activity.changedDistanceCircle.add(CircleFromLatLng(circle1.position, intersectionPoint))
                // snap the moved marker to the intersection of the two distance circles
                if (activity.changedDistanceCircle.size > 1) {
                    // changedDistanceCircle holds at most two circles here. Start empty: the first
                    // click adds one and skips this block. The next click adds a second, snaps,
                    // then removes the first, so one circle always carries over to the next edit.
                    val circle1Temp = activity.changedDistanceCircle.firstOrNull()?.toGeometryCircle()
                    val circle2Temp = activity.changedDistanceCircle.lastOrNull()?.toGeometryCircle()
                    val intersectionPoints = CircleCircleIntersection(circle1Temp, circle2Temp).intersectionPoints
                    for (i in intersectionPoints.indices) {
                        val latLngTemp = circle1.position.toUtm().run {
                            // Intersection x and y are read as easting and northing in metres, in
                            // the UTM zone of circle1's position.
                            UTM.valueOf(longitudeZone(), latitudeZone(), intersectionPoints[i].x, intersectionPoints[i].y, SI.METRE).toLatLng()
                        }
                        // Of the two crossing points, only one within distanceTo 1 of the old
                        // marker position is taken. If neither is that close, the point from the
                        // bearing move stays.
                        if (center.distanceTo(latLngTemp) < 1) {
                            intersectionPoint = latLngTemp
                            circle2.position = intersectionPoint
                        }
                    }
                    activity.changedDistanceCircle.remove(activity.changedDistanceCircle.firstOrNull())
                }

                // The undo entry takes the points before the replacement below; undo puts them
                // back and stores them.
                activity.firstSelectedPolygon?.let { polygon ->
                    activity.polygonUndoStack.add(
                            PolygonUndoSnapp(polygon, polygon.points,
                                    PolygonUpdateCallback(activity)))
                    // Only vertices exactly equal to the old marker position are swapped. If none
                    // match, the points are written back unchanged.
                    polygon.points = polygon.points.map {
                        if (it == center)
                            intersectionPoint
                        else
                            it
                    }
                    activity.updatePointsPolygonOnDb(polygon)
                }

                if (activity.selectedPolygon.size > 1) {
                    val firstPolygon = activity.selectedPolygon.firstOrNull()
                    val secondPolygon = activity.selectedPolygon.lastOrNull()
                    // Both polygons are read before these calls because onPolygonClick may change
                    // selectedPolygon. Each polygon is then passed twice, in the same order.
                    activity.onPolygonClick(activity.selectedPolygon.firstOrNull())
                    activity.onPolygonClick(activity.selectedPolygon.lastOrNull())
                    activity.onPolygonClick(firstPolygon)
                    activity.onPolygonClick(secondPolygon)
                } else {
                    val firstPolygon = activity.firstSelectedPolygon
                    // The same polygon is passed twice, one call after the other.
                    activity.onPolygonClick(firstPolygon)
                    activity.onPolygonClick(firstPolygon)
                }

            }
        }
    }
}
