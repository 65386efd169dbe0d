/*
 * Builds a GeoJSON FeatureCollection from the screen's areas and saves it as a file, one Polygon
 * feature per area. Each feature's properties are the IP4T form values of the matching holder, all
 * turned into strings. onSaveClick gathers the features, serializes them with Gson and writes them
 * to a private temp file named "tmp". It then hands that file to saveFileGeoJson, which copies it
 * to public storage through MediaStore Downloads on Android Q and later, or by a direct file copy
 * on older versions. areas, ip4tdaHolders, workspace and exportPath are inherited members, not
 * declared here.
 */
package galbevia.project.app.galbevia.export

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.contentValuesOf
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.apache.poi.util.IOUtils
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.disable
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.show
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * Export screen that writes the IP4T data of the current workspace as GeoJSON.
 */
class ExportIP4TToGeoJson : BaseExportableAreaDetail() {

    companion object {
        /**
         * Absolute folder used on versions below Q, where the file is copied directly.
         */
        val BASE_EXPORT_DIR = BASE_EXPORT_PATH + "/GEOJSON/IP4T"
        /**
         * Used on Q and later both for the shown export path and as the MediaStore RELATIVE_PATH
         * in saveStreamToStorage.
         */
        val BASE_DOWNLOAD_EXPORT_DIR = BASE_DOWNLOAD_STORAGE_PATH + "/GEOJSON/IP4T"
    }

    /**
     * The file name is the workspace name plus ".geojson". A null workspace interpolates as
     * "null.geojson". For example, workspace "Blok A" on API 29 gives
     * "$BASE_DOWNLOAD_EXPORT_DIR/Blok A.geojson".
     */
    override fun getExportPath(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                "$BASE_DOWNLOAD_EXPORT_DIR/${workspace?.name}.geojson"
            } else {
                "$BASE_EXPORT_DIR/${workspace?.name}.geojson"
            }
    }


    override fun onSaveClick() {
        // The loading overlay is shown before all the work below runs on this call, and is hidden
        // at the end on both the success and the failure branch.
        findViewById<LinearLayout>(R.id.loadingContainer).show()

        // One map per area, in the same order as areas.
        val features = arrayListOf<Map<String, Any>>()

        // Each area entry supplies an id to match holders, a data map for the sync flag and
        // toObject for the geometry.
        areas.forEach {

            val properties = linkedMapOf<String, Any>()
            // Uses the first IP4T holder whose id matches the area. If there is none, value is
            // null and every field below becomes the text "null".
            val holder = ip4tdaHolders.find { h -> h.id == it.id }

            // Each field below is looked up with a key from prefix(name, section). A missing key
            // or a null value becomes the string "null" through toString on a nullable.
            val value = holder?.values

            // Some form keys differ from the output names, for example "jalan2" is written as
            // "jalan" and "pekerjaan2" as "pekerjaan".
            val nis = value?.get(prefix("nis", "ip4tSubjek")).toString()
            val nama_pemilik = value?.get(prefix("nama_pemilik", "ip4tSubjek")).toString()
            val jalan = value?.get(prefix("jalan2", "ip4tSubjek")).toString()
            val rtrw = value?.get(prefix("rtrw", "ip4tSubjek")).toString()
            val desa = value?.get(prefix("desa", "ip4tSubjek")).toString()
            val kecamatan = value?.get(prefix("kecamatan", "ip4tSubjek")).toString()
            val kabupaten = value?.get(prefix("kabupaten", "ip4tSubjek")).toString()
            val umur = value?.get(prefix("umur", "ip4tSubjek")).toString()
            val no_ktp = value?.get(prefix("no_ktp", "ip4tSubjek")).toString()
            val pekerjaan = value?.get(prefix("pekerjaan2", "ip4tSubjek")).toString()
            val status_perkawinan = value?.get(prefix("status_perkawinan2", "ip4tSubjek")).toString()
            val domisili = value?.get(prefix("domisili", "ip4tSubjek")).toString()
            val jumlah_anggota_keluarga = value?.get(prefix("jumlah_anggota_keluarga", "ip4tSubjek")).toString()
            val tahun_memiliki = value?.get(prefix("tahun_memiliki", "ip4tSubjek")).toString()

            // Fields of the "ip4tSubjek2" section, written with the same names as their keys.
            val nama_penguasa = value?.get(prefix("nama_penguasa", "ip4tSubjek2")).toString()
            val jalan_penguasa = value?.get(prefix("jalan_penguasa", "ip4tSubjek2")).toString()
            val rtrw_penguasa = value?.get(prefix("rtrw_penguasa", "ip4tSubjek2")).toString()
            val desa_penguasa = value?.get(prefix("desa_penguasa", "ip4tSubjek2")).toString()
            val kecamatan_penguasa = value?.get(prefix("kecamatan_penguasa", "ip4tSubjek2")).toString()
            val kabupaten_penguasa = value?.get(prefix("kabupaten_penguasa", "ip4tSubjek2")).toString()
            val umur_penguasa = value?.get(prefix("umur_penguasa", "ip4tSubjek2")).toString()
            val no_ktp_penguasa = value?.get(prefix("no_ktp_penguasa", "ip4tSubjek2")).toString()
            val pekerjaan_penguasa = value?.get(prefix("pekerjaan_penguasa", "ip4tSubjek2")).toString()
            val status_perkawinan_penguasa = value?.get(prefix("status_perkawinan_penguasa", "ip4tSubjek2")).toString()
            val domisili_penguasa = value?.get(prefix("domisili_penguasa", "ip4tSubjek2")).toString()
            val jml_anggota_keluarga_penguasa = value?.get(prefix("jml_anggota_keluarga_penguasa", "ip4tSubjek2")).toString()
            val tahun_penguasaan = value?.get(prefix("tahun_penguasaan", "ip4tSubjek2")).toString()

            // The "ip4tObjek" section, where "nib2" becomes "nib" and "penguasaan_tanah_objek"
            // becomes "penguasaan_tanah".
            val nib = value?.get(prefix("nib2", "ip4tObjek")).toString()
            val no_pbb = value?.get(prefix("no_pbb", "ip4tObjek")).toString()
            val jalan_objek = value?.get(prefix("jalan_objek", "ip4tObjek")).toString()
            val rtrw_objek = value?.get(prefix("rtrw_objek", "ip4tObjek")).toString()
            val desa_objek = value?.get(prefix("desa_objek", "ip4tObjek")).toString()
            val kecamatan_objek = value?.get(prefix("kecamatan_objek", "ip4tObjek")).toString()
            val kabupaten_objek = value?.get(prefix("kabupaten_objek", "ip4tObjek")).toString()
            val luas_objek = value?.get(prefix("luas_objek", "ip4tObjek")).toString()
            val penguasaan_tanah = value?.get(prefix("penguasaan_tanah_objek", "ip4tObjek")).toString()
            val perolehan_tanah = value?.get(prefix("perolehan_tanah", "ip4tObjek")).toString()
            val pemilikan_tanah = value?.get(prefix("pemilikan_tanah", "ip4tObjek")).toString()
            val no_sertifikat = value?.get(prefix("no_sertifikat", "ip4tObjek")).toString()
            val penggunaan_bidang_objek = value?.get(prefix("penggunaan_bidang_objek", "ip4tObjek")).toString()

            // Fields of the "ip4tObjek2" section.
            val jenis_pemanfaatan = value?.get(prefix("jenis_pemanfaatan", "ip4tObjek2")).toString()
            val manfaat_bidang = value?.get(prefix("manfaat_bidang", "ip4tObjek2")).toString()
            val indikasi_tanah = value?.get(prefix("indikasi_tanah", "ip4tObjek2")).toString()
            val potensi_tanah_objek = value?.get(prefix("potensi_tanah_objek", "ip4tObjek2")).toString()
            val skp_tanah = value?.get(prefix("skp_tanah", "ip4tObjek2")).toString()
            val jenis_nilai = value?.get(prefix("jenis_nilai", "ip4tObjek2")).toString()
            val nilai_tanah = value?.get(prefix("nilai_tanah", "ip4tObjek2")).toString()
            val rencana_tata = value?.get(prefix("rencana_tata", "ip4tObjek2")).toString()

            // Fields of the "ip4tAkses" section.
            val jaminan_sertifikat = value?.get(prefix("jaminan_sertifikat", "ip4tAkses")).toString()
            val potensi_akses = value?.get(prefix("potensi_akses", "ip4tAkses")).toString()
            val jenis_bantuan = value?.get(prefix("jenis_bantuan", "ip4tAkses")).toString()
            val bantuan_dari = value?.get(prefix("bantuan_dari", "ip4tAkses")).toString()
            val tanggal_bantuan = value?.get(prefix("tanggal_bantuan", "ip4tAkses")).toString()

            // These two income fields also come from "ip4tAkses".
            val pendapatan_sebelum = value?.get(prefix("pendapatan_sebelum", "ip4tAkses")).toString()
            val pendapatan_sesudah = value?.get(prefix("pendapatan_sesudah", "ip4tAkses")).toString()

            // linkedMapOf keeps insertion order, so the JSON properties come out in the order they
            // are assigned here.
            properties["nis"] = nis
            properties["nama_pemilik"] = nama_pemilik
            properties["jalan"] = jalan
            properties["rtrw"] = rtrw
            properties["desa"] = desa
            properties["kecamatan"] = kecamatan
            properties["kabupaten"] = kabupaten
            properties["umur"] = umur
            properties["no_ktp"] = no_ktp
            properties["pekerjaan"] = pekerjaan
            properties["status_perkawinan"] = status_perkawinan
            properties["domisili"] = domisili
            properties["jumlah_anggota_keluarga"] = jumlah_anggota_keluarga
            properties["tahun_memiliki"] = tahun_memiliki

            properties["nama_penguasa"] = nama_penguasa
            properties["jalan_penguasa"] = jalan_penguasa
            properties["rtrw_penguasa"] = rtrw_penguasa
            properties["desa_penguasa"] = desa_penguasa
            properties["kecamatan_penguasa"] = kecamatan_penguasa
            properties["kabupaten_penguasa"] = kabupaten_penguasa
            properties["umur_penguasa"] = umur_penguasa
            properties["no_ktp_penguasa"] = no_ktp_penguasa
            properties["pekerjaan_penguasa"] = pekerjaan_penguasa
            properties["status_perkawinan_penguasa"] = status_perkawinan_penguasa
            properties["domisili_penguasa"] = domisili_penguasa
            properties["jml_anggota_keluarga_penguasa"] = jml_anggota_keluarga_penguasa
            properties["tahun_penguasaan"] = tahun_penguasaan

            properties["nib"] = nib
            properties["no_pbb"] = no_pbb
            properties["jalan_objek"] = jalan_objek
            properties["rtrw_objek"] = rtrw_objek
            properties["desa_objek"] = desa_objek
            properties["kecamatan_objek"] = kecamatan_objek
            properties["kabupaten_objek"] = kabupaten_objek
            properties["luas_objek"] = luas_objek
            properties["penguasaan_tanah"] = penguasaan_tanah
            properties["perolehan_tanah"] = perolehan_tanah
            properties["pemilikan_tanah"] = pemilikan_tanah
            properties["no_sertifikat"] = no_sertifikat
            properties["penggunaan_bidang_objek"] = penggunaan_bidang_objek

            properties["jenis_pemanfaatan"] = jenis_pemanfaatan
            properties["manfaat_bidang"] = manfaat_bidang
            properties["indikasi_tanah"] = indikasi_tanah
            properties["potensi_tanah_objek"] = potensi_tanah_objek
            properties["skp_tanah"] = skp_tanah
            properties["jenis_nilai"] = jenis_nilai
            properties["nilai_tanah"] = nilai_tanah
            properties["rencana_tata"] = rencana_tata

            properties["jaminan_sertifikat"] = jaminan_sertifikat
            properties["potensi_akses"] = potensi_akses
            properties["jenis_bantuan"] = jenis_bantuan
            properties["bantuan_dari"] = bantuan_dari
            properties["tanggal_bantuan"] = tanggal_bantuan

            properties["pendapatan_sebelum"] = pendapatan_sebelum
            properties["pendapatan_sesudah"] = pendapatan_sesudah

            // The stroke is yellow for every area, whatever its sync state.
            properties["stroke"] = "#FFFF00"
            // The fill is set again just below from data["syc"]. It is red when that value is
            // true, and yellow when it is false, when the key is absent or when data is null.
            properties["fill"] = "#FFFF00"

            // Synced areas are filled red
            properties["fill"] = it.data?.let { dat ->
                dat["syc"]?.let { syc ->
                    if (syc as Boolean) "#FF0000" else "#FFFF00"
                }
            } ?: "#FFFF00"

            // If the conversion yields null, coordinates is null and the ring list holds a single
            // null. Points are written as [longitude, latitude] because GeoJSON orders positions
            // that way, so lat -6.2, lon 106.8 becomes [106.8, -6.2].
            val area = it.toObject(Area::class.java)
            val coordinates = area?.closedPoints()?.map { pt -> arrayListOf(pt.longitude, pt.latitude) }?.toList()
            // Wrapping coordinates in one more list gives the Polygon its array of rings, here a
            // single outer ring.
            val feature = mapOf(
                    "geometry" to mapOf(
                            "coordinates" to arrayListOf(coordinates),
                            "type" to "Polygon"
                    ),
                    "properties" to properties,
                    "type" to "Feature"
            )
            // With no areas, features stays empty and the export still writes a valid, empty
            // collection.
            features.add(feature)
        }

        // Top-level GeoJSON object that holds all the features.
        val data = mapOf(
                "type" to "FeatureCollection",
                "features" to features
        )

        // The whole document is built in memory as one string before it is written.
        val jsonData = Gson().toJson(data)
        // MODE_PRIVATE replaces any earlier "tmp" in the app's internal files directory. Closing
        // the writer flushes the data before the file is read back.
        val writer = OutputStreamWriter(openFileOutput("tmp", Context.MODE_PRIVATE))
        writer.append(jsonData)
        writer.close()

        // Resolves to the same internal file that openFileOutput just wrote.
        val fileGeoJson = getFileStreamPath("tmp")

        // Thanks to the short-circuit, saving is tried only when the temp file exists.
        if (fileGeoJson.exists() && saveFileGeoJson(fileGeoJson)) {
            fileGeoJson.delete()
            Snackbar.make(findViewById(R.id.container), "Data telah diexport ke folder $exportPath", Snackbar.LENGTH_LONG).setAction("") {}.show()
            // After a successful export the button is disabled, so the same screen can't start a
            // second export.
            findViewById<Button>(R.id.btnExport).disable()
        } else {
            // Reached when the temp file is missing or saveFileGeoJson returns false.
            Snackbar.make(findViewById(R.id.container), "Data gagal diexport", Snackbar.LENGTH_SHORT).show()
        }

        // Runs after either branch.
        findViewById<LinearLayout>(R.id.loadingContainer).gone()
    }


    /** Returns whether the file was saved; the temp file is deleted either way. */
    private fun saveFileGeoJson(fileGeoJson: File): Boolean {
        // On Q and later the file goes through MediaStore, and its name is the last path segment
        // of exportPath, for example "Blok A.geojson". Below Q, copyTo with overwrite true
        // replaces any earlier export at exportPath.
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // use closes the input stream even when saveStreamToStorage fails.
            FileInputStream(fileGeoJson).use { saveStreamToStorage(it, File(exportPath).name) }
        } else {
            fileGeoJson.copyTo(File(exportPath), true)
            true
        }
        // The delete runs after both branches, before the result is reported.
        fileGeoJson.delete()
        if (saved) Snackbar.make(findViewById(R.id.container), "Data telah diexport ke folder $exportPath", Snackbar.LENGTH_LONG).setAction("") {}.show()
        return saved
    }


    /**
     * Expression-bodied try: it returns true after a full copy and false on any exception,
     * including the two IOExceptions thrown below.
     */
    private fun saveStreamToStorage(inputStream: FileInputStream, fileName: String): Boolean = try {
        // The record gets the GeoJSON MIME type, the relative Downloads subfolder and the display
        // name. RELATIVE_PATH exists only from API 29, which matches the Q check in the caller.
        val values = contentValuesOf(
                MediaStore.Downloads.MIME_TYPE to "application/vnd.geo+json",
                MediaStore.MediaColumns.RELATIVE_PATH to BASE_DOWNLOAD_EXPORT_DIR,
                MediaStore.MediaColumns.DISPLAY_NAME to fileName
        )

        // insert returns null when no record can be created, and that case is turned into an
        // exception so it ends as false.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Failed to create new MediaStore record.")


        // A null stream is treated the same way as a failed insert.
        val outputStream = contentResolver.openOutputStream(uri)
                ?: throw IOException("Failed to get output stream.")

        // use closes the output stream after IOUtils.copy has moved all bytes from the temp file.
        outputStream.use { IOUtils.copy(inputStream, it) }
        true
    } catch (e: Exception) {
        false
    }
}
