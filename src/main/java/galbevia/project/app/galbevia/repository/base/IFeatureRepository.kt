package galbevia.project.app.galbevia.repository.base

import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.state.ResponseState
import kotlinx.coroutines.flow.Flow

/**
 * The data the view models read: map features and the SATGAS PENGTAN data of an area.
 */
interface IFeatureRepository {

    /** The stored SATGAS PENGTAN document of the user's area [areaId]: loading, then the data. */
    suspend fun getPengtan(email: String, areaId: String): Flow<ResponseState<PengtanResponse>>
}
