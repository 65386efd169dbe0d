package galbevia.project.app.galbevia.data.repositories.service

import galbevia.project.app.galbevia.models.response.WmsFeatureResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Retrofit service of the WMS server. The server is the user's own, so each call gets its full URL.
 */
interface WMSService {
    /** A GetFeatureInfo request ([url] with its query), answered in GeoJSON. */
    @GET
    suspend fun getFeatureInfo(@Url url: String, @Header("Authorization") authorization: String): WmsFeatureResponse
}
