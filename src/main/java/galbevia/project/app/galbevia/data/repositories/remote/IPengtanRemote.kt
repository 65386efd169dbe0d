package galbevia.project.app.galbevia.data.repositories.remote

import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.state.ResponseState
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/**
 * Remote source of an area's SATGAS PENGTAN data.
 */
interface IPengtanRemote {

    /** Runs a call and turns its answer into a [Result]: the body on success, else the error. */
    suspend fun <T> fetchResponse(function: suspend () -> Response<T>): Result<T> = try {
        val response = function()
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Success(body)
        else Result.Error(response.message())
    } catch (e: Exception) {
        Result.Error(e.localizedMessage ?: e.toString())
    }

    suspend fun getdata(email: String, polygonId: String): Flow<ResponseState<PengtanResponse>>
}
