package galbevia.project.app.galbevia.data.source.remote

import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.service.WMSService
import javax.inject.Inject

class FeatureRemote @Inject constructor(private val wmsService: WMSService) : IFeatureRemote
