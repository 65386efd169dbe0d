package galbevia.project.app.galbevia.viewmodels

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator
import galbevia.project.app.galbevia.repository.base.IFeatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The map's view model: the parcel of the WMS layer that a tap asked for. */
class MainViewModel @ViewModelInject constructor(
    private val repository: IFeatureRepository
) : ViewModel() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The answer to the last [findWmsFeature]: the parcel, null where there is none, or the error. */
    val wmsFeature = MutableLiveData<Result<ShapeWMSDecorator?>>()

    fun findWmsFeature(settings: Map<String, Any?>, point: LatLng) {
        scope.launch { wmsFeature.value = repository.getWmsFeature(settings, point) }
    }

    override fun onCleared() = scope.cancel()
}
