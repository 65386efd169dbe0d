package galbevia.project.app.galbevia.viewmodels

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import galbevia.project.app.galbevia.repository.base.IFeatureRepository

class FeatureViewModel @ViewModelInject constructor(
    private val repository: IFeatureRepository
) : ViewModel() {

    private val featurePro = MutableLiveData<Boolean>()

    /** Whether the pro product is bought; unset (not pro) until the exports' billing check sets it. */
    fun isFeaturePro(): LiveData<Boolean> = featurePro
}
