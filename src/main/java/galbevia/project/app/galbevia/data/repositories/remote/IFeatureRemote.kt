package galbevia.project.app.galbevia.data.repositories.remote

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator

/**
 * Remote source of map features, served through the WMS service.
 */
interface IFeatureRemote {
    /**
     * The parcel of the WMS layer at [point] (null where there is none), from the server of the
     * stored WMS [settings] (wms_url, wms_user, wms_pasword, wms_layer, wms_version).
     */
    suspend fun getWmsFeature(settings: Map<String, Any?>, point: LatLng): Result<ShapeWMSDecorator?>
}
