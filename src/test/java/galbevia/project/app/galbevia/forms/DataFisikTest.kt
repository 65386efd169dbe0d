/*
 * Robolectric tests that drive the land-parcel forms against Firestore as a signed-in user. Each
 * test signs in, opens screens through start(), which records their controllers so that signOut()
 * can shut them down, then types into fields, walks the pages with finish() and reads the stored
 * document back with read(). The Excel test writes a real .xls workbook with Apache POI, hands it
 * to the receiver screen, then filters and picks a row in the chooser. The signature tests draw a
 * stroke with synthetic touch events and poll with waitFor() until the save has ended. Helpers
 * idle the main looper after each asynchronous step so that pending callbacks run before results
 * are checked.
 */
package galbevia.project.app.galbevia.forms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.forms.delinasi.DelinasiFormActivity
import galbevia.project.app.galbevia.forms.import_.ExcelDataChooser
import galbevia.project.app.galbevia.forms.import_.ExcelFileReceiver
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.forms.yuridis2.Yuridis2FormActivity
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Data Fisik, the Excel import, Data Yuridis II, the signature and the workspace's witnesses. */
@RunWith(RobolectricTestRunner::class)
class DataFisikTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val email = "fisik@example.com"
    /**
     * Passed as the "Workspace Data Intent" extra by intent() and by the witness test, whose
     * stored document is then looked up under this id, "ws-1".
     */
    private val workspace = Workspace(id = "ws-1", name = "Desa Sukamaju")

    /** Screens of a test; destroyed after it, so that their snapshot listeners go. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // Each controller goes through pause, stop and destroy in that order, and this runs before
        // the sign-out.
        screens.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun dataFisikShowsWhatTheMapWroteAndSavesUnderItsPrefixes() {
        signIn()
        // The value is seeded before the form opens, so the form can only show it by loading this
        // document; the AREA extra of 250 must then appear as the text "250" in luas_tanah.
        Collections.getUserAreaDetailDelinasi(email, "area-1").set(mapOf("fisik_no_berkas_yuri" to "003003-001"))
        val form = start(DelinasiFormActivity::class.java, intent(DelinasiFormActivity::class.java).putExtra("AREA", 250))
        assertEquals("003003-001", form.field("no_berkas_yuri").text.toString())
        assertEquals("250", form.field("luas_tanah").text.toString())
        form.field("nama").setText("Siti Aminah")
        // Walking to the last page and pressing the final button is what saves the form and closes
        // it.
        finish(form)

        assertTrue(form.isFinishing)
        val stored = read(Collections.getUserAreaDetailDelinasi(email, "area-1"))
        assertEquals("003003-001", stored["fisik_no_berkas_yuri"])
        // Typed keys get a page prefix: nama is stored as subject_identity_nama and luas_tanah as
        // area_position_luas_tanah, while the seeded fisik_no_berkas_yuri is kept.
        assertEquals("Siti Aminah", stored["subject_identity_nama"])
        assertEquals("250", stored["area_position_luas_tanah"])
        // This intent has no AREA extra, so the name shown again must come from the stored
        // document.
        val again = start(DelinasiFormActivity::class.java, intent(DelinasiFormActivity::class.java))
        assertEquals("Siti Aminah", again.field("nama").text.toString())
    }

    @Test
    fun aChosenExcelRowFillsDataFisikAndOpensIt() {
        signIn()
        // Three rows under the columns NUB, NAMA, NIK and LUAS: a header row and two data rows.
        val xls = File(app.cacheDir, "bidang.xls")
        HSSFWorkbook().use { book ->
            val sheet = book.createSheet()
            listOf(listOf("NUB", "NAMA", "NIK", "LUAS"), listOf("001", "Budi Santoso", "3302", "120"),
                listOf("002", "Siti Aminah", "3201", "90")).forEachIndexed { r, cells ->
                val row = sheet.createRow(r)
                cells.forEachIndexed { c, value -> row.createCell(c).setCellValue(value) }
            }
            xls.outputStream().use { book.write(it) }
        }
        // The receiver gets the file as an ACTION_VIEW intent, the way another app opening the
        // file would hand it over; the chooser started next lists what was read.
        start(ExcelFileReceiver::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(xls)))

        val chooser = start(ExcelDataChooser::class.java, intent(ExcelDataChooser::class.java).putExtra("AREA", 90))
        // Only the two data rows are listed, titled by their NUB cell; the header row is not.
        assertEquals(listOf("001", "002"), titles(chooser))
        val filter = chooser.findViewById<EditText>(R.id.etFilter)
        filter.setText("Siti")
        // Filtering runs off the main thread, so the list is polled; "Siti" matches only row "002"
        // through its name.
        waitFor(listOf("002")) { titles(chooser) }
        // The mended slip: before, clearing the box left the list filtered by the last text.
        filter.setText("")
        waitFor(listOf("001", "002")) { titles(chooser) }

        // With the filter cleared the list is back in sheet order, so child 1 is row "002".
        rows(chooser).getChildAt(1).performClick()
        idle()
        val stored = read(Collections.getUserAreaDetailDelinasi(email, "area-1"))
        // The expected mapping from spreadsheet columns to document keys: NUB to
        // fisik_no_berkas_yuri, NAMA to subject_identity_nama, NIK to subject_identity_nik and
        // LUAS to area_position_luas_tanah.
        val row = mapOf("fisik_no_berkas_yuri" to "002", "subject_identity_nama" to "Siti Aminah",
            "subject_identity_nik" to "3201", "area_position_luas_tanah" to "90")
        // Only these four keys are compared, so other fields written to the document do not affect
        // the test.
        assertEquals(row, stored.filterKeys { it in row })
        // After the pick the chooser opens the Data Fisik form for the same area and closes
        // itself.
        val opened = shadowOf(chooser).nextStartedActivity
        assertEquals(DelinasiFormActivity::class.java.name, opened.component?.className)
        assertEquals("area-1", opened.getStringExtra("AREA_ID"))
        assertTrue(chooser.isFinishing)
    }

    @Test
    fun yuridis2SavesItsPagesIntoItsOwnDocument() {
        signIn()
        val form = start(Yuridis2FormActivity::class.java, intent(Yuridis2FormActivity::class.java))
        form.field("utara").setText("Jalan Desa")
        form.field("nomor_akta").setText("12/2020")
        form.field("tempat").setText("Sukamaju")
        finish(form)

        // Yuridis II writes to its own document, not to the delinasi one, with one prefix per
        // page: yuridis_, badan_hukum_ and pernyataan_.
        val stored = read(Collections.getUserAreaDetailYuridis2(email, "area-1"))
        assertEquals("Jalan Desa", stored["yuridis_utara"])
        assertEquals("12/2020", stored["badan_hukum_nomor_akta"])
        assertEquals("Sukamaju", stored["pernyataan_tempat"])
    }

    @Test
    fun aDrawnSignatureIsStoredWithItsPath() {
        signIn()
        val signature = start(SignatureFormActivity::class.java, intent(SignatureFormActivity::class.java))
        // Saving an empty pad shows the signature_empty toast and leaves the screen open.
        signature.findViewById<Button>(R.id.btnSaveSignature).performClick()
        assertEquals(app.getString(R.string.signature_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(signature.isFinishing)

        sign(signature)
        // The signature document holds a Storage path under "signatures/".
        val path = read(Collections.getUserAreaSignature(email, "area-1"))["path"].toString()
        assertTrue(path.startsWith("signatures/"))
        // The download URL of that path is read as a local file, which must hold at least one
        // byte.
        assertTrue(File(Storages.getFile(path).downloadUrl.also { idle() }.result!!.path!!).length() > 0)
    }

    @Test
    fun aWitnessDataAndSignatureAreStored() {
        signIn()
        // the extras of the map's menu item "Saksi Kedua": no AREA_ID
        val witness = start(SaksiFormContainer::class.java, Intent(app, SaksiFormContainer::class.java)
            .putExtra("Workspace Data Intent", workspace).putExtra(SignatureFormActivity.SIGNER, SaksiFormContainer.SAKSI_KEDUA))
        witness.field("nama").setText("Ahmad")
        // The signature button starts the pad screen; its intent is captured here and started only
        // after the witness form has been finished.
        witness.forms.single().fragment.requireView().findViewById<Button>(R.id.btnSignature).performClick()
        val pad = shadowOf(witness).nextStartedActivity
        finish(witness)

        // Signing through that intent stores the path in the same document as the witness's name.
        sign(start(SignatureFormActivity::class.java, pad))
        val stored = read(Collections.getWorkspaceYuridisDataSaksiKedua("ws-1", email))
        assertEquals("Ahmad", stored["saksi_kedua_nama"])
        assertTrue(stored["path"].toString().startsWith("signatures/"))
        // The first witness's document stays empty, so the signer extra alone decides which
        // document is written.
        assertTrue(read(Collections.getWorkspaceYuridisDataSaksiPertama("ws-1", email)).isEmpty())
    }

    /** Draws a stroke on the pad and saves it. */
    private fun sign(signature: SignatureFormActivity) {
        val pad = signature.findViewById<View>(R.id.signaturePad)
        // All three events share one down time and event time; the points go from 10 to 60 to 90
        // on both axes, so the pad gets a stroke of non-zero length.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f).forEach { (action, at) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at, at, 0))
        }
        signature.findViewById<Button>(R.id.btnSaveSignature).performClick()
        // The upload runs off the main thread, so the screen's finishing is polled.
        waitFor(true) { signature.isFinishing }
    }

    /**
     * Every screen started through this gets the area "area-1" and the test's workspace.
     */
    private fun intent(type: Class<out Activity>) =
        Intent(app, type).putExtra("AREA_ID", "area-1").putExtra("Workspace Data Intent", workspace)

    /**
     * Finds a field by its view tag across all pages; firstNotNullOf throws NoSuchElementException
     * when no page has that tag.
     */
    private fun BaseFormContainer.field(key: String): EditText =
        forms.firstNotNullOf { it.fragment.requireView().findViewWithTag<EditText>(key) }

    /** Presses "Berikutnya" up to the last page, then "Selesai". */
    private fun finish(container: BaseFormContainer) {
        val next = container.findViewById<Button>(R.id.btnNext)
        // The button's label changes to form_finish on the last page; each press followed by an
        // idle moves one page on.
        while (next.text.toString() != app.getString(R.string.form_finish)) {
            next.performClick()
            idle()
        }
        next.performClick()
        idle()
    }

    private fun read(document: DocumentReference): Map<String, Any> =
        document.get().also { idle() }.result?.data ?: emptyMap()

    private fun rows(chooser: ExcelDataChooser) = chooser.findViewById<RecyclerView>(R.id.recyclerView).also {
        // The RecyclerView only creates its child views once measured and laid out, here at
        // exactly 480 by 800 pixels.
        it.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 480, 800)
    }

    /**
     * Only laid-out children are read, so a row below the 800-pixel height would not be counted.
     */
    private fun titles(chooser: ExcelDataChooser): List<String> = rows(chooser).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvItemTitle).text.toString() }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        // setup() takes the screen through create, start and resume, and the controller is kept
        // for shutdown in signOut().
        val controller = Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }
        idle()
        return controller.get()
    }

    private fun signIn() {
        // Idling lets the sign-in finish before the privacy-policy flag is stored, and both happen
        // before any screen starts.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        idle()
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [actual] gives [expected] (the filter and uploads run on other threads). */
    private fun <T> waitFor(expected: T, actual: () -> T) {
        // Polls every 20 ms for at most 5 seconds; past the deadline the final assertEquals
        // reports the last value seen.
        val end = System.currentTimeMillis() + 5_000
        while (actual() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(expected, actual())
    }
}
