package galbevia.project.app.galbevia.data.repositories

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote
import galbevia.project.app.galbevia.repository.base.IFeatureRepository
import javax.inject.Inject

class FeatureRepository @Inject constructor(
    private val featureRemote: IFeatureRemote,
    private val pengtanRemote: IPengtanRemote
) : IFeatureRepository {

    override suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng) = featureRemote.getWmsFeature(settings, point)
}
