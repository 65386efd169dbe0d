/*
 * Checks each export screen of a workspace against the file it writes. twoAreas() signs in and
 * stores in Firestore two areas of workspace ws-1 with their forms, plus one RTK point of area-b;
 * each test then opens an export activity with open(), presses its button through click() and
 * reads the file back. Exports that go to MediaStore.Downloads land in the Downloads provider,
 * which records the inserted ContentValues and keeps the bytes in one temp file; unzip(), dbf()
 * and decrypt() turn those bytes into entries, records and text. Work off the main thread is
 * waited for by polling with waitFor().
 */
package galbevia.project.app.galbevia.export

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.anjlab.android.iab.v3.buy
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.GeoPoint
import galbevia.project.app.galbevia.BuildConfig
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.TableItem
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipInputStream
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The exports of a workspace of two areas with their forms filled: each file, read back, holds
 * each area's own values, and goes to its own folder.
 */
@RunWith(RobolectricTestRunner::class)
class ExportsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val email = "tani@example.com"
    /**
     * The workspace every area and line is stored under, and the one open() passes to the export
     * screens by default.
     */
    private val workspace = Workspace(id = "ws-1", name = "Desa Maju")

    @Before
    fun twoAreas() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        // Index 0 is area-a at longitude 106.8 and index 1 is area-b at 106.801; each triangle
        // spans 0.0005 degrees, so they do not overlap and the GeoJSON test can tell the areas
        // apart by their first longitude.
        listOf("area-a" to "Budi", "area-b" to "Sari").forEachIndexed { i, (id, name) ->
            val lon = 106.8 + i * 0.001
            val corners = listOf(GeoPoint(-6.2, lon), GeoPoint(-6.2, lon + 0.0005), GeoPoint(-6.2005, lon + 0.0005))
            Collections.getUserDrawnAreas(email).document(id).set(mapOf("workspace_id" to workspace.id, "points" to corners))
            // The file numbers 001001-001 and 001001-002 follow i + 1 and tie each area to its
            // owner name in the shapefile's records.
            Collections.getUserAreaDetailDelinasi(email, id).set(mapOf("fisik_no_berkas_yuri" to "001001-00${i + 1}"))
            Collections.getUserAreaDetailip4t(email, id).set(mapOf("ip4tSubjek_nama_pemilik" to name))
            Collections.getUserAreaDetailBapeda(email, id).set(mapOf("identitas_pekerjaan" to "$name bekerja"))
        }
        // Only area-b gets an RTK point, so the encrypted report is expected to hold one row.
        Collections.getUserAreaRtkData(email, "area-b").add(mapOf("point" to GeoPoint(-6.2, 106.801), "status" to "FIX",
            "hrms" to 0.012, "vrms" to 0.02, "hdop" to 0.8, "vdop" to 1.1, "pdop" to 1.4))
        // Drains the main looper once after all writes, before any test opens an export.
        idle()
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun ip4tShapefileHoldsEachAreasValuesAndAnEncryptedReport() {
        // download() gives the ContentValues of the inserted file and the file's bytes.
        val (values, zip) = download(ExportIP4TToShp::class.java)
        assertEquals(ExportIP4TToShp.BASE_DOWNLOAD_EXPORT_DIR, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val entries = unzip(zip)
        // The zip holds the four shapefile parts, named after the workspace with its space turned
        // into an underscore, plus report.csv.
        assertEquals(listOf("shp", "shx", "dbf", "prj").map { "Desa_Maju_polygon.$it" }.toSet() + "report.csv", entries.keys)
        val rows = dbf(entries.getValue("Desa_Maju_polygon.dbf"))
        // nama_pemil keeps within the 10-character limit dBase sets on field names.
        assertEquals(mapOf("001001-001" to "Budi", "001001-002" to "Sari"), rows.associate { it["nub"] to it["nama_pemil"] })
        val report = decrypt(String(entries.getValue("report.csv"))).lines()
        // The header line is dropped; what is left is area-b's single row and an empty string from
        // the line break that ends the file.
        assertEquals(listOf("area-b,1,-6.2,106.801,FIX,0.012,0.02,0.8,1.1,1.4", ""), report.drop(1))
    }

    @Test
    fun ip4tShapefileIsBuiltWhileTheLoadingViewShows() {
        // Registers Downloads under MediaStore's authority, so the export's insert and openFile
        // calls reach it.
        val downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        val export = open(ExportIP4TToShp::class.java)
        val loading = export.findViewById<View>(R.id.loadingContainer)
        export.findViewById<Button>(R.id.btnExport).performClick()
        // Checked straight after the click with no idle(): the shapefile is built elsewhere, so
        // the view is still showing at this point.
        assertEquals(View.VISIBLE, loading.visibility) // the UI thread is free to draw it
        waitFor { loading.visibility == View.GONE }
        // One click must insert exactly one file.
        assertEquals(1, downloads.inserted.size)
    }

    @Test
    fun csvRowsHoldEachAreasOwnValuesAndBothWitnesses() {
        Collections.getWorkspaceYuridisDataSaksiKedua(workspace.id, email).set(mapOf("saksi_kedua_nama" to "Joko"))
        val export = open(ExportAreaDetailToCsv::class.java)
        // Reversing delinasiHolders before the click means rows must be matched by area id, not by
        // the order the reads came back.
        export.delinasiHolders.reverse() // as when the reads finish in the other order
        click(export)
        val lines = File(export.exportPath).readLines()
        // Each data row is zipped with the header's names; splitting on plain commas works here
        // because these values hold none.
        val rows = lines.drop(1).map { lines[0].split(",").zip(it.split(",")).toMap() }
        assertEquals(mapOf("area-a" to "001001-001", "area-b" to "001001-002"), rows.associate { it["polygon_id"] to it["fisik_no_berkas_yuri"] })
        // The second witness is stored once for the workspace and is expected in each area's row.
        assertEquals(listOf("Joko", "Joko"), rows.map { it["saksi_kedua_nama"] })
    }

    @Test
    fun csvCellsKeepTheirCommasQuotesAndLineBreaksAndMissingValuesAreEmpty() {
        // A value with a comma, double quotes and a line break: the CSV must quote it, double each
        // quote and keep the break inside the quotes, as the expected text shows.
        Collections.getUserAreaDetailDelinasi(email, "area-a").set(mapOf("fisik_no_berkas_yuri" to "001, blok \"A\"\nutara"))
        val export = open(ExportAreaDetailToCsv::class.java)
        click(export)
        val csv = File(export.exportPath).readText()
        assertTrue(csv, csv.contains("\narea-a,\"001, blok \"\"A\"\"\nutara\",,"))
        // A missing value must be written as an empty cell, never as the text null.
        assertFalse(csv, csv.contains("null"))
    }

    @Test
    fun geoJsonPropertiesComeFromTheIp4tForm() {
        val (values, json) = download(ExportIP4TToGeoJson::class.java)
        assertEquals(ExportIP4TToGeoJson.BASE_DOWNLOAD_EXPORT_DIR, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val features = JSONObject(String(json)).getJSONArray("features")
        val names = (0 until features.length()).map { features.getJSONObject(it) }.associate {
            // GeoJSON puts longitude first, so the first longitude of each polygon's outer ring
            // names the area: 106.8 is area-a and 106.801 is area-b.
            it.getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0).getJSONArray(0).getDouble(0) to
                    it.getJSONObject("properties").getString("nama_pemilik")
        }
        assertEquals(mapOf(106.8 to "Budi", 106.801 to "Sari"), names)
    }

    @Test
    fun ptrtShapefileGoesToItsOwnFolder() {
        val (values, zip) = download(ExportAreaBapendaToShp::class.java)
        assertEquals(ExportAreaBapendaToShp.BASE_DOWNLOAD_EXPORT_DIR, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val entries = unzip(zip)
        assertEquals(listOf("shp", "shx", "dbf", "prj").map { "Desa_Maju.$it" }.toSet(), entries.keys)
        val rows = dbf(entries.getValue("Desa_Maju.dbf"))
        // Rows are keyed by polygon_id, and pekerjaan must carry the identitas_pekerjaan values
        // set in twoAreas().
        assertEquals(mapOf("area-a" to "Budi bekerja", "area-b" to "Sari bekerja"), rows.associate { it["polygon_id"] to it["pekerjaan"] })
    }

    @Test
    fun linesShapefileHoldsEachLinesForm() {
        // Two lines of three points each in the workspace, each with its own kind in
        // line_identity_jenis.
        listOf("line-1" to "Jalan", "line-2" to "Sungai").forEach { (id, kind) ->
            Collections.getUserDrawnPolyAreas(email).document(id).set(mapOf("workspace_id" to workspace.id,
                "points" to listOf(GeoPoint(-6.2, 106.8), GeoPoint(-6.21, 106.81), GeoPoint(-6.22, 106.8))))
            Collections.getUserPolylineAreaDetail(email, id).set(mapOf("line_identity_jenis" to kind))
        }
        val (values, zip) = download(ExportPolylineAreaDetailToShp::class.java)
        assertEquals(ExportPolylineAreaDetailToShp.BASE_DOWNLOAD_EXPORT_DIR, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val entries = unzip(zip)
        assertEquals(listOf("shp", "shx", "dbf", "prj").map { "smartptsl_polyline.$it" }.toSet(), entries.keys)
        val rows = dbf(entries.getValue("smartptsl_polyline.dbf"))
        assertEquals(mapOf("line-1" to "Jalan", "line-2" to "Sungai"), rows.associate { it["polygon_id"] to it["jenis"] })
    }

    @Test
    fun linesAddedOrEditedWhileTheExportIsOpenAreEachExportedOnce() {
        val downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // The screen opens before any line exists; line-1 is then written and rewritten with its
        // points reversed, and line-2 added, with drains between, so the open screen sees an add,
        // an edit and another add.
        val export = open(ExportPolylineAreaDetailToShp::class.java)
        val points = listOf(GeoPoint(-6.2, 106.8), GeoPoint(-6.21, 106.81), GeoPoint(-6.22, 106.8))
        Collections.getUserDrawnPolyAreas(email).document("line-1").set(mapOf("workspace_id" to workspace.id, "points" to points))
        idle()
        Collections.getUserDrawnPolyAreas(email).document("line-1").set(mapOf("workspace_id" to workspace.id, "points" to points.reversed()))
        Collections.getUserDrawnPolyAreas(email).document("line-2").set(mapOf("workspace_id" to workspace.id, "points" to points))
        idle()
        // Waits for bytes in the downloaded file, not only for the temp file to go.
        click(export) { downloads.file.length() > 0 }
        val rows = dbf(unzip(downloads.file.readBytes()).getValue("smartptsl_polyline.dbf"))
        // Each id once, in order: the edit of line-1 must replace its row, not add a second one.
        assertEquals(listOf("line-1", "line-2"), rows.map { it["polygon_id"] })
    }

    @Test
    fun aWorkspaceWithoutLinesOrPointsCanBeExported() {
        // With no lines or points stored, both screens must finish loading and leave the button
        // enabled.
        listOf(ExportPolylineAreaDetailToShp::class.java, ExportPointDetailToShp::class.java).forEach {
            val export = open(it)
            assertEquals(View.GONE, export.findViewById<View>(R.id.loadingContainer).visibility)
            assertTrue(export.findViewById<Button>(R.id.btnExport).isEnabled)
        }
    }

    @Test
    fun aDownloadThatCannotBeWrittenIsNotTakenForAnExport() {
        // FullDownloads accepts the insert but throws on openFile, so no export can write its
        // bytes.
        Robolectric.setupContentProvider(FullDownloads::class.java, MediaStore.AUTHORITY)
        listOf(ExportIP4TToShp::class.java, ExportIP4TToGeoJson::class.java, ExportAreaBapendaToShp::class.java,
            ExportPolylineAreaDetailToShp::class.java, ExportPointDetailToShp::class.java).forEach {
            val export = open(it)
            click(export) { export.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
            // Once loading ends, the button is expected to be enabled again, named by the export's
            // class on failure.
            assertTrue(it.simpleName, export.findViewById<Button>(R.id.btnExport).isEnabled)
        }
        // One RTK row in zone 48.2 with TM-3 coordinates; createXLS must return false when its
        // file cannot be written.
        val row = TableItem("48.2", "001001-002", 1, 233309.3, 814471.8, "FIX", 0.012, 0.02, 0.8, 1.1, 1.4)
        assertFalse(CreateRtkStatusXls(app, listOf(row)).createXLS("Desa_Maju.xls", workspace.name))
    }

    @Test
    fun aWorkspaceOfAOneLetterNameIsExportedToShapefiles() {
        val downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // Each export runs for a workspace named A; the click at index i waits until more than i
        // files are inserted, i.e. its own.
        listOf(ExportIP4TToShp::class.java, ExportAreaBapendaToShp::class.java, ExportPolylineAreaDetailToShp::class.java).forEachIndexed { i, export ->
            click(open(export, workspace.copy(name = "A"))) { downloads.inserted.size > i }
        }
        // The two area exports name their zip A.zip and the lines export A_line.zip.
        assertEquals(listOf("A.zip", "A.zip", "A_line.zip"), downloads.inserted.map { it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) })
    }

    @Test
    fun photosPageShowsEachAreasPictures() {
        // Each area gets one picture with a path and a type; the page must list them area by area.
        Collections.getUserAreaImages(email, "area-a").add(mapOf("path" to "images/a.jpg", "image_type" to "Tampak depan"))
        Collections.getUserAreaImages(email, "area-b").add(mapOf("path" to "images/b.jpg", "image_type" to "Batas utara"))
        val export = open(ExportFotoToHTML::class.java)
        click(export)
        val html = File(export.exportPath).readText()
        // indexOf gives -1 for missing text; with the first index at least 0 and the list equal to
        // its sorted self, every text is found and they appear in this order.
        val order = listOf("area-a", "images/a.jpg", "Tampak depan", "area-b", "images/b.jpg", "Batas utara").map { html.indexOf(it) }
        assertTrue(html, order.first() >= 0 && order == order.sorted())
    }

    @Test
    fun rtkReportIsForProOnly() {
        val unpaid = open(ProExportReportRtkStatus::class.java)
        // Without a purchase the export button is hidden.
        assertEquals(View.GONE, unpaid.findViewById<Button>(R.id.btnExport).visibility)

        // Records the PRO product as bought before the screen is opened again by download().
        buy(app, BuildConfig.PRO_PRODUCT_ID)
        val (_, xls) = download(ProExportReportRtkStatus::class.java)
        val sheet = HSSFWorkbook(xls.inputStream()).getSheet("Status RTK")
        // Row 3, cell 2 of the Status RTK sheet holds the zone 48.2.
        assertEquals("48.2", sheet.getRow(3).getCell(2).stringCellValue)
        // Row 6 holds the point: the file number of area-b, then 1, then the coordinates and
        // status, each read as text.
        val row = (0..9).map { sheet.getRow(6).getCell(it).stringCellValue }
        assertEquals(listOf("001001-002", "1"), row.take(2))
        // The point's TM-3 coordinates, as gdaltransform gives them for zone 48.2.
        assertEquals(233309.3, row[2].toDouble(), 0.1)
        assertEquals(814471.8, row[3].toDouble(), 0.1)
        assertEquals("FIX", row[4])
    }

    @Test
    fun pointsShapefileIsForProOnly() {
        // Two points, FIX at 106.8 and FLOAT at 106.801, with created_at 0 and 1.
        listOf("p-1" to "FIX", "p-2" to "FLOAT").forEachIndexed { i, (id, status) ->
            Collections.getUserWorkspacePoints(email, workspace.id).document(id)
                .set(mapOf("point" to GeoPoint(-6.2, 106.8 + i * 0.001), "status" to status, "created_at" to i))
        }
        val unpaid = open(ExportPointDetailToShp::class.java)
        assertEquals(View.GONE, unpaid.findViewById<Button>(R.id.btnExport).visibility)
        // The upgrade button shows instead, read through the screen's view binding.
        assertEquals(View.VISIBLE, unpaid.exportBinding.btnPro.visibility)
        // no billing service here: "Upgrade ke PRO" shows the notice, and nothing is bought
        unpaid.exportBinding.btnPro.performClick()
        idle()
        val notice = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.os_not_supported), notice.text.toString())
        // The feature view model must still report not PRO after the click.
        assertFalse(unpaid.featureVM.isFeaturePro().value!!)

        buy(app, BuildConfig.PRO_PRODUCT_ID)
        val (values, zip) = download(ExportPointDetailToShp::class.java)
        assertEquals(ExportPointDetailToShp.BASE_DOWNLOAD_EXPORT_DIR, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val entries = unzip(zip)
        assertEquals(listOf("shp", "shx", "dbf", "prj").map { "Desa_Maju_point.$it" }.toSet(), entries.keys)
        assertEquals(mapOf("p-1" to "FIX", "p-2" to "FLOAT"), dbf(entries.getValue("Desa_Maju_point.dbf")).associate { it["point_id"] to it["status"] })
    }

    /**
     * Passes the workspace under the "Workspace Data Intent" extra and drains the looper once the
     * screen is set up.
     */
    private fun <T : BaseExportableData> open(export: Class<T>, workspace: Workspace = this.workspace): T {
        val intent = Intent(app, export).putExtra("Workspace Data Intent", workspace)
        return Robolectric.buildActivity(export, intent).setup().get().also { idle() }
    }

    /** Exports; some write off the main thread, so this waits until the private "tmp" file is gone. */
    private fun click(export: BaseExportableData, done: () -> Boolean = { true }) {
        export.findViewById<Button>(R.id.btnExport).performClick()
        // Returns once done() holds and no private file named tmp is left, or when waitFor() gives
        // up.
        waitFor { done() && !export.getFileStreamPath("tmp").exists() }
    }

    /**
     * Up to 100 rounds of a looper drain and a 50 ms sleep, about 5 seconds; it returns without
     * failing on timeout, so a late export shows in the test's own assertions.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The file that the export inserts into MediaStore.Downloads: its values and its bytes. */
    private fun <T : BaseExportableData> download(export: Class<T>): Pair<ContentValues, ByteArray> {
        // A fresh Downloads for each call, so inserted holds only this export's record and
        // single() fails on none or several.
        val downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        click(open(export)) { downloads.inserted.isNotEmpty() && downloads.file.length() > 0 }
        return downloads.inserted.single() to downloads.file.readBytes()
    }

    /** MediaStore's provider, for the tests: keeps the one file inserted. */
    open class Downloads : ContentProvider() {
        /**
         * Every insert is recorded; all of them share the one temp file, created on first use,
         * which openFile opens in the caller's mode.
         */
        val inserted = mutableListOf<ContentValues>()
        val file: File by lazy { File.createTempFile("download", null) }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted += values!!
            // The returned uri ends in id 1; the id plays no part in which file openFile gives.
            return ContentUris.withAppendedId(uri, 1)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))

        override fun onCreate() = true
        /**
         * Queries find nothing, and updates and deletes change nothing.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** A MediaStore whose storage is full: the record is made, but its file cannot be written. */
    class FullDownloads : Downloads() {
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = throw FileNotFoundException("No space left on device")
    }

    /**
     * Reads entries until nextEntry returns null; readBytes reads the current entry to its end.
     */
    private fun unzip(zip: ByteArray): Map<String, ByteArray> = ZipInputStream(zip.inputStream()).use { entries ->
        generateSequence { entries.nextEntry }.associate { it.name to entries.readBytes() }
    }

    /** The records of a dBase file, by field name. */
    private fun dbf(bytes: ByteArray): List<Map<String, String>> {
        // dBase header, little-endian: the record count is the int at byte 4, the header size the
        // short at 8 and the record size the short at 10.
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val headerSize = header.getShort(8).toInt()
        val recordSize = header.getShort(10).toInt()
        // Field descriptors of 32 bytes start at byte 32 and the header ends in one terminator
        // byte, hence headerSize - 1; each holds its name in 11 zero-padded bytes and its length
        // at byte 16.
        val fields = (32 until headerSize - 1 step 32).map { String(bytes, it, 11).trimEnd('\u0000') to (bytes[it + 16].toInt() and 0xff) }
        return (0 until header.getInt(4)).map { record ->
            var offset = headerSize + record * recordSize + 1
            fields.associate { (name, length) -> name to String(bytes, offset, length).trim().also { offset += length } }
        }
    }

    /** The report decrypted with the private key of smartptsl.pub, kept among the test data. */
    private fun decrypt(armoured: String): String {
        // The secret key ring is read from the test resources and the key is picked by the id the
        // message was encrypted to.
        val keys = PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(javaClass.getResourceAsStream("/smartptsl.sec.asc")), BcKeyFingerprintCalculator())
        // The armoured text decodes to an encrypted-data list; its first entry is decrypted with
        // the private key, and the object inside is the literal data holding the CSV text.
        val list = BcPGPObjectFactory(PGPUtil.getDecoderStream(armoured.byteInputStream())).nextObject() as PGPEncryptedDataList
        val encrypted = list.first() as PGPPublicKeyEncryptedData
        val key = keys.getSecretKey(encrypted.keyID).extractPrivateKey(BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(CharArray(0)))
        val literal = BcPGPObjectFactory(encrypted.getDataStream(BcPublicKeyDataDecryptorFactory(key))).nextObject() as PGPLiteralData
        return String(literal.inputStream.readBytes())
    }

    /**
     * Runs the tasks due on the main looper, where the screens' callbacks arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
