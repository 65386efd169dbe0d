/*
 * Tests NTRIPService and NTRIPActivity against NtripCaster, a caster run by the test, whose host
 * and port open() writes to the default shared preferences. runService() takes the service the
 * screen started, or a plain NTRIPService intent if none was recorded, and runs its start command.
 * Results reach the test through the preferences, the screen's dialog and log, and Rtcm3Event
 * posts on the EventBus. Because they arrive asynchronously, waitFor() polls for each one while
 * draining the main looper. After each test, the screens are torn down, the collector is
 * unregistered and the caster is closed.
 */
package galbevia.project.app.galbevia.ntrip

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.events.Rtcm3Event
import galbevia.project.app.galbevia.ntrip.service.NTRIPActivity
import galbevia.project.app.galbevia.ntrip.service.NTRIPService
import galbevia.stubs.ntrip.NtripCaster
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

/** NTRIP corrections: the service against the local caster, and the mount-point choice of NTRIPActivity. */
@RunWith(RobolectricTestRunner::class)
class NtripTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * A new caster for each test instance, closed in stop().
     */
    private val caster = NtripCaster()
    private val corrections = Corrections()

    /**
     * Gathers the buffer of each Rtcm3Event in arrival order, so the bytes can be compared with
     * the served file.
     */
    class Corrections {
        val bytes = ByteArrayOutputStream()

        @Subscribe
        fun on(event: Rtcm3Event) = bytes.write(event.buffer)
    }

    /** The screens of a test; destroyed after it, so that they leave the EventBus. */
    private val screens = mutableListOf<ActivityController<NTRIPActivity>>()

    @After
    fun stop() {
        // Each screen goes through pause, stop and destroy in lifecycle order.
        screens.forEach { it.pause().stop().destroy() }
        EventBus.getDefault().unregister(corrections)
        caster.close()
    }

    @Test
    fun theSourceTableOffersItsStreamsAndAChoiceReceivesThatStream() {
        // 3000 bytes repeating 0 to 250, so a lost or reordered chunk changes the comparison.
        val rtcm = File(app.cacheDir, "rtcm.bin").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        // A second stream, so the list shows more than the chosen one.
        caster.addStream("BDG01", File(app.cacheDir, "other.bin").apply { writeBytes(byteArrayOf(1)) })
        caster.addStream("JKT02", rtcm)
        val ntrip = open()

        // The switch starts the service; with no stream chosen it fetches the source table.
        ntrip.findViewById<SwitchCompat>(R.id.sToggleActivation).isChecked = true
        runService()
        // The mount-point dialog opens once the source table has been fetched.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The fetched table is kept under ntripsourcetable, and each stream has an STR line.
        assertTrue(preferences.getString("ntripsourcetable", "")!!.contains("STR;JKT02;"))
        val list = dialogList()
        // Row 0 is the refresh entry, followed by the streams in table order.
        assertEquals(listOf("Refresh Stream List", "BDG01", "JKT02"), (0 until list.adapter.count).map { list.adapter.getItem(it) })

        // Choosing a stream stores it and starts the service again, which receives its corrections.
        EventBus.getDefault().register(corrections)
        // Position 2 is JKT02, after the refresh row and BDG01.
        list.performItemClick(null, 2, 2)
        assertEquals("JKT02", preferences.getString("ntripstream", ""))
        runService()
        // Waits until all 3000 bytes have arrived, and fails after 5 seconds otherwise.
        waitFor { corrections.bytes.size() == 3000 }
        assertArrayEquals(rtcm.readBytes(), corrections.bytes.toByteArray())
        assertTrue(log(ntrip).contains("Receiving JKT02"))
    }

    @Test
    fun anEmptySourceTableOffersOnlyTheRefreshAndARefusingCasterIsLogged() {
        // No streams were added, so the source table is empty.
        val ntrip = open()
        runService()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = dialogList()
        assertEquals(1, list.adapter.count)

        // The log check below expects the caster to answer with 401 from now on.
        caster.refusing = true
        // Clearing the table and naming a stream makes the service ask for that stream.
        preferences.edit().putString("ntripsourcetable", "").putString("ntripstream", "JKT02").commit()
        runService()
        waitFor { log(ntrip).contains("Caster refused: HTTP/1.0 401 Unauthorized") }
        // The refused request leaves the cached table empty.
        assertEquals("", preferences.getString("ntripsourcetable", ""))
    }

    private fun open(): NTRIPActivity {
        // The screen reads the caster's address from these preferences. ntripstream is cleared, so
        // no stream starts out chosen.
        preferences.edit().putString("ntripcasterip", caster.host).putString("ntripcasterport", "${caster.port}")
            .putString("ntripstream", "").commit()
        // Each controller is kept so that stop() can tear it down.
        return Robolectric.buildActivity(NTRIPActivity::class.java).setup().also { screens.add(it) }.get()
    }

    /** Runs the service that the screen started, as Android would. */
    private fun runService() {
        // Falls back to a plain NTRIPService intent when no start was recorded.
        val started = shadowOf(app).nextStartedService ?: Intent(app, NTRIPService::class.java)
        assertEquals(NTRIPService::class.java.name, started.component?.className)
        // create() followed by startCommand with flags 0 and startId 1 does what the system does
        // for startService.
        Robolectric.buildService(NTRIPService::class.java, started).create().startCommand(0, 1)
    }

    private fun log(ntrip: NTRIPActivity) = ntrip.findViewById<TextView>(R.id.tvLogNtrip).text.toString()

    /** The list of the latest dialog (the mount points). */
    private fun dialogList(): ListView = ShadowDialog.getLatestDialog().window!!.decorView.lists().single()

    /**
     * Depth-first: a ListView returns itself, other ViewGroups search their children, and any
     * other view gives an empty list.
     */
    private fun android.view.View.lists(): List<ListView> = if (this is ListView) listOf(this) else
        (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).lists() } }.orEmpty()

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 20 ms for at most 5 seconds, idling the main looper each time so posted UI
        // updates run; the final assert fails the test on timeout.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }
}
