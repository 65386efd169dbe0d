/*
 * Looks up the WMS feature under a map point. WmsSettings turns the stored settings into a
 * GetFeatureInfo URL, WMSService sends it with the Basic authorization header, and
 * ShapeWMSDecorator.firstOf takes the GeoJSON answer. Any Exception along the way becomes
 * Result.Error carrying its message.
 */
package galbevia.project.app.galbevia.data.source.remote

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.data.repositories.service.WMSService
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator
import javax.inject.Inject

class FeatureRemote @Inject constructor(private val wmsService: WMSService) : IFeatureRemote {

    /** GetFeatureInfo for the middle pixel of a 101-pixel square around [point], in lng/lat. */
    override suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng): Result<ShapeWMSDecorator?> = try {
        val wms = WmsSettings(settings)
        val box = listOf(point.longitude - HALF_BOX, point.latitude - HALF_BOX, point.longitude + HALF_BOX, point.latitude + HALF_BOX)
        // WMS 1.3.0 reads EPSG:4326 as lat/lng, so CRS:84 keeps the box in lng/lat. Pixel 50, in
        // I/J or X/Y, is the middle of pixels 0 to 100.
        val url = wms.request("GetFeatureInfo", "QUERY_LAYERS=${wms.layer}&INFO_FORMAT=application/json&FEATURE_COUNT=1" +
            (if (wms.modern) "&CRS=CRS:84&I=50&J=50" else "&SRS=EPSG:4326&X=50&Y=50") +
            "&BBOX=${box.joinToString(",")}&WIDTH=101&HEIGHT=101")
        Result.Success(ShapeWMSDecorator.firstOf(wmsService.getFeatureInfo(url, wms.authorization)))
    } catch (e: Exception) {
        Result.Error(e.localizedMessage ?: e.toString())
    }

    private companion object {
        /**
         * 0.0001 degrees on each side of the point, about 11 m of latitude.
         */
        const val HALF_BOX = 0.0001
    }
}
