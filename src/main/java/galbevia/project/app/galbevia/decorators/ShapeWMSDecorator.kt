package galbevia.project.app.galbevia.decorators

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.models.response.WmsFeatureResponse

/**
 * A parcel of the WMS layer: its attributes and the points of its outline.
 */
class ShapeWMSDecorator(val properties: Properties, val polygon: List<LatLng>) {
    class Properties(
        val nib: String?,
        val tipe_hak: String?,
        val nama: String?,
        val no_hak: String?,
        val keterangan: String?
    )

    companion object {
        /** The first parcel of a GetFeatureInfo answer, or null when the point holds none. */
        fun firstOf(response: WmsFeatureResponse): ShapeWMSDecorator? = response.features?.firstOrNull {
            it.properties != null && it.geometry?.coordinates?.firstOrNull() != null
        }?.let { feature ->
            ShapeWMSDecorator(feature.properties!!, feature.geometry!!.coordinates!!.first().map { LatLng(it[1], it[0]) })
        }
    }
}
