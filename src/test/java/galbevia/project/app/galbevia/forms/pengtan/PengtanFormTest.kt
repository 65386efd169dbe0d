/*
 * Drives PengtanFormActivity under Robolectric and checks what its pages save and show again. Each
 * test calls open(), which signs in, sets the privacy flag and builds the activity with an area
 * id, a workspace and two numbers as extras. page<T>() then picks the one form fragment of a type,
 * and type, add and text act on that fragment's views, each ending with idle() so posted work
 * runs. The first test reaches the last page through finish(), reads the stored document and opens
 * a second activity to check the values come back. A class-level system property turns on real
 * spinner selection for every test here.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.forms.pengtan.model.BuildingData
import galbevia.project.app.galbevia.forms.pengtan.model.PlantData
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SATGAS PENGTAN form: its data-bound pages, saved into the area's pengtan document and shown again. */
@RunWith(RobolectricTestRunner::class)
class PengtanFormTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One account for all tests here: open() signs in with it, and the stored document is read
     * under it.
     */
    private val email = "satgas@example.com"

    /**
     * Runs after each test, so the next open() signs in again.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun typedPagesAndListsAreSavedAndComeBack() {
        val form = open()
        // The expected NUB follows from the extras that open() passes.
        assertEquals("001002-007", form.page<Land>().text(R.id.et_nub))
        // et_luas shows the AREA extra of 250 that open() passes.
        assertEquals("250", form.page<Land>().text(R.id.et_luas))

        form.page<Owner>().type(R.id.et_name to "Budi")
        // The reopened form is expected to show position 2 again, so the job list must have at
        // least three entries.
        form.page<Owner>().view<Spinner>(R.id.et_job).setSelection(2)
        form.page<Land>().type(R.id.et_nib to "NIB-9")
        // HM/SRS is stored only since Room.getData sends it.
        form.page<Room>().type(R.id.et_nik to "HM 12", R.id.et_luas to "40")
        // Two buildings are added and the first one is then deleted, so only the second should
        // reach storage.
        form.page<Building>().add(R.id.et_name to "Rumah", R.id.et_date2 to "2")
        form.page<Building>().add(R.id.et_name to "Gudang", R.id.et_date2 to "1")
        form.page<Building>().view<RecyclerView>(R.id.rvItem).run {
            // The RecyclerView gets no layout pass here, so it is measured and laid out by hand.
            // Without this, findViewHolderForAdapterPosition(0) returns null and the !! throws.
            measure(0, 0)
            layout(0, 0, 400, 800)
            findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        }
        // When reopened, the row reads PlantData("Kelapa", 3, 5), so et_date4's 3 and et_date2's 5
        // fill PlantData's second and third values.
        form.page<Plant>().add(R.id.et_name to "Kelapa", R.id.et_date2 to "5", R.id.et_date4 to "3")
        form.page<Other>().add(R.id.et_jenis to "Sumur", R.id.et_jumlah to "1")
        form.page<Description>().type(R.id.et_name to "Sudah diukur")
        // Walks to the last page and presses finish, which writes the document that is read below.
        finish(form)

        // get() returns a Task, and idle() lets it complete before result is read. The !! calls
        // fail the test if there is no result or no document.
        val stored = Collections.getUserAreaDetailPengtan(email, "area-7").get().also { idle() }.result!!.data!!
        assertEquals("Budi", stored["pemilikNama"])
        assertEquals("HM 12", stored["ruangHMSRS"])
        // The deleted first building is absent, and bangunanJenis holds only the remaining
        // building's name.
        assertEquals(listOf("Gudang"), stored["bangunanJenis"])

        // A new activity loads the stored document, and the checks below compare it with what was
        // typed above.
        val again = open()
        assertEquals("Budi", again.page<Owner>().text(R.id.et_name))
        assertEquals(2, again.page<Owner>().view<Spinner>(R.id.et_job).selectedItemPosition)
        assertEquals("NIB-9", again.page<Land>().text(R.id.et_nib))
        assertEquals("HM 12", again.page<Room>().text(R.id.et_nik))
        assertEquals("40", again.page<Room>().text(R.id.et_luas))
        assertEquals("Sudah diukur", again.page<Description>().text(R.id.et_name))
        // BuildingData("Gudang", 1) pairs the remaining row's name with its et_date2 value.
        assertEquals(listOf(BuildingData("Gudang", 1)), again.viewModel.bangunanList)
        // The adapter count checks that the list reached the screen and not only the view model.
        assertEquals(1, again.page<Building>().view<RecyclerView>(R.id.rvItem).adapter!!.itemCount)
        assertEquals(listOf(PlantData("Kelapa", 3, 5)), again.viewModel.tanamanList)
        assertEquals("Sumur", again.viewModel.lainDataList.single().jenis)
    }

    @Test
    fun ownerAsHolderCopiesTheOwnersData() {
        // Only the Owner page is used, and nothing is saved in this test.
        val owner = open().page<Owner>()
        owner.type(R.id.et_name to "Siti", R.id.et_nik to "3201", R.id.et_address to "Jl. Mawar 1")
        owner.view<Spinner>(R.id.et_job).setSelection(3)
        // Runs any listener work posted by the typing and the spinner selection before the
        // checkbox is ticked.
        idle()
        // Ticking the checkbox is expected to copy name, NIK, address and job into the holder
        // fields et_name1, et_nik2, et_address2 and et_job2.
        owner.view<CheckBox>(R.id.checkBox).performClick()
        idle()

        assertEquals("Siti", owner.text(R.id.et_name1))
        assertEquals("3201", owner.text(R.id.et_nik2))
        assertEquals("Jl. Mawar 1", owner.text(R.id.et_address2))
        assertEquals(3, owner.view<Spinner>(R.id.et_job2).selectedItemPosition)
        // The view model keeps the job as text, not as an index: it must equal entry 3 of
        // R.array.job_items.
        assertEquals(app.resources.getStringArray(R.array.job_items)[3], owner.viewModel.penguasanPekerjaan.value)
    }

    @Test
    fun landStatusSwitchesTheAlasHakChoices() {
        val land = open().page<Land>()
        val alasHak = land.view<Spinner>(R.id.et_alas_hak)
        // Before any status is chosen, the alas-hak spinner holds the pengtanTerdaftar entries and
        // the unregistered section is hidden.
        assertEquals(app.resources.getStringArray(R.array.pengtanTerdaftar).size, alasHak.count)
        assertEquals(View.GONE, land.view<View>(R.id.ct_blm_terdaftar).visibility)

        // Status position 1 is expected to replace the alas-hak entries with jenis_alas_hak and
        // show ct_blm_terdaftar.
        land.view<Spinner>(R.id.et_status_tanah).setSelection(1)
        idle()
        val unregistered = app.resources.getStringArray(R.array.jenis_alas_hak)
        assertEquals(unregistered.size, alasHak.count)
        assertEquals(View.VISIBLE, land.view<View>(R.id.ct_blm_terdaftar).visibility)
        // Picking from the new list checks that the view model stores that entry's text.
        alasHak.setSelection(unregistered.size - 1)
        idle()
        assertEquals(unregistered.last(), land.viewModel.tanahAlasHak.value)
    }

    /** The mended slips: a page whose view was made again (shown again) doubled its spinners' entries. */
    @Test
    fun pagesShownAgainKeepTheirChoices() {
        val form = open()
        val spinners = listOf(form.page<Owner>() to R.id.et_job, form.page<Land>() to R.id.et_status_tanah,
            form.page<Land>() to R.id.et_alas_hak, form.page<Room>() to R.id.et_jenis)
        val counts = spinners.map { (page, id) -> page.view<Spinner>(id).count }
        // distinct() is used because the Land page holds two of these spinners and should be
        // recreated only once.
        spinners.map { it.first }.distinct().forEach { page ->
            form.supportFragmentManager.beginTransaction().detach(page).commitNow()
            form.supportFragmentManager.beginTransaction().attach(page).commitNow()
        }
        idle()
        // view<Spinner> looks up the new views. Equal counts mean the entries were set again, not
        // added to the old ones.
        assertEquals(counts, spinners.map { (page, id) -> page.view<Spinner>(id).count })
    }

    private fun open(): PengtanFormActivity {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        // commit() writes the flag synchronously, before the activity reads it.
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        // Lets the sign-in task finish, so the activity starts with a signed-in user.
        idle()
        val intent = Intent(app, PengtanFormActivity::class.java)
            .putExtra("AREA_ID", "area-7")
            .putExtra("Workspace Data Intent", Workspace(id = "ws-1", name = "RW 1", rt = "2", rw = "1"))
            .putExtra("DATA_SIZE", 7)
            .putExtra("AREA", 250)
        // setup() takes the activity through create, start and resume to visible. The trailing
        // idle() runs the work it posted.
        return Robolectric.buildActivity(PengtanFormActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Presses "Berikutnya" up to the last page, then "Selesai". */
    private fun finish(form: PengtanFormActivity) {
        val next = form.findViewById<Button>(R.id.btnNext)
        // The button's label turns into form_finish on the last page, and each click moves forward
        // one page.
        while (next.text.toString() != app.getString(R.string.form_finish)) {
            next.performClick()
            idle()
        }
        // This last click presses finish.
        next.performClick()
        idle()
    }

    private inline fun <reified T : GatherableFormFragment> PengtanFormActivity.page(): T =
        forms.map { it.fragment }.filterIsInstance<T>().single()

    /**
     * requireView() throws if the fragment's view has not been created.
     */
    private fun <T : View> GatherableFormFragment.view(id: Int): T = requireView().findViewById(id)

    private fun GatherableFormFragment.text(id: Int) = view<EditText>(id).text.toString()

    private fun GatherableFormFragment.type(vararg fields: Pair<Int, String>) {
        // All fields are set first, then idle() runs once for the whole batch.
        fields.forEach { (id, text) -> view<EditText>(id).setText(text) }
        idle()
    }

    /** Types a row's fields and presses the page's add button. */
    private fun GatherableFormFragment.add(vararg fields: Pair<Int, String>) {
        type(*fields)
        // R.id.button is the add button on the list pages.
        view<Button>(R.id.button).performClick()
        idle()
    }

    /**
     * Robolectric's main looper is paused, so posted tasks run only when idle() drains it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        /**
         * The pages set their spinners from the view model and the view model from their spinners:
         * Robolectric's legacy Spinner.setSelection calls the listener at once even for the
         * selected item, which Android does not (it would loop); the real selection is used here.
         */
        private const val REAL_SPINNER = "robolectric.useRealSpinnerSelection"

        @JvmStatic
        @BeforeClass
        fun realSpinnerSelection() {
            // Set before any activity in this class is built, and cleared afterwards so other test
            // classes keep the legacy behaviour.
            System.setProperty(REAL_SPINNER, "true")
        }

        @JvmStatic
        @AfterClass
        fun legacySpinnerSelection() {
            System.clearProperty(REAL_SPINNER)
        }
    }
}
