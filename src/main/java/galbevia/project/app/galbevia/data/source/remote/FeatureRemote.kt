package galbevia.project.app.galbevia.data.source.remote

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.data.repositories.service.WMSService
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator
import okhttp3.Credentials
import javax.inject.Inject

class FeatureRemote @Inject constructor(private val wmsService: WMSService) : IFeatureRemote {

    override suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng): Result<ShapeWMSDecorator?> = try {
        val authorization = Credentials.basic(settings["wms_user"]?.toString().orEmpty(), settings["wms_pasword"]?.toString().orEmpty())
        Result.Success(ShapeWMSDecorator.firstOf(wmsService.getFeatureInfo(featureInfoUrl(settings, point), authorization)))
    } catch (e: Exception) {
        Result.Error(e.localizedMessage ?: e.toString())
    }

    /**
     * GetFeatureInfo for the middle pixel of a 101-pixel square around [point], in lng/lat
     * (WMS 1.3.0 names its axes CRS:84 and its pixel I/J, 1.1.1 EPSG:4326 and X/Y).
     */
    private fun featureInfoUrl(settings: Map<String, Any?>, point: LatLng): String {
        val version = settings["wms_version"]?.toString()?.takeIf { it.isNotBlank() } ?: "1.1.1"
        val layer = settings["wms_layer"]?.toString().orEmpty()
        val modern = version.startsWith("1.3")
        val box = listOf(point.longitude - HALF_BOX, point.latitude - HALF_BOX, point.longitude + HALF_BOX, point.latitude + HALF_BOX)
        val base = settings["wms_url"].toString()
        return base + (if ('?' in base) "&" else "?") + "SERVICE=WMS&VERSION=$version&REQUEST=GetFeatureInfo" +
            "&LAYERS=$layer&QUERY_LAYERS=$layer&STYLES=&INFO_FORMAT=application/json&FEATURE_COUNT=1" +
            (if (modern) "&CRS=CRS:84&I=50&J=50" else "&SRS=EPSG:4326&X=50&Y=50") +
            "&BBOX=${box.joinToString(",")}&WIDTH=101&HEIGHT=101"
    }

    private companion object {
        const val HALF_BOX = 0.0001
    }
}
