package galbevia.project.app.galbevia.viewmodels

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel
import galbevia.project.app.galbevia.repository.base.IFeatureRepository

class PengtanViewModel @ViewModelInject constructor(
    private val repository: IFeatureRepository
) : ViewModel()
