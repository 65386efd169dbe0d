/*
 * Reads one stored document for a user's polygon and streams it as response states. getdata builds
 * a cold flow, so nothing is read until it is collected. Each collection emits loading, then
 * awaits the fetch and emits success with the mapped object.
 */
package galbevia.project.app.galbevia.data.source.remote

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

import retrofit2.Response

import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.response.PengtanResponse
import galbevia.project.app.galbevia.state.ResponseState

class PengtanRemote @Inject constructor(): IPengtanRemote {

    override suspend fun<T> fetchResponse(function: suspend () -> Response<T>): Result<T> {
        return super.fetchResponse(function)
    }

    override suspend fun getdata(email: String, polygonId: String): Flow<ResponseState<PengtanResponse>> {
        return flow {
            emit(ResponseState.loading())

            Collections.getUserAreaPengtan(email, polygonId)
                .document("pengtan")
                .get().await()
                .toObject(PengtanResponse::class.java).let {
                    // A missing or unmappable document emits nothing more, so collectors see only
                    // loading before the flow completes.
                    if (it != null){
                        emit(ResponseState.success(it))
                    }
                }
        }
    }

}
