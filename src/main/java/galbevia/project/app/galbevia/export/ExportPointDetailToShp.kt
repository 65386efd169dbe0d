/*
 * Builds a GeoJSON FeatureCollection from pointTakenWithGnssStatusses and converts it with GDAL's
 * ESRI Shapefile driver into a temporary directory. It then zips the .shp, .shx and .dbf with a
 * WGS 84 .prj and stores the zip. From Android Q it goes to Downloads through MediaStore; below Q
 * it is copied to exportPath. The loading view is shown for the whole run, and the temporary files
 * are removed whether or not the export succeeded.
 */
package galbevia.project.app.galbevia.export

import android.os.Build
import android.provider.MediaStore
import android.widget.Button
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.content.contentValuesOf

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.io.File

import org.gdal.ogr.ogr
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipUtil

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.show

/**
 * Exports the workspace's points, each with its fix's status and accuracy, as a zipped shapefile
 * (pro: its base shows btnExport only when the pro product is bought).
 */
@Suppress("DEPRECATION")
class ExportPointDetailToShp : BaseExportablePointDetail() {

    companion object {
        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/SHP/POINT"
        val BASE_DOWNLOAD_EXPORT_DIR = "$BASE_DOWNLOAD_STORAGE_PATH/SHP/POINT"
    }

    override fun getExportPath(): String {
        // Spaces become underscores, so a workspace "Desa Baru" gives "Desa_Baru_point.zip"; a
        // null name is written as "null".
        val name = workspace?.name?.replace(" ", "_")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "$BASE_DOWNLOAD_EXPORT_DIR/${name}_point.zip"
        else "$BASE_EXPORT_DIR/${name}_point.zip"
    }

    override fun onSaveClick() {
        findViewById<LinearLayout>(R.id.loadingContainer).show()
        // GeoJSON positions are longitude first; points without a position are left out.
        val features = pointTakenWithGnssStatusses.mapNotNull { holder ->
            holder.data.point?.let { point ->
                mapOf(
                    "geometry" to mapOf("coordinates" to listOf(point.longitude, point.latitude), "type" to "Point"),
                    "properties" to holder.data.data() - "point" + ("point_id" to holder.doc.id),
                    "type" to "Feature"
                )
            }
        }
        // This is the same base name that getExportPath builds, and it also names the JSON file
        // and the looked-up .shp, .shx and .dbf.
        val name = workspace?.name?.replace(" ", "_") + "_point"
        val json = getFileStreamPath("$name.json")
        json.writeText(Gson().toJson(mapOf("type" to "FeatureCollection", "features" to features)))
        val tempDir = createTempDir(name)
        // The second argument 0 opens the JSON read-only.
        val source = ogr.Open(json.path, 0)
        // A missing driver or a failed copy leaves shp null, which reports the failure.
        val shp = ogr.GetDriverByName("ESRI Shapefile")?.CopyDataSource(source, tempDir.path)
        // The JSON is only needed for the copy, so it is removed before the result is checked.
        json.delete()
        val container = findViewById<CardView>(R.id.container)
        if (shp != null) {
            // Closing the copy flushes it, so its files are complete before they are zipped.
            shp.delete()
            // The projection is written under a fixed name, then zipped as "$name.prj" so all four
            // entries share one base name.
            File(tempDir, "wgs_1984.prj").writeText(getString(R.string.wgs_84))
            val entries = listOf("shp", "shx", "dbf").map { FileSource("$name.$it", File(tempDir, "$name.$it")) } +
                    FileSource("$name.prj", File(tempDir, "wgs_1984.prj"))
            // An app file reused by every export; it is overwritten by pack and deleted after the
            // save.
            val zip = getFileStreamPath("tmp")
            ZipUtil.pack(entries.toTypedArray(), zip)
            val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // DISPLAY_NAME is the zip's file name, for example "Desa_Baru_point.zip".
                val values = contentValuesOf(
                    MediaStore.MediaColumns.MIME_TYPE to "application/zip",
                    MediaStore.MediaColumns.RELATIVE_PATH to BASE_DOWNLOAD_EXPORT_DIR,
                    MediaStore.MediaColumns.DISPLAY_NAME to File(exportPath).name
                )
                // A refused record or stream, or a failed copy, is a failed export.
                try {
                    // A null uri or a null stream makes the chain null, so saved is false.
                    contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                        contentResolver.openOutputStream(uri)?.use { out -> zip.inputStream().use { it.copyTo(out) } }
                    } != null
                } catch (e: Exception) {
                    false
                }
            } else {
                // Overwrite is true, so an earlier export with the same workspace name is
                // replaced.
                zip.copyTo(File(exportPath), true)
                true
            }
            zip.delete()
            if (saved) {
                Snackbar.make(container, "Point telah diexport ke $exportPath", Snackbar.LENGTH_LONG).show()
                // Disabled only after a successful save.
                findViewById<Button>(R.id.btnExport).disable()
            } else {
                Snackbar.make(container, "Point gagal diexport", Snackbar.LENGTH_SHORT).show()
            }
        } else {
            Snackbar.make(container, "Point gagal diexport", Snackbar.LENGTH_SHORT).show()
        }
        // Runs on both the success and the failure paths.
        tempDir.deleteRecursively()
        findViewById<LinearLayout>(R.id.loadingContainer).gone()
    }
}
