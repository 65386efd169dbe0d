/*
 * Builds the single IFeatureRepository for Dagger by combining both remote sources bound in
 * RemotesModule into one FeatureRepository.
 */
package galbevia.project.app.galbevia.di.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import galbevia.project.app.galbevia.data.repositories.FeatureRepository
import galbevia.project.app.galbevia.data.repositories.remote.IFeatureRemote
import galbevia.project.app.galbevia.data.repositories.remote.IPengtanRemote
import galbevia.project.app.galbevia.repository.base.IFeatureRepository

/**
 * [RepositoriesModule], mengurus repositories menjadi sebuah modul.
 */

@Module
object RepositoriesModule {

    @Singleton
    @Provides
    fun provideFeatureRepositories(
        featureRemote: IFeatureRemote,
        pengtanRemote: IPengtanRemote
    ): IFeatureRepository {
        // Singleton scope means every consumer of IFeatureRepository shares this instance and,
        // through it, the same remote singletons.
        return FeatureRepository(featureRemote, pengtanRemote)
    }
}
