/*
 * Turns the workspace's areas into a zipped shapefile export with an encrypted status report
 * beside it. The save click builds a GeoJSON FeatureCollection on the UI thread, with one polygon
 * per area and that area's form answers as attributes. It then hands the JSON string to a
 * background task. That task writes the JSON to private storage, lets GDAL copy it into a
 * shapefile in a temp dir, and adds a projection file and a PGP-encrypted CSV. It zips all of
 * these and saves the zip to Downloads or the export dir, depending on the Android version.
 * Integer codes carry the outcome back to the UI.
 */
package galbevia.project.app.galbevia.export

import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.contentValuesOf

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStreamWriter

import net.kibotu.pgp.Pgp

import org.apache.poi.util.IOUtils
import org.gdal.ogr.ogr
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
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
import galbevia.project.app.galbevia.utils.stringFromAssets

/**
 * Reads areas, delinasiHolders, ip4tdaHolders, dataHolders and workspace, which it inherits from
 * BaseExportableAreaDetail, so they must be loaded before the export button is pressed.
 */
class ExportIP4TToShp : BaseExportableAreaDetail() {

    /**
     * jsonToSHP fills this and convertToSHP reads it to build the report CSV, so it is only valid
     * during one background export.
     */
    private val nonEmptyAreaWithstatus = mutableListOf<RtkStatusHolder>()

    /**
     * Builds the whole GeoJSON in memory on the UI thread, then passes only the serialized string
     * to the background task.
     */
    override fun onSaveClick() {
        showLoading()
        val featureCollection: MutableMap<String, Any> = mutableMapOf()
        val features: MutableList<Any> = mutableListOf()

        // A polygon needs at least three vertices, so an area with two points (a line) or fewer is
        // left out of the export entirely.
        val filteredAreas = areas.filter {
            val area = it.toObject(Area::class.java)
            val verticeTotal = area?.points?.size!!
            verticeTotal > 2
        }

        filteredAreas.forEach {

            val properties: MutableMap<String, Any?> = mutableMapOf()
            // Form answers are matched to the area by document id; when no holder matches,
            // delinaVal is null and the field below ends up as the text "null".
            val delinasiHolder = delinasiHolders.firstOrNull { h -> h.id == it.id }
            val delinaVal = delinasiHolder?.values
            // prefix combines a field name with its form group to give the key stored in the
            // values map.
            val delinaNubFormKey = prefix("no_berkas_yuri", "fisik")
            // The string template turns a missing key or missing holder into the literal text
            // "null", so every attribute is always a non-null String.
            val nub = "${delinaVal?.get(delinaNubFormKey)}"
            // Every field from here down to pendapatan_sesudah is read from this one holder's
            // values map, across the ip4tSubjek, ip4tSubjek2, ip4tObjek, ip4tObjek2 and ip4tAkses
            // groups.
            val ip4tdaHolder = ip4tdaHolders.firstOrNull { h -> h.id == it.id }
            val values = ip4tdaHolder?.values
            val nisFormKey = prefix("nis", "ip4tSubjek")
            val nis= "${values?.get(nisFormKey)}"
            val namaPemilikFormKey = prefix("nama_pemilik", "ip4tSubjek")
            val namaPemilik = "${values?.get(namaPemilikFormKey)}"
            val jalanFormKey = prefix("jalan2", "ip4tSubjek")
            val jalan = "${values?.get(jalanFormKey)}"
            val rtrwFormKey = prefix("rtrw", "ip4tSubjek")
            val rtrw = "${values?.get(rtrwFormKey)}"
            val desaFormKey = prefix("desa", "ip4tSubjek")
            val desa = "${values?.get(desaFormKey)}"
            val kecamatanFormKey = prefix("kecamatan", "ip4tSubjek")
            val kecamatan = "${values?.get(kecamatanFormKey)}"
            val kabupatenFormKey = prefix("kabupaten", "ip4tSubjek")
            val kabupaten = "${values?.get(kabupatenFormKey)}"
            val umurFormKey = prefix("umur", "ip4tSubjek")
            val umur = "${values?.get(umurFormKey)}"
            val noKtpFormKey = prefix("no_ktp", "ip4tSubjek")
            val noKtp = "${values?.get(noKtpFormKey)}"
            val pekerjaanFormKey = prefix("pekerjaan2", "ip4tSubjek")
            val pekerjaan = "${values?.get(pekerjaanFormKey)}"
            val statusPerkawinanFormKey = prefix("status_perkawinan2", "ip4tSubjek")
            val statusPerkawinan = "${values?.get(statusPerkawinanFormKey)}"
            val domisiliFormKey = prefix("domisili", "ip4tSubjek")
            val domisili = "${values?.get(domisiliFormKey)}"
            val jlhAnggotaKeluargaFormKey = prefix("jumlah_anggota_keluarga", "ip4tSubjek")
            val jlhAnggotaKeluarga = "${values?.get(jlhAnggotaKeluargaFormKey)}"
            val thnMemilikiFormKey = prefix("tahun_memiliki", "ip4tSubjek")
            val thnMemiliki = "${values?.get(thnMemilikiFormKey)}"
            // Same map as above, but these keys carry the ip4tSubjek2 group instead of ip4tSubjek.
            val namapenguasaFormKey = prefix("nama_penguasa", "ip4tSubjek2")
            val namapenguasa = "${values?.get(namapenguasaFormKey)}"
            val jalanPenguasaFormKey = prefix("jalan_penguasa", "ip4tSubjek2")
            val jalanPenguasa = "${values?.get(jalanPenguasaFormKey)}"
            val rtrwPenguasaFormKey = prefix("rtrw_penguasa", "ip4tSubjek2")
            val rtrwPenguasa = "${values?.get(rtrwPenguasaFormKey)}"
            val desaPenguasaFormKey = prefix("desa_penguasa", "ip4tSubjek2")
            val desaPenguasa = "${values?.get(desaPenguasaFormKey)}"
            val kecamatanPenguasaFormKey = prefix("kecamatan_penguasa", "ip4tSubjek2")
            val kecamatanPenguasa = "${values?.get(kecamatanPenguasaFormKey)}"
            val kabupatenPenguasaFormKey = prefix("kabupaten_penguasa", "ip4tSubjek2")
            val kabupatenPenguasa = "${values?.get(kabupatenPenguasaFormKey)}"
            val umurPenguasaFormKey = prefix("umur_penguasa", "ip4tSubjek2")
            val umurPenguasa = "${values?.get(umurPenguasaFormKey)}"
            val noKtpPenguasaFormKey = prefix("no_ktp_penguasa", "ip4tSubjek2")
            val noktpPenguasa = "${values?.get(noKtpPenguasaFormKey)}"
            val pekerjaanPenguasaFormKey = prefix("pekerjaan_penguasa", "ip4tSubjek2")
            val pekerjaanPenguasa = "${values?.get(pekerjaanPenguasaFormKey)}"
            val statusPerkawinanPenguasaFormKey = prefix("status_perkawinan_penguasa", "ip4tSubjek2")
            val statusPerkawinanPenguasa = "${values?.get(statusPerkawinanPenguasaFormKey)}"
            val domisiliPenguasaFormKey = prefix("domisili_penguasa", "ip4tSubjek2")
            val domisiliPenguasa = "${values?.get(domisiliPenguasaFormKey)}"
            val jlhAnggotaKeluargaPenguasaFormKey = prefix("jml_anggota_keluarga_penguasa", "ip4tSubjek2")
            val jlhAnggotaKeluargaPenguasa = "${values?.get(jlhAnggotaKeluargaPenguasaFormKey)}"
            val tahunPenguasaanFormKey = prefix("tahun_penguasaan", "ip4tSubjek2")
            val tahunPenguasaan = "${values?.get(tahunPenguasaanFormKey)}"
            // The form key is nib2, but it is exported under the attribute name nib further down.
            val nibObjekFormKey = prefix("nib2", "ip4tObjek")
            val nibObjek = "${values?.get(nibObjekFormKey)}"
            val noPBBFormKey = prefix("no_pbb", "ip4tObjek")
            val noPBB = "${values?.get(noPBBFormKey)}"
            val jalanObjekFormKey = prefix("jalan_objek", "ip4tObjek")
            val jalanObjek = "${values?.get(jalanObjekFormKey)}"
            val rtrwObjekFormKey = prefix("rtrw_objek", "ip4tObjek")
            val rtrwObjek = "${values?.get(rtrwObjekFormKey)}"
            val desaObjekFormKey = prefix("desa_objek", "ip4tObjek")
            val desaObjek = "${values?.get(desaObjekFormKey)}"
            val kecamatanObjekFormKey = prefix("kecamatan_objek", "ip4tObjek")
            val kecamatanObjek = "${values?.get(kecamatanObjekFormKey)}"
            val kabupatenObjekFormKey = prefix("kabupaten_objek", "ip4tObjek")
            val kabupatenObjek = "${values?.get(kabupatenObjekFormKey)}"
            val luasObjekFormKey = prefix("luas_objek", "ip4tObjek")
            val luasObjek = "${values?.get(luasObjekFormKey)}"
            val penguasaanTanahFormKey = prefix("penguasaan_tanah_objek", "ip4tObjek")
            val penguasaanTanah = "${values?.get(penguasaanTanahFormKey)}"
            val perolehanTanahFormKey = prefix("perolehan_tanah", "ip4tObjek")
            val perolehanTanah = "${values?.get(perolehanTanahFormKey)}"
            val pemilikanTanahFormKey = prefix("pemilikan_tanah", "ip4tObjek")
            val pemilikanTanah = "${values?.get(pemilikanTanahFormKey)}"
            val nomorSertifikatFormKey = prefix("no_sertifikat", "ip4tObjek")
            val nomorSertifikat = "${values?.get(nomorSertifikatFormKey)}"
            val penggunaanBidangFormKey = prefix("penggunaan_bidang_objek", "ip4tObjek")
            val penggunaanBidang = "${values?.get(penggunaanBidangFormKey)}"
            val jenisPemanfaatanFormKey = prefix("jenis_pemanfaatan", "ip4tObjek2")
            val jenisPemanfaatan = "${values?.get(jenisPemanfaatanFormKey)}"
            val manfaatBidangFormKey = prefix("manfaat_bidang", "ip4tObjek2")
            val manfaatBidang = "${values?.get(manfaatBidangFormKey)}"
            val indikasiTanahFormKey = prefix("indikasi_tanah", "ip4tObjek2")
            val indikasiTanah = "${values?.get(indikasiTanahFormKey)}"
            val potensiTanahObjekFormKey = prefix("potensi_tanah_objek", "ip4tObjek2")
            val potensiTanahObjek = "${values?.get(potensiTanahObjekFormKey)}"
            val skpTanahFormKey = prefix("skp_tanah", "ip4tObjek2")
            val skpTanah = "${values?.get(skpTanahFormKey)}"
            val jenisNilaiFormKey = prefix("jenis_nilai", "ip4tObjek2")
            val jenisNilai = "${values?.get(jenisNilaiFormKey)}"
            val nilaiTanahFormKey = prefix("nilai_tanah", "ip4tObjek2")
            val nilaiTanah = "${values?.get(nilaiTanahFormKey)}"
            val rencanaTataFormKey = prefix("rencana_tata", "ip4tObjek2")
            val rencanaTata = "${values?.get(rencanaTataFormKey)}"
            val jaminanSertifikatFormKey = prefix("jaminan_sertifikat", "ip4tAkses")
            val jaminanSertifikat = "${values?.get(jaminanSertifikatFormKey)}"
            val potensiAksesFormKey = prefix("potensi_akses", "ip4tAkses")
            val potensiAkses = "${values?.get(potensiAksesFormKey)}"
            val jenisBantuanFormKey = prefix("jenis_bantuan", "ip4tAkses")
            val jenisBantuan = "${values?.get(jenisBantuanFormKey)}"
            val bantuanDariFormKey = prefix("bantuan_dari", "ip4tAkses")
            val bantuanDari = "${values?.get(bantuanDariFormKey)}"
            val tanggalBantuanFormKey = prefix("tanggal_bantuan", "ip4tAkses")
            val tanggalBantuan = "${values?.get(tanggalBantuanFormKey)}"
            val pendapatanSebelumFormKey = prefix("pendapatan_sebelum", "ip4tAkses")
            val pendapatanSebelum = "${values?.get(pendapatanSebelumFormKey)}"
            val pendapatanSesudahFormKey = prefix("pendapatan_sesudah", "ip4tAkses")
            val pendapatansesudah = "${values?.get(pendapatanSesudahFormKey)}"


            // These map keys become the shapefile's attribute columns. DBF limits field names to
            // ten characters, so the GDAL driver shortens longer keys such as
            // jml_anggota_keluarga_penguasa.
            properties["nub"] = nub
            properties["nis"] = nis
            properties["nama_pemilik"] = namaPemilik
            properties["jalan"] = jalan
            properties["rtrw"] = rtrw
            properties["desa"] = desa
            properties["kecamatan"] = kecamatan
            properties["kabupaten"] = kabupaten
            properties["umur"] = umur
            properties["no_ktp"] = noKtp
            properties["pekerjaan"] = pekerjaan
            properties["status_perkawinan"] = statusPerkawinan
            properties["domisili"] = domisili
            properties["jumlah_anggota_keluarga"] = jlhAnggotaKeluarga
            properties["tahun_memiliki"] = thnMemiliki
            properties["nama_penguasa"] = namapenguasa
            properties["jalan_penguasa"] = jalanPenguasa
            properties["rtrw_penguasa"] = rtrwPenguasa
            properties["desa_penguasa"] = desaPenguasa
            properties["kecamatan_penguasa"] = kecamatanPenguasa
            properties["kabupaten_penguasa"] = kabupatenPenguasa
            properties["umur_penguasa"] = umurPenguasa
            properties["no_ktp_penguasa"] = noktpPenguasa
            properties["pekerjaan_penguasa"] = pekerjaanPenguasa
            properties["status_perkawinan_penguasa"] = statusPerkawinanPenguasa
            properties["domisili_penguasa"] = domisiliPenguasa
            properties["jml_anggota_keluarga_penguasa"] = jlhAnggotaKeluargaPenguasa
            properties["tahun_penguasaan"] = tahunPenguasaan
            properties["nib"] = nibObjek
            properties["no_pbb"] = noPBB
            properties["jalan_objek"] = jalanObjek
            properties["rtrw_objek"] = rtrwObjek
            properties["desa_objek"] = desaObjek
            properties["kecamatan_objek"] = kecamatanObjek
            properties["kabupaten_objek"] = kabupatenObjek
            properties["luas_objek"] = luasObjek
            properties["penguasaan_tanah"] = penguasaanTanah
            properties["perolehan_tanah"] = perolehanTanah
            properties["pemilikan_tanah"] = pemilikanTanah
            properties["no_sertifikat"] = nomorSertifikat
            properties["penggunaan_bidang"] = penggunaanBidang
            properties["jenis_pemanfaatan"] = jenisPemanfaatan
            properties["manfaat_bidang"] = manfaatBidang
            properties["indikasi_tanah"] = indikasiTanah
            properties["potensi_tanah_objek"] = potensiTanahObjek
            properties["skp_tanah"] = skpTanah
            properties["jenis_nilai"] = jenisNilai
            properties["nilai_tanah"] = nilaiTanah
            properties["rencana_tata"] = rencanaTata
            properties["jaminan_sertifikat"] = jaminanSertifikat
            properties["potensi_akses"] = potensiAkses
            properties["jenis_bantuan"] = jenisBantuan
            properties["bantuan_dari"] = bantuanDari
            properties["tanggal_bantuan"] = tanggalBantuan
            properties["pendapatan_sebelum"] = pendapatanSebelum
            properties["pendapatan_sesudah"] = pendapatansesudah
            // Both colours start equal. The fill alone changes below, and only when the document's
            // syc field is true.
            properties["stroke"] = "#FFFF00"
            properties["fill"] = "#FFFF00"
            // A missing syc field leaves the default fill in place.
            it.data?.get("syc")?.let { synchronized ->
                if (synchronized as Boolean) properties["fill"] = "#FF0000"
            }

            // The area is converted again here because the filter above kept the raw documents,
            // not the converted objects.
            val area = it.toObject(Area::class.java)
            val points = area?.closedPoints()
            // GeoJSON positions are longitude first, then latitude, so each point becomes [lon,
            // lat].
            val geometries = points?.map { p -> listOf(p.longitude, p.latitude) }

            // A GeoJSON Polygon's coordinates are a list of rings, so the single outer ring is
            // wrapped in one more list.
            features.add(
                mapOf(
                    "geometry" to mapOf(
                        "coordinates" to listOf(geometries), "type" to "Polygon"
                    ), "properties" to properties, "type" to "Feature"
                )
            )
        }

        // The map has the top-level FeatureCollection shape that GDAL's GeoJSON driver opens.
        featureCollection["type"] = "FeatureCollection"
        featureCollection["features"] = features

        // Gson serializes the nested maps and lists into plain JSON objects and arrays.
        val jsonString = Gson().toJson(featureCollection)
        // The conversion, zipping and saving run off the UI thread, which keeps drawing the loading
        // view (the button stays disabled meanwhile); the result is shown back on the UI thread.
        doAsync {
            // 0 means success. -1 means the JSON file was missing or GDAL could not open it or
            // lacks the shapefile driver. -2 means the conversion or the saving of the zip failed,
            // or something on the way threw.
            val statusCode = runCatching { jsonToSHP(jsonString) }.getOrDefault(-2)

            uiThread {
                // The export button stays disabled after a successful export, so one screen exports
                // once. The Snackbar action copies the zip path to the clipboard.
                if (statusCode == 0) {
                    // The Snackbar needs a view inside the layout to attach to, and the card
                    // container serves.
                    val container = findViewById<CardView>(R.id.container)
                    Snackbar.make(container, "Area telah diexport", Snackbar.LENGTH_LONG).setAction("Salin") {
                        copyText(this@ExportIP4TToShp, getExportPath())
                        Toast.makeText(this@ExportIP4TToShp, "${getExportPath()} telah diexport ke file SHP", Toast.LENGTH_SHORT)
                            .show()
                    }.show()
                    // Disabling happens only on success, so a failed export can be tried again.
                    findViewById<Button>(R.id.btnExport).disable()
                } else {
                    val container = findViewById<CardView>(R.id.container)
                    Snackbar.make(container, "Area gagal diexport", Snackbar.LENGTH_SHORT).show()
                    // Re-enables the button so the user can retry after a failure.
                    enableExport()
                }
                // Hidden in both branches, so the loading view never outlives the background task.
                findViewById<LinearLayout>(R.id.loadingContainer).gone()
                Log.d("convertToSHP", "loadingContainer.gone()")
            }
        }
    }

    /**
     * The SDK check matches the one in saveFileSHP, so the path shown and copied to the clipboard
     * is where the zip went. A null workspace gives a file named null.zip.
     */
    override fun getExportPath(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "$BASE_DOWNLOAD_EXPORT_DIR/${workspace?.name}.zip"
        } else {
            "$BASE_EXPORT_DIR/${workspace?.name}.zip"
        }
    }

    /**
     * Returns 0 when the zip was saved and -2 when conversion or saving failed. It returns -1 only
     * when the JSON file could not be found after writing.
     */
    fun jsonToSHP(json: String): Int {

        // Clearing first keeps a second export on the same screen from reporting each status
        // holder twice.
        nonEmptyAreaWithstatus.clear()
        nonEmptyAreaWithstatus.addAll(dataHolders.filter { !it.statusses.isEmpty()})

        // Spaces become underscores, and this one name is the JSON file name, the shapefile base
        // name and, after "shp_", the temp-dir prefix: Kotlin's createTempDir rejects a prefix
        // shorter than three characters, which a workspace name of one or two would be. A null
        // workspace gives the name "null".
        val baseName = workspace?.name?.replace(" ", "_")
        // createTempDir appends a random suffix, so repeated exports of one workspace get separate
        // directories.
        val tempDir = createTempDir("shp_$baseName").path

        val jsonFileName = "$baseName.json"

        // Delete First If Exists
        File("$filesDir/$jsonFileName").delete()

        // The writer is closed inside use so its buffer reaches the file before GDAL opens it by
        // path below.
        openFileOutput(jsonFileName, MODE_PRIVATE).use {
            with(OutputStreamWriter(it)) {
                write(json)
                close()
            }
        }

        // Resolves the same name inside filesDir, where openFileOutput just wrote it.
        val jsonFile = getFileStreamPath(jsonFileName)

        if (!jsonFile.exists()) {
            return -1
        }

        val shpGenerateStatusCode = convertToSHP(
                fInput = "$jsonFile",
                fTempDir = tempDir,
                fOutputFilename = baseName)

        // Any nonzero code from the conversion, including its -1 cases, is reported to the UI as
        // -2, and the JSON file is deleted either way.
        if (shpGenerateStatusCode != 0)  {
            jsonFile.delete()
            return -2
        }

        jsonFile.delete()

        return 0
    }

    /**
     * Returns 0 after the zip is saved, or -1 if GDAL cannot open the input, lacks the shapefile
     * driver, fails the copy, or the save returns false.
     */
    fun convertToSHP(fInput: String, fTempDir: String, fOutputFilename: String?): Int {
        // Drivers must be registered before Open and GetDriverByName can find the GeoJSON and
        // shapefile drivers.
        ogr.RegisterAll()
        // The second argument 0 opens the source read-only.
        val jsonSource = ogr.Open(fInput, 0) ?: return -1

        val driverName = "ESRI Shapefile"
        val shpDriver = ogr.GetDriverByName(driverName)
        if (shpDriver != null) {
            // GDAL names the GeoJSON layer after the input file's base name, so this copy writes
            // $fOutputFilename.shp, .shx and .dbf into the temp dir. The zip list below depends on
            // those exact names. A copy that fails gives null, and the export fails.
            val shpSource = shpDriver.CopyDataSource(jsonSource, fTempDir) ?: return -1
            // The WKT string is read from resources while the activity context is at hand and
            // written out as the .prj file below.
            val wgs84WKT = getString(R.string.wgs_84)
            // In GDAL's Java bindings, delete() on a data source closes it and frees the native
            // handle, so jsonSource must not be used after this.
            jsonSource.delete()

            // Flushes everything
            shpSource.SyncToDisk()
            // Closes the shapefile data source
            shpSource.delete()
            // Only holders with at least one status go into the report CSV.
            val csvData = CreateReportStatusCsvData(nonEmptyAreaWithstatus).getCsvData()

            // The public key must be set before encrypt, since encryption uses whatever key Pgp
            // last received.
            Pgp.setPublicKey(stringFromAssets("smartptsl.pub", this))
            val csvEnc = Pgp.encrypt(csvData)

            // Only the encrypted text is written, so the plain CSV never reaches disk.
            File("$fTempDir/report.csv").writeText("$csvEnc")
            File("$fTempDir/wgs_1984.prj").writeText(wgs84WKT)

            // Entries are renamed with a _polygon suffix, and the projection file gets the same
            // base name so GIS tools pair it with the .shp. For workspace "Desa A", the entries
            // are Desa_A_polygon.shp, .shx, .dbf and .prj, plus report.csv.
            val filesToZip: MutableList<ZipEntrySource> = mutableListOf(
                    FileSource("${fOutputFilename}_polygon.shp", File("$fTempDir/$fOutputFilename.shp")),
                    FileSource("${fOutputFilename}_polygon.shx", File("$fTempDir/$fOutputFilename.shx")),
                    FileSource("${fOutputFilename}_polygon.dbf", File("$fTempDir/$fOutputFilename.dbf")),
                    FileSource("${fOutputFilename}_polygon.prj", File("$fTempDir/wgs_1984.prj")),
                    FileSource("report.csv", File("$fTempDir/report.csv"))
            )

            // The zip is built in a private file named tmp first, because the final destination
            // differs by Android version and saveFileSHP handles that.
            openFileOutput("tmp", MODE_PRIVATE).use { ZipUtil.pack(filesToZip.toTypedArray(), it) }
            val tmpFile = getFileStreamPath("tmp")
            val saved = saveFileSHP(tmpFile)
            // The temp dir is removed whether or not the save succeeded, but only when nothing
            // above threw.
            File(fTempDir).deleteRecursively()
            // A false save becomes -1 here, which jsonToSHP then reports as -2.
            return if (saved) 0 else -1
        } else {
            return -1
        }
    }

    /**
     * From Android Q the zip goes through MediaStore into Downloads. Below Q it overwrites any
     * existing file at the export path. Returns whether the zip was saved; the temp file is
     * deleted either way, even when the MediaStore write returned false.
     */
    private fun saveFileSHP(createdFile: File): Boolean {
        val saved = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only the file name is used here, since the Downloads subfolder comes from
            // RELATIVE_PATH in saveStreamToStorage.
            val filename = File(getExportPath()).name

            createdFile.inputStream().use { saveStreamToStorage(it, filename) }
        } else {
            // Kotlin's copyTo creates missing parent directories. If it throws, the exception
            // travels up to runCatching in onSaveClick and becomes -2.
            createdFile.copyTo(File(getExportPath()), true)
            true
        }

        createdFile.delete()
        return saved
    }


    /**
     * Inserts a Downloads row, opens a stream to its URI and copies the zip into it. Any
     * exception, including the two thrown for null results, makes it return false.
     */
    private fun saveStreamToStorage(inputStream: FileInputStream, fileName: String): Boolean {
        return try {
            // RELATIVE_PATH puts the file in the same subfolder that getExportPath reports for
            // Android Q and later.
            val contentValues = contentValuesOf(
                    MediaStore.MediaColumns.MIME_TYPE to "application/zip",
                    MediaStore.MediaColumns.RELATIVE_PATH to BASE_DOWNLOAD_EXPORT_DIR,
                    MediaStore.MediaColumns.DISPLAY_NAME to fileName
            )

            val uri = contentResolver
                .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create new MediaStore record.")

            val outputStream = contentResolver.openOutputStream(uri)
                ?: throw IOException("Failed to get output stream.")

            // use closes the MediaStore output stream; the input stream is closed by the caller's
            // own use block.
            outputStream.use { IOUtils.copy(inputStream, it) }
            true
        }
        catch (e: Exception) { false }
    }

    /**
     * Both paths end in SHP/IP4T: the first is used below Android Q and the second as the
     * Downloads-relative path from Q onward.
     */
    companion object {
        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/SHP/IP4T"
        val BASE_DOWNLOAD_EXPORT_DIR = "$BASE_DOWNLOAD_STORAGE_PATH/SHP/IP4T"
    }
}
