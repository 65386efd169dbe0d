package galbevia.project.app.galbevia.command

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon

/** An entry of MainActivity.polygonUndoStack: undo() takes back one change of an area. */
interface PolygonUndo {
    fun undo()
}

/** A change of an area's points: undo puts [points] back, then [action] stores and redraws it. */
class PolygonUndoSnapp(
    private val polygon: Polygon,
    private val points: List<LatLng>,
    private val action: (Polygon) -> Unit
) : PolygonUndo {
    override fun undo() {
        polygon.points = points
        action(polygon)
    }
}

/** A deleted area: undo hands it to [action], which adds it again. */
class PolygonUndoDelete(
    private val polygon: Polygon,
    private val action: (Polygon) -> Unit
) : PolygonUndo {
    override fun undo() = action(polygon)
}
