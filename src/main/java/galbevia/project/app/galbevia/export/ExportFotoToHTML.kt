/*
 * Reads each area's image documents, resolves a download URL for each image, and writes one HTML
 * file at the export path. The two stages run as chained whenAllComplete waits. Both rely on list
 * order: reads follow areas, image lists follow reads, and URLs follow the flattened image lists.
 * The loading view stays up until the file is written.
 */
package galbevia.project.app.galbevia.export

import android.widget.Button
import android.widget.LinearLayout

import com.google.android.gms.tasks.Tasks
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.io.File

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.models.ImageHolder
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.show

/**
 * Exports the photos of the workspace's areas as one HTML page: a heading per area, then its
 * pictures with their types.
 */
class ExportFotoToHTML : BaseExportableAreaDetail() {

    companion object {

        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/FOTO"
    }

    override fun onSaveClick() {

        findViewById<LinearLayout>(R.id.loadingContainer).show()

        // Newest images first, for each area of the workspace.
        val reads = areas.map { area ->
            Collections.getUserAreaImages(currentUser()?.email, area.id)
                    .orderBy("created_at", Query.Direction.DESCENDING)
                    .get()
        }
        // whenAllComplete finishes once every read has ended, whether it succeeded or failed;
        // passing the activity ties the listener to it, so Play services removes it when the
        // activity stops.
        Tasks.whenAllComplete(reads).addOnCompleteListener(this) {
            val imageHolders = reads.map { read ->
                (read.result as QuerySnapshot).documents.map { s ->
                    ImageHolder(
                            path = s["path"].toString(),
                            image_type = s["image_type"].toString()
                    )
                }
            }
            // One URL task per image, in area order and then image order, which is the same order
            // the HTML loop below walks.
            val urls = imageHolders.flatten().map { Storages.getFile(it.path).downloadUrl }
            Tasks.whenAllComplete(urls).addOnCompleteListener(this) {
                var next = 0
                // next indexes the flat URL list while the nested loops visit areas and their
                // images in that same order. For example, with two images in area A and one in
                // area B, A uses urls[0] and urls[1] and B uses urls[2]. A failed URL lookup falls
                // back to the stored path.
                val sections = areas.zip(imageHolders).joinToString("\n") { (area, images) ->
                    "<h2>${area.id}</h2>\n" + images.joinToString("\n") { image ->
                        val url = urls[next++].let { if (it.isSuccessful) it.result.toString() else image.path }
                        "<figure><img src=\"$url\" width=\"480\"><figcaption>${image.what}</figcaption></figure>"
                    }
                }
                // Creates the export folder if needed; writeText replaces any earlier file at the
                // same path.
                File(exportPath).apply { parentFile?.mkdirs() }
                        .writeText("<html><body><h1>${workspace?.name}</h1>\n$sections\n</body></html>\n")
                findViewById<LinearLayout>(R.id.loadingContainer).gone()
                findViewById<Button>(R.id.btnExport).disable()
                Snackbar.make(findViewById(R.id.container), "Data telah diexport ke $exportPath", Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The file is named after the workspace, so a repeat export of the same workspace overwrites
     * it.
     */
    override fun getExportPath(): String = "$BASE_EXPORT_DIR/${workspace?.name}.html"
}
