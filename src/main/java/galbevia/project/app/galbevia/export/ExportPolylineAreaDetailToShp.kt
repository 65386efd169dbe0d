/*
 * Exports the workspace's line areas as a zipped ESRI shapefile. onSaveClick turns each area with
 * more than two points into a GeoJSON LineString feature and passes the serialized collection to
 * jsonToSHP, which writes it to a private JSON file and hands it to convertToSHP. convertToSHP
 * uses GDAL/OGR to copy the GeoJSON into shapefile parts in a temp directory, adds a projection
 * file and an encrypted report, and zips the shapefile parts with the projection. saveFileSHP then
 * stores the zip at exportPath, through MediaStore on Android Q and later or by a file copy before
 * that. Intermediate files are deleted along the way, and a return code of 0 signals success.
 */
package galbevia.project.app.galbevia.export

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.content.contentValuesOf

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStreamWriter

import kotlin.text.Charsets

import net.kibotu.pgp.Pgp

import org.gdal.ogr.DataSource
import org.gdal.ogr.ogr
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.models.RtkStatusHolder
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.copyText
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.show
import galbevia.project.app.galbevia.utils.stringFromAssets

class ExportPolylineAreaDetailToShp : BaseExportablePolylineAreaDetail() {

    companion object {
        /**
         * Target directory for zips when getExportPath runs below Android Q.
         */
        val BASE_EXPORT_DIR = "${BASE_EXPORT_PATH}/SHP/LINE"
        /**
         * Used on Q and later, both in the zip path and as the MediaStore RELATIVE_PATH.
         */
        val BASE_DOWNLOAD_EXPORT_DIR = "${BASE_DOWNLOAD_STORAGE_PATH}/SHP/LINE"
    }

    /**
     * Entries that report.csv is built from in convertToSHP; cleared at the start of every
     * jsonToSHP call so one export does not carry over the previous one's entries.
     */
    private val nonEmptyAreaWithstatus = arrayListOf<RtkStatusHolder>()

    override fun onSaveClick() {
        val loadingContainer = findViewById<LinearLayout>(R.id.loadingContainer)
        // The export below runs synchronously on the calling thread, and the container is hidden
        // at the end whether it succeeded or failed.
        loadingContainer.show()

        val features: MutableList<Map<String, Any>> = mutableListOf()
        // Only areas with at least three points are exported; an area with two points, or one that
        // does not decode to an Area, is dropped.
        val nonEmptyAreas =
            areas.filter { documentSnapshot ->
                (documentSnapshot.toObject(Area::class.java)?.points?.size ?: 0) > 2
            }

        for (data in nonEmptyAreas) {
            val properties: MutableMap<String, Any> = mutableMapOf()

            // Areas and line identities are matched by document id; with no match, identity is
            // null.
            val lineHolder = lineHolders.firstOrNull { it.id == data.id }
            val identity = lineHolder?.values

            // Calling toString on a null lookup yields the text "null", so a missing identity or
            // key stores "null" rather than failing.
            val jenisLine: String =
                identity?.get(prefix("jenis", "line_identity")).toString()
            val keteranganLine: String =
                identity?.get(prefix("diskripsi", "line_identity")).toString()

            properties["polygon_id"] = data.reference.id
            properties["jenis"] = jenisLine
            properties["keterangan"] = keteranganLine
            properties["stroke"] = "#FFFF00"
            properties["fill"] = "#FFFF00"

            val area = data.toObject(Area::class.java)
            val feature = mutableMapOf<String, Any>()
            // GeoJSON orders each position as longitude then latitude, so a point at latitude
            // -6.2, longitude 106.8 becomes [106.8, -6.2].
            feature["geometry"] = mapOf(
                "coordinates" to area?.points?.map {
                    listOf(
                        it.longitude,
                        it.latitude
                    )
                },    //create nested [longitude, latitude] lists
                "type" to "LineString"
            )
            feature["properties"] = properties
            feature["type"] = "Feature"
            features.add(feature)
        }

        val geoJsonMap = mutableMapOf<String, Any>()
        geoJsonMap["type"] = "FeatureCollection"
        geoJsonMap["features"] = features

        val gson = Gson()
        val geoJson = gson.toJson(geoJsonMap)
        // Only a 0 return counts as success; -1 and -2 both lead to the failure message.
        if (jsonToSHP(geoJson, exportPath) == 0) {
            Snackbar.make(
                findViewById<CardView>(R.id.container), "Area telah diexport"
                , Snackbar.LENGTH_LONG
            ).setAction("Salin") {
                // The Salin action copies the export path, not the file contents, to the
                // clipboard.
                copyText(this, exportPath)
                val toast = Toast.makeText(
                    this, "$exportPath telah diexport ke file SHP"
                    , Toast.LENGTH_SHORT
                )
                toast.show()
            }.show()
            val btnExport = findViewById<Button>(R.id.btnExport)
            // Disabled after success so the same export is not written again from this screen.
            btnExport.disable()
        } else {
            Snackbar.make(
                findViewById<CardView>(R.id.container), "Area gagal diexport"
                , Snackbar.LENGTH_SHORT
            ).show()
        }

        loadingContainer.gone()
    }

    override fun getExportPath(): String {
        // On Q and later, spaces in the workspace name become underscores; before Q the name is
        // used unchanged, so "Desa A" gives "Desa_A_line.zip" on Q but "Desa A_line.zip" earlier.
        // A null workspace gives "null_line.zip".
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            "$BASE_DOWNLOAD_EXPORT_DIR/${workspace?.name?.replace(" ", "_")}_line.zip"
        } else {
            "$BASE_EXPORT_DIR/${workspace?.name}_line.zip"
        }
    }

    fun jsonToSHP(json: String, fZipOutput: String): Int {

        nonEmptyAreaWithstatus.clear()

        // The same underscored name becomes the JSON file's base name, and convertToSHP looks for
        // the shapefile parts under that name.
        val folderName = workspace?.name?.replace(" ", "_")
        val fileName = folderName

        //Save it to storage; "shp_" keeps the prefix at the three characters that createTempDir needs
        val folderDirectory = createTempDir("shp_$folderName").path
        val savedFileName = "${fileName}.json"

        // Removes a leftover JSON file from an earlier run before writing the new one.
        File("${this.filesDir.toString()}/$savedFileName").delete()
        val fileOutputStream = openFileOutput(savedFileName, Context.MODE_PRIVATE)
        val outputStreamWriter = OutputStreamWriter(fileOutputStream)
        outputStreamWriter.write(json)
        outputStreamWriter.close()
        val jsonFile = getFileStreamPath(savedFileName)
        // Return codes: 0 means success, -1 means the JSON file was not found after writing, and
        // -2 means the shapefile conversion or the saving of the zip failed.
        return if (jsonFile.exists()) {
            val path = jsonFile.toString()
            val res = convertToSHP(
                path,
                folderDirectory, fileName
            )
            if (res == 0) {
                // The JSON file is deleted in both branches, so only the saved zip remains after
                // the call.
                jsonFile.delete()
                0
            } else {
                jsonFile.delete()
                -2
            }
        } else {
            -1
        }
    }

    fun convertToSHP(fInput: String, fTempDir: String, fOutputFilename: String?): Int {
        // Registers the GDAL/OGR drivers so that Open and GetDriverByName can find the GeoJSON
        // reader and the shapefile writer.
        ogr.RegisterAll()
        val shapeDriver: String = "ESRI Shapefile"

        // Opened read-only (second argument 0); a null result, such as for an unreadable file,
        // ends the export with -1.
        val dsinput: DataSource = ogr.Open(fInput, 0) ?: return -1

        val driver = ogr.GetDriverByName(shapeDriver)
        if (driver != null) {
            // A copy that fails gives null, and the export fails.
            val dsoutput: DataSource = driver.CopyDataSource(dsinput, fTempDir) ?: return -1

            val wgs84Prj = getString(R.string.wgs_84)
            // The input is released, and the output is synced and released, before any file is
            // read, so the .shp, .shx and .dbf parts are complete when zipped.
            dsinput.delete()
            dsoutput.SyncToDisk()
            dsoutput.delete()

            //Create Report Status
            val reportStatus = CreateReportStatusCsvData(nonEmptyAreaWithstatus).getCsvData()

            //Encrypt It
            Pgp.setPublicKey(stringFromAssets("smartptsl.pub", this))
            // The CSV is encrypted with the public key read from assets, and the result's text
            // form is written as report.csv in the temp directory.
            val encrypted = Pgp.encrypt(reportStatus)
            File(fTempDir + "/report.csv").writeText(encrypted.toString(), Charsets.UTF_8)

            //Create the .prj projection file
            File("$fTempDir/wgs_1984.prj").writeText(wgs84Prj)
            val list: MutableList<ZipEntrySource> = mutableListOf()
            // Parts are looked up under fOutputFilename but stored in the zip as
            // smartptsl_polyline.*, so every export's zip has the same entry names.
            val shpFile = File("$fTempDir/$fOutputFilename.shp")
            val dbfFile = File("$fTempDir/$fOutputFilename.dbf")
            val shxFile = File("$fTempDir/$fOutputFilename.shx")
            val prjFile = File("$fTempDir/wgs_1984.prj")
            list.add(FileSource("smartptsl_polyline.shp", shpFile))
            list.add(FileSource("smartptsl_polyline.shx", shxFile))
            list.add(FileSource("smartptsl_polyline.dbf", dbfFile))
            list.add(FileSource("smartptsl_polyline.prj", prjFile))
            // The zip is first written to the private file "tmp", which saveFileSHP then copies
            // into place.
            openFileOutput("tmp", Context.MODE_PRIVATE).use { out -> ZipUtil.pack(list.toTypedArray(), out) }
            val zipFile = getFileStreamPath("tmp")
            val saved = saveFileSHP(zipFile)
            val path = File(fTempDir)

            // Removes the temp directory with all shapefile parts, the report and the projection
            // file, whether or not saving succeeded.
            path.deleteRecursively()
            return if (saved) 0 else -1
        }
        return -1
    }

    /** Returns whether the zip was saved. */
    private fun saveFileSHP(createdFile: File): Boolean {
        val saved = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            /** saveStreamToStorage: given an InputStream, save it as `fileName` to the Downloads storage */
            createdFile.inputStream().use { saveStreamToStorage(it, File(exportPath).name) }
        } else {
            // Overwrites any existing zip of the same name.
            createdFile.copyTo(File(exportPath), true)
            true
        }
        // The private tmp zip is deleted after either branch.
        createdFile.delete()
        return saved
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveStreamToStorage(inputStream: FileInputStream, fileName: String): Boolean {
        return try {
            with(contentResolver) {
                // MIME type, folder under Downloads and file name for the new record.
                val contentValues =
                    contentValuesOf(
                        MediaStore.MediaColumns.MIME_TYPE to "application/zip",
                        MediaStore.MediaColumns.RELATIVE_PATH to BASE_DOWNLOAD_EXPORT_DIR,
                        MediaStore.MediaColumns.DISPLAY_NAME to fileName,
                    )

                // Create the download record in the MediaStore
                val uri = insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                ) ?: throw IOException("Failed to create new MediaStore record.")

                openOutputStream(uri)?.use {
                    // Copies the whole stream; any exception from insert, opening or copying is
                    // caught and reported as false.
                    org.apache.poi.util.IOUtils.copy(inputStream, it)
                    it.close()
                } ?: throw IOException("Failed to get output stream.")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

}
