/*
 * Tests the Yuridis PTSL form screens, the scan upload screen and BerkasYuridisHelper under
 * Robolectric. openForm builds YuridisPTSLFormActivity for area-1, with a row number in the AREA
 * extra that chooses which document form opens. save() presses the next button, and read() fetches
 * the stored document from the same area. openScans builds UploadImageFormActivity for an area and
 * a document type, and picture() writes an 8 by 6 pixel PNG into the cache directory. The PDF test
 * stores form values and a scan first, captures the written download in a stream and parses it
 * with the com.lowagie PdfReader.
 */
package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lowagie.text.pdf.PRStream
import com.lowagie.text.pdf.PdfName
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databases.BerkasYuridis
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.utils.appPreference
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** The Yuridis PTSL forms, the document scans and the PDF of a document. */
@RunWith(RobolectricTestRunner::class)
class YuridisPtslTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun formSavesUnderItsTypeAndShowsItAgain() {
        // Row 3 opens the form whose document id is yuridis_ptsl_bphtb.
        val form = openForm("bphtb@example.com", 3)
        form.page().findViewById<EditText>(R.id.et_nomor).setText("BPHTB-17")
        form.page().findViewById<EditText>(R.id.et_tanggal).setText("1 Mei 2024")
        save(form)

        // isFinishing shows that the save went through and closed the screen. A refused save
        // leaves it false.
        assertTrue(form.isFinishing)
        val stored = read("bphtb@example.com", "yuridis_ptsl_bphtb")
        // Each field is stored under the form's prefix: et_nomor becomes bphtb_nomor and
        // et_tanggal becomes bphtb_tanggal.
        assertEquals("BPHTB-17", stored["bphtb_nomor"])
        assertEquals("1 Mei 2024", stored["bphtb_tanggal"])
        // A second activity for the same account loads the stored number back into et_nomor.
        val again = openForm("bphtb@example.com", 3)
        assertEquals("BPHTB-17", again.page().findViewById<EditText>(R.id.et_nomor).text.toString())
    }

    /** A new form's untouched required field refuses the save, as a cleared one does. */
    @Test
    fun newFormWithAnUntouchedRequiredFieldIsRefused() {
        // Row 0 opens the perorangan form. A separate account is used, so no earlier document
        // exists.
        val form = openForm("baru@example.com", 0)
        // Only the NAMA field, found by its tag, is filled; nik is left untouched.
        form.page().findViewWithTag<EditText>(YuridisPerorangan.NAMA).setText("Siti")
        save(form)

        assertFalse(form.isFinishing)
        // The toast names the page title and the empty required field, here nik.
        assertEquals(app.getString(R.string.form_required_empty, "Identitas Pemohon", "nik"), ShadowToast.getTextOfLatestToast())
        // read() returns an empty map when no document exists, so this shows that nothing was
        // written.
        assertTrue(read("baru@example.com", "yuridis_ptsl_perorangan").isEmpty())
    }

    /** The mended slip: a second currency listener replaced the first, so the code was never stored. */
    @Test
    fun currencyKeepsItsNameAndItsCode() {
        val form = openForm("akta@example.com", 6)
        // Every text field gets a value, so the currency selection is the only thing under test.
        listOf(R.id.et_pembuat_akta, R.id.et_tanggal_akta, R.id.et_nomor_akta, R.id.et_nilai_kurs, R.id.et_nilai)
            .forEach { form.page().findViewById<EditText>(it).setText("12") }
        // The popup hides the selected first entry, so its first row is the second currency.
        form.page().findViewById<MaterialSpinner>(R.id.ms_mata_uang).listView.performItemClick(null, 0, 0)
        save(form)

        val stored = read("akta@example.com", "yuridis_ptsl_akta_jual_beli")
        // The full name and the short code both come from one selection, and both must be stored.
        assertEquals("Dolar Amerika Serikat", stored["akta_jual_beli_mata_uang"])
        assertEquals("USD", stored["akta_jual_beli_mata_uang_singkat"])
        val again = openForm("akta@example.com", 6)
        // selectedIndex 1: popup row 0 was the entry at index 1, because the selected index 0 was
        // hidden.
        assertEquals(1, again.page().findViewById<MaterialSpinner>(R.id.ms_mata_uang).selectedIndex)
    }

    @Test
    fun pickedScanIsListedAndKept() {
        val scans = openScans("scan@example.com", "area-3", "alas_hak")
        scans.findViewById<View>(R.id.fabAddNewImage).performClick()
        // The add button starts a chooser for a result. The shadow hands it back without launching
        // anything.
        val chooser = shadowOf(scans).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // Answers the chooser with RESULT_OK and a file Uri, as a picker would.
        shadowOf(scans).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("alas.png"))))
        idle()

        assertEquals(1, scans.findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
        // The pick is kept as one BerkasYuridis row for this area and type, and its path points at
        // a file that exists.
        val kept = BerkasYuridisHelper().getAllByParent("area-3", "alas_hak").single()
        assertTrue(File(kept.pathImg).isFile)
        // A new screen for the same area and type lists the kept scan, while another type in that
        // area lists none.
        assertEquals(1, openScans("scan@example.com", "area-3", "alas_hak").findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
        assertEquals(0, openScans("scan@example.com", "area-3", "bphtb").findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
    }

    /** Under native graphics, as the README's start runs: the header's logo is encoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pdfHoldsTheFormValuesAndTheScan() {
        val email = "pdf@example.com"
        signIn(email)
        // The form values are written straight to storage under area-4 instead of going through
        // the form.
        Collections.getUserAreaPengtan(email, "area-4").document("yuridis_ptsl_bphtb")
            .set(mapOf("bphtb_nomor" to "BPHTB-17", "bphtb_tanggal" to "1 Mei 2024"))
        // The NIS comes from the ip4t detail document, and the PDF is expected to include it.
        Collections.getUserAreaDetailip4t(email, "area-4").set(mapOf("ip4tSubjek_nis" to "NIS-0042"))
        // One scan for area-4 and bphtb, so the PDF has an 8 by 6 image to embed.
        BerkasYuridisHelper().save(BerkasYuridis("scan-1", picture("bphtb.png").path, "area-4", "bphtb"))
        val scans = openScans(email, "area-4", "bphtb")
        val pdf = ByteArrayOutputStream()
        // The screen's first MediaStore record takes id 1.
        shadowOf(scans.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), pdf)

        scans.findViewById<Button>(R.id.btnCreatePdf).performClick()
        idle()

        val location = scans.findViewById<TextView>(R.id.tvExportLocation)
        assertEquals(View.VISIBLE, location.visibility)
        // The shown path joins Download/Galbevia/PDF/YURIDIS with yuridis_<type>_<area>.pdf, which
        // gives yuridis_bphtb_area-4.pdf here.
        assertEquals(app.getString(R.string.pdf_saved, "Download/Galbevia/PDF/YURIDIS/yuridis_bphtb_area-4.pdf"), location.text.toString())
        val reader = PdfReader(pdf.toByteArray())
        // The text of all pages is joined, so each expected string may appear on any page.
        val text = (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor(reader).getTextFromPage(it) }
        // The string itself is the failure message, so a failing check names the missing text.
        listOf("BEA PEROLEHAN HAK", "NIS-0042", "Nomor", "BPHTB-17", "1 Mei 2024").forEach { assertTrue(it, it in text) }
        // Walks every indirect object. Image streams are PRStreams whose Subtype is Image.
        val images = (1 until reader.xrefSize).mapNotNull { reader.getPdfObject(it) as? PRStream }
            .filter { it.get(PdfName.SUBTYPE) == PdfName.IMAGE }
            .map { it.getAsNumber(PdfName.WIDTH).intValue() to it.getAsNumber(PdfName.HEIGHT).intValue() }
        // The scan's 8 by 6 size must be among the images found. The header logo is an image too,
        // so more than one may be listed.
        assertTrue(images.toString(), 8 to 6 in images)
    }

    /** The map's marks: a scan of a type for an area; complete only with a scan of each required type. */
    @Test
    fun documentsAreCompleteOnlyWithEveryRequiredScan() {
        val helper = BerkasYuridisHelper()
        // Area lengkap gets scans of three types, and area lain gets only bphtb.
        listOf("perorangan", "persil", "alas_hak").forEach { helper.save(BerkasYuridis("l-$it", "/scan.png", "lengkap", it)) }
        helper.save(BerkasYuridis("x-bphtb", "/scan.png", "lain", "bphtb"))
        // documentIsExist is checked per area, so bphtb under lain does not count for lengkap.
        assertFalse(helper.documentIsExist("lengkap", "bphtb"))
        // Three of the types are not enough for lengkap to be complete.
        assertFalse(helper.getComplateByParent("lengkap"))

        helper.save(BerkasYuridis("l-bphtb", "/scan.png", "lengkap", "bphtb"))
        assertTrue(helper.documentIsExist("lengkap", "bphtb"))
        // With bphtb added, lengkap has perorangan, persil, alas_hak and bphtb, and is complete.
        assertTrue(helper.getComplateByParent("lengkap"))
        // lain holds only bphtb, so it stays incomplete.
        assertFalse(helper.getComplateByParent("lain"))
    }

    private fun openForm(email: String, row: Int): YuridisPTSLFormActivity {
        signIn(email)
        // The area is fixed to area-1, so read() finds the documents that the form saved.
        val intent = Intent(app, YuridisPTSLFormActivity::class.java).putExtra("AREA_ID", "area-1").putExtra("AREA", row)
        return Robolectric.buildActivity(YuridisPTSLFormActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun openScans(email: String, area: String, type: String): UploadImageFormActivity {
        signIn(email)
        val intent = Intent(app, UploadImageFormActivity::class.java).putExtra("AREA_ID", area)
            .putExtra("TYPE DOCUMENT", type).putExtra("FORM", "Bea Perolehan Hak").putExtra("WORSKPACE_NAME", "Desa Sukamaju")
        return Robolectric.buildActivity(UploadImageFormActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun save(form: BaseFormContainer) {
        // These forms hold a single page, so pressing btnNext saves.
        form.findViewById<Button>(R.id.btnNext).performClick()
        idle()
    }

    private fun read(email: String, id: String): Map<String, Any> =
        Collections.getUserAreaPengtan(email, "area-1").document(id).get().also { idle() }.result?.data ?: emptyMap()

    /**
     * single() fails unless the form holds exactly one page.
     */
    private fun BaseFormContainer.page(): View = forms.single().fragment.requireView()

    /**
     * Each call overwrites the file with an all-black 8 by 6 RGB image.
     */
    private fun picture(name: String) = File(app.cacheDir, name).also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }

    private fun signIn(email: String) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        // commit() writes the flag synchronously, before the screen is built.
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
