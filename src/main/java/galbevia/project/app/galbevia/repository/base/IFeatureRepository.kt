package galbevia.project.app.galbevia.repository.base

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator
import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.state.ResponseState
import kotlinx.coroutines.flow.Flow

/**
 * The data the view models read: map features and the SATGAS PENGTAN data of an area.
 */
interface IFeatureRepository {

    /** The stored SATGAS PENGTAN document of the user's area [areaId]: loading, then the data. */
    suspend fun getPengtan(email: String, areaId: String): Flow<ResponseState<PengtanResponse>>

    /** The parcel of the user's WMS layer at [point]; see IFeatureRemote.getWmsFeature. */
    suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng): Result<ShapeWMSDecorator?>
}
