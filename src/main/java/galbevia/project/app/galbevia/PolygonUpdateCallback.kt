package galbevia.project.app.galbevia

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import kotlin.jvm.internal.Ref

class  PolygonUpdateCallback(private val destinationPosition: LatLng,
                            private val newDestCoordinate: Ref.ObjectRef<*>,
                            private val activity: MainActivity) : (Polygon) -> Unit {
    /**
     * Only the polygon is used; its points are written through the activity.
     */
    override fun invoke(polygon: Polygon) {
        activity.updatePointsPolygonOnDb(polygon)
    }
}
