/*
 * Drives the app's first screens under Robolectric: WelcomeLogin's sign-in, Home's consent dialog
 * and navigation drawer, the workspaces, announcements and video-tutorial pages, About, the NTRIP
 * settings and Profile's logout. Most tests sign in through FirebaseAuth, mark the privacy policy
 * as agreed in the app preference and build Home through home(), then pick drawer items with
 * select() and read what was started through shadowOf(...).nextStartedActivity. Work posted to the
 * main looper runs when idle() drains it, so actions are followed by idle(); work on other
 * threads, as the playlist requests, is polled by waitFor(). Each Home built by home() is kept in
 * homes and torn down, with a sign-out, after the test.
 */
package galbevia.project.app.galbevia

import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.fragments.FragmentAnnouncements
import galbevia.project.app.galbevia.fragments.FragmentVideoTutorials
import galbevia.project.app.galbevia.fragments.FragmentWorkspaces
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.ntrip.EditPreferences
import galbevia.project.app.galbevia.utils.appPreference
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.youtube.YOUTUBE_API_URL
import galbevia.stubs.youtube.PlaylistServer
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The start: sign in, the consent dialog, and what Home's drawer offers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test
     * rather than one kept from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Homes of a test; destroyed after it, so that the shared fragments leave them. */
    private val homes = mutableListOf<ActivityController<Home>>()

    /**
     * Runs after each test: pauses, stops and destroys every Home kept in homes, then signs out,
     * so the next test begins with no current user.
     */
    @After
    fun signOut() {
        homes.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun signInOpensHome() {
        // setup() takes the activity through create, start and resume, so its layout and views
        // exist before the fields are filled.
        val login = Robolectric.buildActivity(WelcomeLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.etEmail).setText("andi@example.com")
        login.findViewById<EditText>(R.id.etPassword).setText("rahasia")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        // Drains the main looper so that what the click posted there has run before the checks.
        idle()

        assertEquals("andi@example.com", currentUser()?.email)
        // nextStartedActivity hands out the first intent the login screen started, so this checks
        // that Home came first.
        assertEquals(Home::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun failedSignInStaysOnLogin() {
        val login = Robolectric.buildActivity(WelcomeLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.etEmail).setText("andi@example.com")
        // Only the email is typed and the password field stays empty; the test expects no user, no
        // started screen and a toast.
        login.findViewById<Button>(R.id.btnLogin).performClick()
        idle()

        assertNull(currentUser())
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun signedInUserGoesStraightHome() {
        // With a user already signed in, setup() alone is expected to start Home, with no click.
        signIn("budi@example.com")
        val login = Robolectric.buildActivity(WelcomeLogin::class.java).setup().get()
        assertEquals(Home::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun screenWithoutUserCloses() {
        // With no user signed in, Home is expected to finish itself during setup().
        assertTrue(Robolectric.buildActivity(Home::class.java).setup().get().isFinishing)
    }

    @Test
    fun consentDialogUntilAgreed() {
        signIn("citra@example.com")
        val home = Robolectric.buildActivity(Home::class.java).setup()
        // signIn() alone leaves USER_AGREE_TO_PRIVACY_POLICY unset, unlike home(), so Home shows
        // the consent dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The agree button is looked up by the id 0 it carries in the dialog's view.
        val agree = dialog.findViewById<Button>(0)
        assertFalse(agree.isEnabled)
        // The checkbox is found by searching the dialog's whole view tree from its root view with
        // findCheckBox().
        dialog.findViewById<View>(android.R.id.content).rootView.findCheckBox().performClick()
        idle()
        assertTrue(agree.isEnabled)

        agree.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(app.appPreference().getBoolean("USER_AGREE_TO_PRIVACY_POLICY", false))

        // Pausing and resuming Home again checks that, once the preference is true, no new consent
        // dialog appears.
        home.pause().resume()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun drawerOpensScreensAndLinks() {
        val home = home("dewi@example.com")
        // Drawer items that start an activity of the app, checked by the started intent's
        // component class.
        val started = mapOf(
            R.id.about to About::class.java.name,
            R.id.setNtrip to EditPreferences::class.java.name
        )
        started.forEach { (item, screen) ->
            select(home, item)
            assertEquals(screen, shadowOf(home).nextStartedActivity.component?.className)
        }
        // The privacy policy and forum items open links, so only the started intent's data string
        // is compared.
        select(home, R.id.privacy_policy)
        assertEquals("https://fieldmaps.example/privacy_policy.html", shadowOf(home).nextStartedActivity.dataString)
        select(home, R.id.forum)
        assertEquals("https://forum.fieldmaps.example/", shadowOf(home).nextStartedActivity.dataString)

        // Items from here on swap the fragment in homeContainer; shown() reads which one is there,
        // and the toolbar title follows the announcements page.
        select(home, R.id.fragmentAnnouncements)
        assertTrue(home.shown() is FragmentAnnouncements)
        assertEquals(home.getString(R.string.announcements), home.findViewById<Toolbar>(R.id.toolbar).title)
        select(home, R.id.fragmentVideoTutorials)
        assertTrue(home.shown() is FragmentVideoTutorials)
        select(home, R.id.fragmentWorkspaces)
        assertTrue(home.shown() is FragmentWorkspaces)
    }

    @Test
    fun workspacesListsAnAddedWorkspace() {
        val home = home("eko@example.com")
        // The floating add button opens the androidx AlertDialog whose fields are filled before
        // its positive button saves.
        home.findViewById<View>(R.id.fabAddWorkspace).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etWorkspaceName)!!.setText("Desa Sukamaju")
        dialog.findViewById<EditText>(R.id.etRt)!!.setText("3")
        dialog.findViewById<EditText>(R.id.etRw)!!.setText("12")
        dialog.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val list = home.findViewById<ListView>(R.id.lvWorkspaces)
        assertEquals(1, list.adapter.count)
        assertEquals("Desa Sukamaju", list.adapter.getItem(0).toString())
        // Reads the stored workspace back from Firestore; idle() runs between get() and result, so
        // the Task is read only after the looper has been drained, and its one document must hold
        // the typed rw.
        val stored = Collections.getUserWorkspaces("eko@example.com").get().also { idle() }.result!!
        assertEquals("12", stored.documents.single().getString("rw"))

        // Clicking row 0 is expected to open MainActivity with the workspace under the "Workspace
        // Data Intent" extra, carrying the stored document's id.
        list.performItemClick(null, 0, 0)
        val map = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, map.component?.className)
        assertEquals(stored.documents.single().id, map.getParcelableExtra<Workspace>("Workspace Data Intent")!!.id)
    }

    @Test
    fun announcementsComeFromFirestore() {
        // Two announcements with created_at 1000 ms and 2000 ms after the epoch; the later one,
        // Baru, must be the first row, so the list runs newest first.
        Collections.announcements.add(mapOf("title" to "Lama", "body" to "a", "created_at" to Timestamp(Date(1_000))))
        Collections.announcements.add(mapOf("title" to "Baru", "body" to "b", "created_at" to Timestamp(Date(2_000))))
        val home = home("fajar@example.com")
        select(home, R.id.fragmentAnnouncements)
        idle()

        val rows = home.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, rows.adapter!!.itemCount)
        // A RecyclerView creates its row views only when measured and laid out; 480 by 800 pixels
        // gives room so getChildAt(0) exists.
        rows.measure(0, 0)
        rows.layout(0, 0, 480, 800)
        assertEquals("Baru", rows.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun tutorialsComeFromThePlaylistServer() {
        // use{} closes the server at the end of the block, even when an assertion fails.
        PlaylistServer().use { server ->
            server.add(app.getString(R.string.youtube_playlist_id), PlaylistServer.Video("abc123", "Mengukur bidang"))
            // Points the YOUTUBE_API_URL preference at the local server, so the tutorials page
            // sends its request there.
            app.appPreference().edit().putString(YOUTUBE_API_URL, server.url).commit()
            val home = home("gilang@example.com")
            select(home, R.id.fragmentVideoTutorials)
            val rows = home.findViewById<RecyclerView>(R.id.recyclerView)
            // The answer arrives on another thread, so waitFor() polls for up to 10 seconds until
            // the adapter holds the one video.
            waitFor { rows.adapter!!.itemCount == 1 }
            assertEquals(View.GONE, home.findViewById<View>(R.id.loadingContainer).visibility)

            rows.measure(0, 0)
            rows.layout(0, 0, 480, 800)
            assertEquals("Mengukur bidang", rows.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)
            // Clicking a row is expected to open the video with ACTION_VIEW and a watch URL built
            // from its id.
            rows.getChildAt(0).performClick()
            val video = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, video.action)
            assertEquals("https://www.youtube.com/watch?v=abc123", video.dataString)
        }
    }

    /** The mended slip: the loading view stayed over the list after a failed request. */
    @Test
    fun unknownPlaylistShowsTheError() {
        // The server holds no playlist here; the test expects the request to end in a toast, an
        // empty list and the loading view gone.
        PlaylistServer().use { server ->
            app.appPreference().edit().putString(YOUTUBE_API_URL, server.url).commit()
            val home = home("hana@example.com")
            select(home, R.id.fragmentVideoTutorials)
            waitFor { ShadowToast.shownToastCount() > 0 }
            assertEquals(0, home.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            assertEquals(View.GONE, home.findViewById<View>(R.id.loadingContainer).visibility)
        }
    }

    /**
     * The mended slips: a video without the "standard" thumbnail ended the list without telling
     * its adapter, so the videos before it were not shown; and an answer that came after the
     * screen was left crashed the app. The server answers only once the test lets go of it.
     */
    @Test
    fun tutorialsShowWhatCameBeforeABadVideoAndIgnoreALateAnswer() {
        PlaylistServer().use { server ->
            val playlist = app.getString(R.string.youtube_playlist_id)
            server.add(playlist, PlaylistServer.Video("abc123", "Mengukur bidang"))
            // This video has no standard thumbnail; only the one before it is expected in the
            // adapter.
            server.add(playlist, PlaylistServer.Video("def456", "Tanpa gambar", standardThumbnail = false))
            app.appPreference().edit().putString(YOUTUBE_API_URL, server.url).commit()
            val home = home("ilham@example.com")
            var notified = false
            // While the test holds the server's lock it does not answer, so the observer is
            // registered before any result reaches the adapter.
            synchronized(server) {
                select(home, R.id.fragmentVideoTutorials)
                home.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.registerAdapterDataObserver(
                    object : RecyclerView.AdapterDataObserver() {
                        override fun onChanged() { notified = true }
                    })
            }
            waitFor { ShadowToast.shownToastCount() > 0 }
            // notified shows the adapter was told of the change, and it lists just the first
            // video.
            assertTrue(notified)
            assertEquals(1, home.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

            val errors = mutableListOf<Throwable>()
            // RxJava errors that no subscriber can take go to this handler, so a crash from the
            // late answer becomes an entry in errors instead of ending the test thread.
            RxJavaPlugins.setErrorHandler { errors.add(it) }
            try {
                select(home, R.id.fragmentAnnouncements)
                // Inside the lock the tutorials page is opened and left again before the server
                // may answer, so its answer comes after the page is gone.
                synchronized(server) {
                    select(home, R.id.fragmentVideoTutorials)
                    select(home, R.id.fragmentAnnouncements)
                }
                // About a second of sleeps and looper drains gives the late answer time to arrive
                // and be handled.
                repeat(50) { Thread.sleep(20); idle() }
                assertEquals(emptyList<Throwable>(), errors)
            } finally {
                // Clears the error handler so it does not carry into later tests.
                RxJavaPlugins.reset()
            }
        }
    }

    @Test
    fun aboutShowsVersionAndWholeTeam() {
        val about = Robolectric.buildActivity(About::class.java).setup().get()
        assertEquals("Versi 0.0.78", about.findViewById<TextView>(R.id.tvVersionName).text)
        val teams = about.findViewById<ListView>(R.id.lvTeams)
        // The adapter count and the list's child count must both be 10: every row is laid out,
        // none left off screen.
        assertEquals(10, teams.adapter.count)
        assertEquals(10, teams.childCount)
    }

    @Test
    fun ntripSettingsAreKeptForTheNtripScreens() {
        val settings = Robolectric.buildActivity(EditPreferences::class.java).setup().get()
        val screen = settings.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        // Setting the preference's text stores it under its key in the default shared preferences,
        // read back on the next line.
        screen.findPreference<EditTextPreference>("ntripcasterport")!!.text = "2101"
        assertEquals("2101", PreferenceManager.getDefaultSharedPreferences(settings).getString("ntripcasterport", null))
    }

    @Test
    fun logoutReturnsToLogin() {
        signIn("indra@example.com")
        val profile = Robolectric.buildActivity(Profile::class.java).setup().get()
        assertEquals("indra@example.com", profile.findViewById<TextView>(R.id.tvEmail).text)
        // No idle() after the click: the sign-out and the start of WelcomeLogin are expected to
        // happen within the click itself.
        profile.findViewById<Button>(R.id.btnLogout).performClick()

        assertNull(currentUser())
        assertEquals(WelcomeLogin::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
    }

    /**
     * Runs the tasks due on Robolectric's main looper; tests call it after each action so posted
     * callbacks have run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms, draining the looper each round, for at most 10 seconds, about 500 rounds;
     * the final assertTrue fails the test if the condition still does not hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    private fun signIn(email: String) {
        // Every test user signs in with the same password.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        idle()
    }

    private fun home(email: String): Home {
        signIn(email)
        // Marks the privacy policy agreed before Home is built, so no consent dialog covers the
        // drawer.
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        // Kept in homes so signOut() destroys it after the test.
        val home = Robolectric.buildActivity(Home::class.java).setup().also { homes.add(it) }
        idle()
        return home.get()
    }

    private fun select(home: Home, item: Int) {
        // performIdentifierAction runs the menu item as a tap would, without opening the drawer.
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
    }

    /**
     * The fragment now in homeContainer, or null when there is none.
     */
    private fun Home.shown() = supportFragmentManager.findFragmentById(R.id.homeContainer)

    private fun View.findCheckBox(): CheckBox = when (this) {
        is CheckBox -> this
        is android.view.ViewGroup -> (0 until childCount).mapNotNull {
            // Depth-first: a child with no CheckBox throws and runCatching drops it; when no child
            // has one, first() throws NoSuchElementException, which the parent's runCatching drops
            // in turn, and at the root it reaches the test.
            runCatching { getChildAt(it).findCheckBox() }.getOrNull()
        }.first()
        else -> throw NoSuchElementException()
    }
}
