/*
 * Exports a workspace's areas as a zipped ESRI shapefile. onSaveClick turns every area with more
 * than two points into a GeoJSON Polygon feature, takes its attributes from the delinasi and
 * bapenda holders matched by area id, serialises the collection with Gson and passes it to
 * jsonToSHP on a background thread. jsonToSHP writes the JSON to a private file. convertToSHP then
 * uses GDAL/OGR to copy it into a temporary shapefile directory, adds a projection file and zips
 * the set. saveFileSHP stores the zip at exportPath, through MediaStore on Android Q and later.
 * Each step returns an integer status, and that status picks the message shown on the UI thread.
 */
package galbevia.project.app.galbevia.export

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.contentValuesOf

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.ktx.toObject
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStreamWriter

import org.apache.poi.util.IOUtils
import org.gdal.ogr.ogr
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.copyText
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix

/**
 * Deprecation warnings are suppressed for every member of the class.
 */
@Suppress("DEPRECATION")
class ExportAreaBapendaToShp: BaseExportableAreaDetail() {

    /**
     * BASE_EXPORT_DIR is the file path used before Android Q. BASE_DOWNLOAD_EXPORT_DIR is used on
     * Q and later, both in exportPath and as the MediaStore RELATIVE_PATH of the saved zip.
     */
    companion object {
        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/SHP/BAPENDA"
        val BASE_DOWNLOAD_EXPORT_DIR = "$BASE_DOWNLOAD_STORAGE_PATH/SHP/BAPENDA"
    }

    /**
     * Example: a workspace named "Desa Maju" gives ".../SHP/BAPENDA/Desa_Maju.zip" on Q and later,
     * but ".../SHP/BAPENDA/Desa Maju.zip" before Q, because only the Q branch replaces spaces. A
     * null workspace gives "null.zip", since the string template prints null.
     */
    override fun getExportPath(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            "$BASE_DOWNLOAD_EXPORT_DIR/${workspace?.name?.replace(" ", "_")}.zip"
        }else{
            "$BASE_EXPORT_DIR/${workspace?.name}.zip"
        }

    // Reads a prefixed field; a missing map or value becomes the text "null"
    private fun Map<String, *>?.getParsedValue(key: String, section: String): String =
        this?.get(key.prefix(section)).toString()

    override fun onSaveClick() {
        showLoading()
        // Features are plain maps, so Gson serialises them directly as GeoJSON objects.
        val features: MutableList<Any> = mutableListOf()

        areas.filter {
            // Only areas with at least three points are exported; one or two points cannot enclose
            // a polygon.
            it.toObject<Area>()?.points?.size!! > 2
        }.forEach { area ->
            val properties = mutableMapOf<String, String?>()

            val currentArea = area.toObject<Area>()
            //YURI
            val currentDelinasi = delinasiHolders.find { it.id == area.id }?.values

            // The area's document id is kept as an attribute, so each exported polygon can be
            // traced back to its source record.
            properties["polygon_id"] = area.reference.id
            // Each properties key becomes an attribute column of the shapefile. Any value absent
            // from the delinasi holder is written as the text "null".
            properties["NUB"] = currentDelinasi.getParsedValue("no_berkas_yuri", "fisik")
            properties["NAMA"] = currentDelinasi.getParsedValue("nama", "subject_identity")
            properties["nik"] = currentDelinasi.getParsedValue("nik", "subject_identity")
            properties["tmp_lahir"] = currentDelinasi.getParsedValue("tempat_lahir", "subject_identity")
            properties["tgl_lahir"] = currentDelinasi.getParsedValue("tangggal_lahir", "subject_identity")
            properties["alamat"] = currentDelinasi.getParsedValue("alamat", "subject_identity")
            properties["kelurahan"] = currentDelinasi.getParsedValue("kelurahan", "area_position")
            properties["dusun"] = currentDelinasi.getParsedValue("dusun", "area_position")
            properties["rt"] = currentDelinasi.getParsedValue("rt", "area_position")
            properties["rw"] = currentDelinasi.getParsedValue("rw", "area_position")

            //BAPENDA
            val currentBapenda = bapendaHolders.find { it.id == area.id }?.values

            // Bapenda values are matched by the same area id. If no holder matches, every field in
            // this group is written as "null".
            properties["pekerjaan"] = currentBapenda.getParsedValue("pekerjaan", "identitas")
            properties["jam_sosial"] = currentBapenda.getParsedValue("etbap_jaminan_sosial", "identitas")
            properties["jum_kk"] = currentBapenda.getParsedValue("etbap_jumlah_kk", "identitas")
            properties["jum_angg_kel"] = currentBapenda.getParsedValue("etbap_jumlah_anggota_keluarga", "identitas")
            properties["kepemilikan"] = currentBapenda.getParsedValue("bap_kep_rumah", "perumahan")
            properties["bukti"] = currentBapenda.getParsedValue("bap_bukti_rumah", "perumahan")
            properties["kondisi"] = currentBapenda.getParsedValue("bap_kondisi_rumah", "perumahan")
            properties["m_atap"] = currentBapenda.getParsedValue("bap_material_atap_rumah", "perumahan")
            properties["m_dinding"] = currentBapenda.getParsedValue("bap_material_dinding", "perumahan")
            properties["m_lantai"] = currentBapenda.getParsedValue("bap_material_lantai", "perumahan")
            properties["imb"] = currentBapenda.getParsedValue("bap_imb_kepemilikan", "perumahan")
            properties["l_akses"] = currentBapenda.getParsedValue("etbap_lebar_akses_jalan", "perumahan")
            properties["p_jalan"] = currentBapenda.getParsedValue("bap_pengerasan_jalan", "perumahan")

            properties["kepemilikanJamban"] = currentBapenda.getParsedValue("bap_sts_kep_jamban", "sanitasi")
            properties["aksesSarana"] = currentBapenda.getParsedValue("bap_tinja_urin", "sanitasi")
            properties["priode"] = currentBapenda.getParsedValue("bap_periode_pengurasan", "sanitasi")
            properties["aksesStatus"] = currentBapenda.getParsedValue("bap_aksesstatus_kamarmandi", "sanitasi")
            properties["pembuanganLainnya"] = currentBapenda.getParsedValue("bap_akses_pembuangan_limbah_cair", "sanitasi")
            properties["ketersediaanLahan"] = currentBapenda.getParsedValue("bap_ketersediaan_tangki_septik", "sanitasi")

            properties["sumber_air"] = currentBapenda.getParsedValue("bap_sts_sumber_air_bersih", "air_minum")
            properties["sumberAir"] = currentBapenda.getParsedValue("bap_air_bersih", "air_minum")
            properties["ketSumber"] = currentBapenda.getParsedValue("bap_keterangan_air_bersih", "air_minum")
            properties["pengelolaan"] = currentBapenda.getParsedValue("bap_pengolahan_sampah_dirumah", "air_minum")
            properties["aksesSaranaSampah"] = currentBapenda.getParsedValue("bap_akses_dan_sarana_pembuanagan_sampah", "air_minum")
            properties["bap_ctps"] = currentBapenda.getParsedValue("bap_ctps", "air_minum")

            properties["smbr_listrik"] = currentBapenda.getParsedValue("bap_sumber_daya_listrik", "listrik")
            properties["daya_listrik"] = currentBapenda.getParsedValue("daya_listrik_bappeda", "listrik")


            // Tampilkan pada map apabila sudah tersinkronisasi ke firebase
            properties["stroke"] = "#FFFF00" //kuning
            // Both colours start yellow. Only fill turns red, and only when the area's "syc" field
            // is present and true; stroke always stays yellow.
            properties["fill"] = "#FFFF00" //kuning

            area.data?.get("syc")?.let {
                val syc = it as Boolean
                if (syc) properties["fill"] = "#FF0000" //merah
            }

            // Each point becomes [longitude, latitude], the x-then-y position order that GeoJSON
            // requires.
            val koordinatPerPolygon = currentArea?.closedPoints()
                ?.map {
                    listOf(it.longitude, it.latitude)
                }

            // The coordinates are wrapped in one more list because a GeoJSON Polygon holds a list
            // of rings; this gives a single outer ring with no holes.
            features.add(
                mapOf(
                    "geometry" to mapOf(
                        "coordinates" to listOf(koordinatPerPolygon),
                        "type" to "Polygon"
                    ),
                    "properties" to properties,
                    "type" to "Feature"
                )
            )
        }

        // If no area passed the point filter, the collection is written with an empty features
        // list.
        val geoJson = mapOf(
            "type" to "FeatureCollection",
            "features" to features
        )

        // The JSON string is built on the UI thread before the background work starts.
        val json = Gson().toJson(geoJson)
        // The conversion, zipping and saving run off the UI thread, which keeps drawing the loading
        // overlay (the button stays disabled meanwhile); the result is shown back on the UI thread.
        doAsync {
            // Only 0 means the shapefile was built and saved. jsonToSHP gives -1 if the JSON file
            // is missing and -2 if conversion or saving failed; whatever throws counts as -2.
            val status = runCatching { jsonToSHP(json, exportPath) }.getOrDefault(-2)
            uiThread {
                // On success, the snackbar's "Salin" action copies exportPath and confirms with a
                // toast. The export button then stays disabled; enableExport is called only on
                // failure.
                if (status == 0) {
                    Snackbar.make(findViewById<CardView>(R.id.container), "Area telah diexport", Snackbar.LENGTH_LONG).setAction("Salin") {
                        this@ExportAreaBapendaToShp.copyText(exportPath)
                        val toast = Toast.makeText(this@ExportAreaBapendaToShp, "$exportPath telah diexport ke file SHP", Toast.LENGTH_SHORT)
                        toast.show()
                    }.show()

                    findViewById<Button>(R.id.btnExport).disable()
                } else {
                    Snackbar.make(findViewById<CardView>(R.id.container), "Area gagal diexport", Snackbar.LENGTH_SHORT).show()
                    enableExport()
                }

                // The loading overlay is hidden in both branches, after the result message is set
                // up.
                findViewById<LinearLayout>(R.id.loadingContainer).gone()
                Log.d("convertToSHP", "loadingContainer.gone()")
            }
        }
    }

    private fun jsonToSHP(json: String, fZipOutput: String): Int {
        // Spaces in the workspace name become underscores. The same stem names the JSON file and,
        // through outputFilename, the entries that convertToSHP packs.
        val jsonFileName = "${workspace?.name?.replace(" ", "_")}.json"
        // "shp_" keeps the prefix at the three characters that createTempDir needs.
        val outputTempDir = createTempDir("shp_${workspace?.name?.replace(" ", "_")}").path.toString()
        val outputFilename = workspace?.name?.replace(" ", "_")

        var status = 0
        val file = File("$filesDir/$jsonFileName")
        // A JSON file left over from an earlier run is removed before the new one is written.
        if (file.exists()) file.delete()
        // openFileOutput writes into the app's private files directory, the same place filesDir
        // and getFileStreamPath point to.
        val fileWriter = OutputStreamWriter(openFileOutput(jsonFileName, Context.MODE_PRIVATE))
        fileWriter.write(json)
        fileWriter.close()

        val jsonFile = getFileStreamPath(jsonFileName)
        if (jsonFile.exists()) {
            status = convertToSHP(jsonFile.toString(), outputTempDir, outputFilename)

            // The JSON file is deleted on both outcomes. Any non-zero result from convertToSHP is
            // reported as -2.
            if (status == 0) {
                jsonFile.delete()
            } else {
                jsonFile.delete()
                status = -2
            }
        } else {
            status = -1
        }

        return status
    }

    /**
     * Returns 0 when the zip was built and saved, otherwise -1.
     */
    private fun convertToSHP(fInput: String, fTempDir: String, fOutputFilename: String?): Int{
        var status = 0

        // Registers all OGR drivers, so Open can recognise the GeoJSON input and the shapefile
        // driver can be found by name.
        ogr.RegisterAll()

        // An update flag of 0 opens the JSON datasource read-only.
        val jsonSource = ogr.Open(fInput, 0)
        if (jsonSource != null) {
            val driverName = "ESRI Shapefile"
            val driverSHP = ogr.GetDriverByName(driverName)
            if (driverSHP != null) {
                // Copy the JSON Datasource to driver SHP
                // The shapefile set is written into the temporary directory, not straight into
                // exportPath. A copy that fails gives null, and the export fails.
                val multilayerDatasourceSHP = driverSHP.CopyDataSource(jsonSource, fTempDir) ?: return -1

                // The projection text comes from a string resource. It is later written as a .prj
                // file so that readers treat the coordinates as WGS 84.
                val wgs_84 = getString(R.string.wgs_84)


                // Close the JSON datasource that is no longer in use
                jsonSource.delete()

                // Sync the SHP to disk
                multilayerDatasourceSHP.SyncToDisk()

                // Release the Features & Datasource in memory
                multilayerDatasourceSHP.delete()

                // The .prj is written under a fixed name in the temporary directory and renamed
                // only inside the zip.
                val prjFile = File("${fTempDir}/wgs_1984.prj")

                prjFile.apply {
                    writeText(wgs_84)
                }

                // The entries expect GDAL to have written the .shp, .shx and .dbf files with
                // outputFilename as their base name. The .prj is stored under that same base name
                // because shapefile sidecar files are paired by name.
                val zipEntries = mutableListOf<ZipEntrySource>().apply {
                    add(FileSource(fOutputFilename + ".shp", File(fTempDir + "/" + fOutputFilename + ".shp")))
                    add(FileSource(fOutputFilename + ".shx", File(fTempDir + "/" + fOutputFilename + ".shx")))
                    add(FileSource(fOutputFilename + ".dbf", File(fTempDir + "/" + fOutputFilename + ".dbf")))
                    add(FileSource(fOutputFilename + ".prj", File("$fTempDir/wgs_1984.prj")))
                }

                // The zip goes to the private file "tmp". use closes the stream before saveFileSHP
                // reads the file back.
                openFileOutput("tmp", Context.MODE_PRIVATE).use { ZipUtil.pack(zipEntries.toTypedArray(), it) }

                val createdFile = getFileStreamPath("tmp")

                // A failed save turns the status into -1, but the temporary directory is still
                // removed below.
                if (!saveFileSHP(createdFile)) status = -1

                // Deletes the temporary shapefile directory and everything in it, whether or not
                // saving succeeded.
                File(fTempDir).deleteRecursively()
            } else {
                status = -1
            }
        } else {
            status = -1
        }

        return status
    }

    /** Returns whether the zip was saved. */
    private fun saveFileSHP(createdFile: File): Boolean {
        // On Q and later only the file name of exportPath is used; the folder comes from
        // RELATIVE_PATH in saveStreamToStorage. Before Q the zip is copied straight to exportPath,
        // replacing any existing file.
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            createdFile.inputStream().use { saveStreamToStorage(it, File(exportPath).name) }
        } else {
            createdFile.copyTo(File(exportPath), overwrite = true)
            true
        }
        // The private "tmp" zip is deleted after it is copied, or after the copy failed.
        createdFile.delete()
        return saved
    }

    private fun saveStreamToStorage(inputStream: FileInputStream, fileName: String) : Boolean
    {
        try {
            val resolver = contentResolver
            val contentValues = contentValuesOf(
                Pair(MediaStore.MediaColumns.MIME_TYPE, "application/zip"),
                Pair(MediaStore.MediaColumns.RELATIVE_PATH, BASE_DOWNLOAD_EXPORT_DIR),
                Pair(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            )
            // Creates a new entry in the shared Downloads collection. A null result is turned into
            // an IOException, so the catch below reports false.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create new MediaStore record.")

            val outputStream = resolver.openOutputStream(uri)
                ?: throw IOException("Failed to get output stream.")

            // use closes the MediaStore output stream after the copy; the input stream is closed
            // by the caller's use block.
            outputStream.use { IOUtils.copy(inputStream, it) }

            return true
        } catch (e: Exception) {
            // Any exception, from insert, openOutputStream or the copy, makes the save count as
            // failed.
            return false
        }
    }
}
