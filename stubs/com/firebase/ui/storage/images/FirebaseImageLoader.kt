// Stand-in for FirebaseUI's Glide image loader (firebase-ui-storage, not served): lets Glide load a
// StorageReference by opening the file this storage stand-in keeps for it. Register the Factory
// in an AppGlideModule: registry.append(StorageReference::class.java, InputStream::class.java, Factory()).
package com.firebase.ui.storage.images

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import java.io.FileInputStream
import java.io.InputStream

class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {

    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // The key changes when the stored file is replaced, so Glide does not show a stale image.
        val key = ObjectKey("${model.path}@${model.file.lastModified()}")
        return ModelLoader.LoadData(key, Fetcher(model))
    }

    override fun handles(model: StorageReference): Boolean = true

    private class Fetcher(private val reference: StorageReference) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val file = reference.file
                if (!file.isFile) throw StorageException("Object does not exist at location ${reference.path}")
                callback.onDataReady(FileInputStream(file).also { stream = it })
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            try {
                stream?.close()
            } catch (ignored: Exception) {
            }
        }

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> = FirebaseImageLoader()

        override fun teardown() {}
    }
}
