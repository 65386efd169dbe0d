/*
 * Binds the remote interfaces IFeatureRemote and IPengtanRemote to their concrete classes for
 * Dagger, each provided once per singleton component.
 */
package galbevia.project.app.galbevia.di.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote
import galbevia.project.app.galbevia.data.repositories.service.WMSService
import galbevia.project.app.galbevia.data.source.remote.FeatureRemote
import galbevia.project.app.galbevia.data.source.remote.PengtanRemote

/**
 * [RemotesModule], mengurus server remote menjadi sebuah modul.
 */

@Module
object RemotesModule {

    @Singleton
    @Provides
    fun provideFeatureRemote(wmsService: WMSService): IFeatureRemote {
        // Dagger injects WMSService here, so a binding for it must exist in the same component.
        return FeatureRemote(wmsService)
    }

    @Singleton
    @Provides
    fun providePengtanRemote(): IPengtanRemote {
        // No dependencies are needed, so the instance is created directly.
        return PengtanRemote()
    }
}
