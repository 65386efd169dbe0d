/*
 * Robolectric tests of BaseFormContainer screens, each checked by saving typed values to Firestore
 * and showing them again. open() signs in a per-test user, sets the privacy-policy flag and starts
 * the form with an AREA_ID; finish() walks the pages and presses the final button, which saves;
 * read() fetches the stored document. roundTrip() fills every EditText and Spinner on every page
 * generically, then checks each page's prefixed keys against its fragment's data and that a
 * reopened form shows the same values. View.all() collects the views of one type from a view tree.
 */
package galbevia.project.app.galbevia.forms

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.bapeda.BapedaFormActivity
import galbevia.project.app.galbevia.forms.ip4t.ip4tFormActivity
import galbevia.project.app.galbevia.forms.line.LineFormActivity
import galbevia.project.app.galbevia.forms.wms.WmsActivity
import galbevia.project.app.galbevia.utils.appPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The form container and its forms: each saves what was typed and shows it again. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only signs out; screens opened here are not tracked or destroyed.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun lineSavesUnderItsPrefixAndShowsItAgain() {
        val line = open(LineFormActivity::class.java, "joko@example.com", "line-1")
        line.page().view<EditText>(R.id.eDiskripsi).setText("Saluran irigasi")
        // Spinner index 2 is stored as the string at index 2 of line_items, not as the number, and
        // reopening must select position 2 again.
        line.page().view<Spinner>(R.id.sJenis).setSelection(2)
        idle()
        finish(line)

        assertTrue(line.isFinishing)
        assertEquals(app.getString(R.string.success_save_data), ShadowToast.getTextOfLatestToast())
        val stored = read(Collections.getUserPolylineAreaDetail("joko@example.com", "line-1"))
        assertEquals("Saluran irigasi", stored["line_identity_diskripsi"])
        assertEquals(app.resources.getStringArray(R.array.line_items)[2], stored["line_identity_jenis"])

        val again = open(LineFormActivity::class.java, "joko@example.com", "line-1")
        assertEquals("Saluran irigasi", again.page().view<EditText>(R.id.eDiskripsi).text.toString())
        assertEquals(2, again.page().view<Spinner>(R.id.sJenis).selectedItemPosition)
    }

    @Test
    fun wmsSettingsNeedTheirUrl() {
        // WMS settings are stored per user rather than per area, so the area id "0" does not show
        // up in the document lookup.
        val wms = open(WmsActivity::class.java, "kurnia@example.com", "0")
        wms.page().view<EditText>(R.id.et_layer).setText("persil")
        finish(wms)
        // Without a URL, pressing the final button leaves the screen open and stores no layer.
        assertFalse(wms.isFinishing)
        assertFalse(read(Collections.getUserWms("kurnia@example.com")).containsKey("wms_layer"))

        wms.page().view<EditText>(R.id.et_url).setText("http://localhost/wms")
        // The form is still on its last page, so finish() only presses the final button again.
        finish(wms)
        assertTrue(wms.isFinishing)
        val stored = read(Collections.getUserWms("kurnia@example.com"))
        assertEquals("http://localhost/wms", stored["wms_url"])
        assertEquals("persil", stored["wms_layer"])
    }

    /** With the mended slip: the form's extras went to a subject page that was never shown. */
    @Test
    fun ip4tPagesRoundTrip() {
        // The first page's fragment must receive the form's AREA_ID among its arguments.
        val form = roundTrip(ip4tFormActivity::class.java) { email, area -> Collections.getUserAreaDetailip4t(email, area) }
        assertEquals("area-7", form.forms.first().fragment.arguments?.getString("AREA_ID"))
    }

    @Test
    fun ptrtPagesRoundTrip() {
        roundTrip(BapedaFormActivity::class.java) { email, area -> Collections.getUserAreaDetailBapeda(email, area) }
    }

    /**
     * Fills every field of every page, saves, checks that each page's values are stored under its
     * prefixed keys, then reopens the form and checks that each field shows its value again;
     * returns the reopened form.
     */
    private fun roundTrip(form: Class<out BaseFormContainer>, document: (String, String) -> DocumentReference): BaseFormContainer {
        val email = "${form.simpleName.lowercase()}@example.com"
        val container = open(form, email, "area-7")
        // A running counter gives every text field a distinct value ("isi 0", "isi 1" and so on)
        // across all pages, so a value stored under the wrong key fails the test.
        var counter = 0
        container.forms.forEach { holder ->
            holder.fragment.requireView().all<EditText>().forEach { it.setText("isi ${counter++}") }
            // Each spinner is set to its last entry, index count - 1.
            holder.fragment.requireView().all<Spinner>().forEach { it.setSelection(it.count - 1) }
        }
        idle()
        // Captured per page before saving, for comparing with the reopened form.
        val typed = container.forms.map { holder -> holder.fragment.requireView().all<EditText>().map { it.text.toString() } }
        finish(container)

        assertTrue(container.isFinishing)
        val stored = read(document(email, "area-7"))
        container.forms.forEach { holder ->
            val prefix = holder.fragment.keyPrefix
            // Each page must have gathered some data, and every key must carry that page's prefix
            // followed by an underscore.
            assertTrue(holder.fragment.data.isNotEmpty())
            holder.fragment.data.forEach { (key, value) ->
                assertTrue(key.startsWith("${prefix}_"))
                assertEquals(value, stored[key])
            }
        }

        val again = open(form, email, "area-7")
        // The reopened form must show the same text, page by page and field by field.
        assertEquals(typed, again.forms.map { holder -> holder.fragment.requireView().all<EditText>().map { it.text.toString() } })
        again.forms.forEach { holder ->
            holder.fragment.requireView().all<Spinner>().forEach { assertEquals(it.count - 1, it.selectedItemPosition) }
        }
        return again
    }

    private fun <T : BaseFormContainer> open(form: Class<T>, email: String, area: String): T {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        idle()
        val intent = Intent(app, form).putExtra("AREA_ID", area)
        // The extra idle lets the form's document load before the test reads its views.
        return Robolectric.buildActivity(form, intent).setup().get().also { idle() }
    }

    /** Presses "Berikutnya" up to the last page, then "Selesai". */
    private fun finish(container: BaseFormContainer) {
        val next = container.findViewById<Button>(R.id.btnNext)
        while (next.text.toString() != app.getString(R.string.form_finish)) {
            next.performClick()
            idle()
        }
        next.performClick()
        idle()
    }

    private fun read(document: DocumentReference): Map<String, Any> {
        val snapshot = document.get()
        idle()
        return snapshot.result?.data ?: emptyMap()
    }

    /**
     * single() throws IllegalArgumentException for a form with more than one page, so this is only
     * used for single-page forms.
     */
    private fun BaseFormContainer.page() = forms.single().fragment

    private fun <T : View> GatherableFormFragment.view(id: Int): T = requireView().findViewById(id)

    private inline fun <reified T : View> View.all(): List<T> = all(T::class.java)

    /**
     * A view that matches is returned without searching its children; groups are searched
     * depth-first in child order, which keeps field order stable between fill and reopen.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
