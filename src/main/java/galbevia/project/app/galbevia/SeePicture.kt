/*
 * Loads a stored image from an ImageHolder intent extra into a zoomable view and shows its
 * caption.
 */
package galbevia.project.app.galbevia

import android.os.Bundle
import android.widget.TextView
import com.jsibbold.zoomage.ZoomageView
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.models.ImageHolder

class SeePicture : LoginRequiredActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.see_picture)
        val image = intent.getParcelableExtra<ImageHolder?>(IMAGE_HOLDER)
        // When the extra is absent, the path falls back to an empty string and the title is set to
        // null.
        GlideApp.with(this).load(Storages.getFile(image?.path ?: "")).into(findViewById<ZoomageView>(R.id.ivContainer))
        findViewById<TextView>(R.id.tvTitle).text = image?.what
    }

    companion object {
        /**
         * Callers must use this key when putting the ImageHolder extra.
         */
        const val IMAGE_HOLDER = "IMAGE_HOLDER"
    }
}
