/*
 * Robolectric tests of an area's photo screen and of the name/NIK search. The photo test picks a
 * generated PNG through the chooser result, chooses a type in the upload dialog, waits for the
 * grid to show it, checks the stored image document and opens it in SeePicture. search() seeds two
 * areas of workspace ws-1 through area(), which writes the drawn-area document with its
 * workspace_id and the delinasi document with the name and NIK, then opens the search once its
 * loading view is gone. waitForValue() polls the main looper because filtering and uploads finish
 * on other threads; rows() and titles() lay the list out before reading it.
 */
package galbevia.project.app.galbevia.forms.images

import android.Manifest
import android.app.Activity
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import galbevia.project.app.galbevia.HandleNameNIKSearch
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.SeePicture
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Photos of an area (upload, grid, SeePicture) and the name/NIK search. */
@RunWith(RobolectricTestRunner::class)
class PhotosAndSearchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Screens of a test; destroyed after it, so that their snapshot listeners go. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    /** Under native graphics, as the README's start runs: the picked picture is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoUploadAppearsInTheGridAndOpensInSeePicture() {
        signIn("foto@example.com")
        // The storage permission is granted before the photo screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photos = start(
            UploadImageFormActivity::class.java,
            Intent(app, UploadImageFormActivity::class.java).putExtra("AREA_ID", "bidang-1")
        )
        val grid = photos.findViewById<RecyclerView>(R.id.rvImages)
        // The area has no photos yet, so the grid starts empty.
        assertEquals(0, grid.adapter!!.itemCount)

        // The FAB opens the picture chooser; the picked file comes back as its result.
        photos.findViewById<View>(R.id.fabAddNewImage).performClick()
        // The FAB's chooser is recorded as an activity started for a result, so the test can
        // answer it.
        val chooser = shadowOf(photos).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val picked = File(app.cacheDir, "bidang.png")
        // A real 8 by 6 pixel RGB PNG is written as the picked picture.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picked)
        // The picked file's Uri comes back as a RESULT_OK result to the request the FAB made.
        shadowOf(photos).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()

        // The dialog: pick the type "Foto KTP" (not the first entry), then upload.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog holds exactly one Spinner; its entry at index 2 is the one shown as "Foto
        // KTP".
        dialog.window!!.decorView.all(Spinner::class.java).single().setSelection(2)
        idle()
        val upload = dialog.getButton(PlatformAlertDialog.BUTTON_POSITIVE)
        assertEquals("Unggah", upload.text.toString())
        upload.performClick()
        // The upload ends off the main thread; the grid gaining one item marks its end, and the
        // progress view must then be hidden.
        waitForValue(1) { grid.adapter!!.itemCount }
        assertEquals(View.GONE, photos.findViewById<View>(R.id.progressContainer).visibility)

        // Exactly one image document is stored for the area, and it carries the chosen type.
        val stored = Collections.getUserAreaImages("foto@example.com", "bidang-1").get().also { idle() }.result!!
            .documents.single()
        assertEquals("Foto KTP", stored.getString("image_type"))

        // The grid shows the type; a tap opens the picture with the type as its title.
        layOut(grid)
        val item = grid.getChildAt(0)
        assertEquals("Foto KTP", item.findViewById<TextView>(R.id.tvImageType).text.toString())
        item.performClick()
        val opened = shadowOf(photos).nextStartedActivity
        assertEquals(SeePicture::class.java.name, opened.component?.className)
        // SeePicture is started with the intent the grid tap produced; its image loads
        // asynchronously, so the drawable is polled.
        val picture = start(SeePicture::class.java, opened)
        assertEquals("Foto KTP", picture.findViewById<TextView>(R.id.tvTitle).text.toString())
        val shown = picture.findViewById<ImageView>(R.id.ivContainer)
        waitFor { shown.drawable != null }
    }

    @Test
    fun searchReturnsTheChosenArea() {
        val search = search("cari@example.com")
        // Sorted, so the check does not depend on the order in which the two areas are listed.
        assertEquals(listOf("Budi Santoso", "Siti Aminah"), titles(search).sorted())

        // "3201" matches only Siti's NIK, which starts with 3201; Budi's starts with 3302.
        search.findViewById<EditText>(R.id.etFilter).setText("3201")
        waitForValue(listOf("Siti Aminah")) { titles(search) }
        rows(search).getChildAt(0).performClick()

        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // A pick returns RESULT_OK with the chosen area's id under SEARCH_RESULT.
        assertEquals("area-siti", shadowOf(search).resultIntent.getStringExtra(HandleNameNIKSearch.SEARCH_RESULT))
    }

    /** The mended slip: before, clearing the box left the list filtered by the last text. */
    @Test
    fun clearingTheFilterRestoresTheList() {
        val search = search("kosong@example.com")
        val filter = search.findViewById<EditText>(R.id.etFilter)
        filter.setText("Budi")
        waitForValue(listOf("Budi Santoso")) { titles(search) }

        filter.setText("")
        waitForValue(listOf("Budi Santoso", "Siti Aminah")) { titles(search).sorted() }
    }

    /** The mended slip: with no areas in the workspace the loading view never went. */
    @Test
    fun anEmptyWorkspaceShowsAnEmptyList() {
        signIn("baru@example.com")
        // Workspace ws-baru has no areas, yet the loading view must still go and leave an empty
        // list.
        val search = start(HandleNameNIKSearch::class.java, Intent(app, HandleNameNIKSearch::class.java)
            .putExtra("Workspace Data Intent", Workspace(id = "ws-baru", name = "Desa Baru")))
        waitFor { search.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
        assertEquals(0, rows(search).adapter!!.itemCount)
    }

    @Test
    fun areasOfAnotherWorkspaceAreNotListed() {
        val email = "lain@example.com"
        // An area of the same user in workspace ws-lain must not appear in the ws-1 search.
        area(email, "area-lain", "ws-lain", "Ahmad Lain", "9999000011112222")
        val search = search(email)
        assertEquals(listOf("Budi Santoso", "Siti Aminah"), titles(search).sorted())
    }

    /**
     * Signs in as [email], stores two areas of workspace ws-1 with their delinasi names/NIKs, and
     * opens the search for ws-1 once its list is shown.
     */
    private fun search(email: String): HandleNameNIKSearch {
        signIn(email)
        area(email, "area-siti", "ws-1", "Siti Aminah", "3201010101010001")
        area(email, "area-budi", "ws-1", "Budi Santoso", "3302020202020002")
        val intent = Intent(app, HandleNameNIKSearch::class.java)
            .putExtra("Workspace Data Intent", Workspace(id = "ws-1", name = "Desa Sukamaju", rt = "3", rw = "12"))
        val search = start(HandleNameNIKSearch::class.java, intent)
        waitFor { search.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
        return search
    }

    private fun area(email: String, id: String, workspaceId: String, nama: String, nik: String) {
        // Both writes are started before a single idle lets them complete.
        Collections.getUserDrawnAreas(email).document(id).set(mapOf("workspace_id" to workspaceId))
        Collections.getUserAreaDetailDelinasi(email, id)
            .set(mapOf("subject_identity_nama" to nama, "subject_identity_nik" to nik))
        idle()
    }

    /**
     * The list is laid out again on every call, so rows added after a filter become child views.
     */
    private fun rows(search: HandleNameNIKSearch) = search.findViewById<RecyclerView>(R.id.recyclerView).also { layOut(it) }

    private fun titles(search: HandleNameNIKSearch): List<String> = rows(search).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvItemTitle).text.toString() }
    }

    private fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        // Measured and laid out at exactly 480 by 800 pixels so that the list creates its child
        // views.
        list.layout(0, 0, 480, 800)
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }
        idle()
        return controller.get()
    }

    private fun signIn(email: String) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        idle()
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls a condition until it gives true, through the same loop and deadline as waitForValue.
     */
    private fun waitFor(condition: () -> Boolean) = waitForValue(true, condition)

    /** Idles the main looper until [actual] gives [expected] (the filter and uploads run on other threads). */
    private fun <T> waitForValue(expected: T, actual: () -> T) {
        // Polls every 20 ms for at most 5 seconds; past the deadline the final assertEquals
        // reports the last value seen.
        val end = System.currentTimeMillis() + 5_000
        while (actual() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(expected, actual())
    }

    private fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) + ((this as? ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { group.getChildAt(it).all(type) }
        } ?: emptyList())
}
