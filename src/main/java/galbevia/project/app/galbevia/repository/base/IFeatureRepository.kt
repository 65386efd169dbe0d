package galbevia.project.app.galbevia.repository.base

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator

/**
 * The data the view models read: map features and the SATGAS PENGTAN data of an area.
 */
interface IFeatureRepository {
    /** The parcel of the user's WMS layer at [point]; see IFeatureRemote.getWmsFeature. */
    suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng): Result<ShapeWMSDecorator?>
}
