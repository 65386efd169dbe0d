package galbevia.project.app.galbevia.di.modules

import dagger.Module
import dagger.Provides
import galbevia.project.app.galbevia.data.repositories.service.WMSService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * [NetworkModule], the Retrofit client and its services. The WMS server is the user's own
 * (its address is in the WMS settings), so the calls carry their full URL.
 */
@Module
class NetworkModule {

    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Singleton
    @Provides
    fun provideForumService(retrofit: Retrofit): WMSService = retrofit.create(WMSService::class.java)
}
