/*
 * Implements IFeatureRepository by handing each call straight to one of the two injected remote
 * sources. It does no caching, mapping or error handling of its own, so the Flow and the Result
 * reach the caller as the remote built them.
 */
package galbevia.project.app.galbevia.data.repositories

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote
import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.repository.base.IFeatureRepository
import galbevia.project.app.galbevia.state.ResponseState
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class FeatureRepository @Inject constructor(
    private val featureRemote: IFeatureRemote,
    private val pengtanRemote: IPengtanRemote
) : IFeatureRepository {

    /**
     * The areaId goes to getdata as its polygonId.
     */
    override suspend fun getPengtan(email: String, areaId: String): Flow<ResponseState<PengtanResponse>> =
        pengtanRemote.getdata(email, areaId)

    override suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng) = featureRemote.getWmsFeature(settings, point)
}
