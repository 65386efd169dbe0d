/*
 * Robolectric tests that drive MainActivity for one workspace through its views, menus and
 * dialogs. They check the results in Firestore documents reached through Collections, in the map's
 * shapes, and in the intents, toasts and dialogs that follow. Each test seeds data with helpers
 * such as area, letterSetUp or shapefile, then calls open, which signs in and records the
 * controller in screens for teardown. After every action the main looper is idled so listeners and
 * tasks complete, and work on other threads (letter PDF, GNSS socket, WMS server) is polled with
 * waitFor. GNSS tests pair a shadow Bluetooth device and feed NMEA files through NmeaPlayer over
 * the shadow socket.
 */
package galbevia.project.app.galbevia

import android.app.Activity
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.content.ClipData
import android.Manifest
import android.content.pm.PackageManager
import android.bluetooth.BluetoothAdapter
import android.preference.PreferenceManager
import galbevia.project.app.galbevia.events.GeoJsonEvent
import galbevia.project.app.galbevia.events.MountpointEvent
import galbevia.project.app.galbevia.events.Rtcm3Event
import galbevia.project.app.galbevia.ntrip.service.NTRIPService
import galbevia.stubs.gnss.NmeaPlayer
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowBluetoothDevice
import android.widget.TextView
import com.linuxense.javadbf.DBFDataType
import com.linuxense.javadbf.DBFField
import com.linuxense.javadbf.DBFWriter
import galbevia.stubs.wms.WmsServer
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.GeoPoint
import galbevia.project.app.galbevia.databases.BerkasYuridis
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.delinasi.DelinasiFormActivity
import galbevia.project.app.galbevia.forms.bapeda.BapedaFormActivity
import galbevia.project.app.galbevia.forms.images.UploadImageFormActivity
import galbevia.project.app.galbevia.forms.import_.ExcelDataChooser
import galbevia.project.app.galbevia.forms.ip4t.ip4tFormActivity
import galbevia.project.app.galbevia.forms.line.LineFormActivity
import galbevia.project.app.galbevia.forms.pengtan.PengtanFormActivity
import galbevia.project.app.galbevia.forms.yuridis2.Yuridis2FormActivity
import galbevia.project.app.galbevia.forms.yuridis_ptsl.YuridisPTSLFormActivity
import galbevia.project.app.galbevia.forms.yuridis_ptsl.UploadImageFormActivity as YuridisUploadImageFormActivity
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.workspaceforms.gu.GuFormContainer
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import galbevia.project.app.galbevia.utils.distanceTo
import net.cachapa.expandablelayout.ExpandableLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.json.JSONObject

/** The map of a workspace (MainActivity): drawing, selecting, editing and the per-area jobs. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    /**
     * A getter, so each use sees the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every screen opens on this workspace. Its id is what stored areas and menu intents are
     * checked against, and its RW 12 and RT 3 give the expected NUB 012003-001.
     */
    private val workspace = Workspace(id = "ws-9", name = "Desa Sukamaju", rt = "3", rw = "12")
    /**
     * Holds every controller built by open, so the teardown can end each screen.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    // A square of about 100 m by 100 m.
    private val square = listOf(LatLng(-6.2, 106.8), LatLng(-6.2, 106.8009), LatLng(-6.2009, 106.8009), LatLng(-6.2009, 106.8))

    /**
     * Runs after each test. It pauses, stops and destroys every opened screen in lifecycle order,
     * then signs out, so no activity or Firebase user carries over to the next test.
     */
    @After
    fun signOut() {
        screens.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun drawnAreaAndLineAreStoredAndOpenTheirForms() {
        val main = open("gambar@example.com")
        main.click(R.id.btnDrawArea)
        // In area-drawing mode each tap on the map adds a vertex; only the first three corners of
        // the square are used.
        square.take(3).forEach { main.map!!.performClick(it) }
        main.click(R.id.btnDone)

        // The query runs, the looper is idled so it completes, and single() asserts that exactly
        // one area was stored.
        val area = Collections.getUserDrawnAreas("gambar@example.com").get().also { idle() }.result!!.documents.single()
        assertEquals("ws-9", area["workspace_id"])
        assertEquals(3, (area["points"] as List<*>).size)
        assertEquals(1, main.map!!.polygons.size)
        val form = shadowOf(main).nextStartedActivityForResult
        assertEquals(DelinasiFormActivity::class.java.name, form.intent.component?.className)
        // The delineation form is started for a result, with request code 3.
        assertEquals(3, form.requestCode)
        assertEquals(area.id, form.intent.getStringExtra("AREA_ID"))
        // Three corners of the square form a right triangle, half the square, so the size falls in
        // 4950..5020. The whole square gives 9900..10040 in dataMenuGivesTheSelectedAreasSize.
        assertTrue(form.intent.getIntExtra("AREA", 0) in 4950..5020)
        // The NUB: RW, RT, then the workspace's counter of areas.
        val yuridis = read(Collections.getUserAreaDetailYuridis("gambar@example.com", area.id))
        // RW 12 is padded to 012 and RT 3 to 003, then 001 because this is the workspace's first
        // area.
        assertEquals("012003-001", yuridis["yuridis_nub"])
        // A new area gets a dash as its north neighbour until one is chosen, as in
        // tappedAreaIsWrittenAsTheChosenNeighbour.
        assertEquals("-", yuridis["yuridis_utara"])

        main.click(R.id.btnDrawLine)
        // A line needs only two taps. It is stored in its own collection and drawn as a polyline,
        // not a polygon.
        square.take(2).forEach { main.map!!.performClick(it) }
        main.click(R.id.btnDone)
        val line = Collections.getUserDrawnPolyAreas("gambar@example.com").get().also { idle() }.result!!.documents.single()
        assertEquals(1, main.map!!.polylines.size)
        val lineForm = shadowOf(main).nextStartedActivityForResult
        assertEquals(LineFormActivity::class.java.name, lineForm.intent.component?.className)
        assertEquals(line.id, lineForm.intent.getStringExtra("AREA_ID"))
    }

    @Test
    fun deletedAreaComesBackWithUndo() {
        val email = "hapus@example.com"
        area(email, "area-1", square)
        val main = open(email)
        // Tapping the only polygon selects it. Delete then asks for confirmation, and the positive
        // button removes both the stored document and the drawn shape.
        main.map!!.performClick(main.map!!.polygons.single())
        main.click(R.id.btnDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(Collections.getUserDrawnAreas(email).get().also { idle() }.result!!.isEmpty)
        assertTrue(main.map!!.polygons.isEmpty())

        // Undo writes the same four GeoPoints back and redraws the polygon. Unlike a fresh
        // drawing, it opens no form.
        main.click(R.id.btnUndo)
        val back = Collections.getUserDrawnAreas(email).get().also { idle() }.result!!.documents.single()
        assertEquals(square.map { GeoPoint(it.latitude, it.longitude) }, back["points"])
        assertEquals(square, main.map!!.polygons.single().points)
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    /** Also the mended slip: undo of a set length put the moved vertex back where it was set. */
    @Test
    fun segmentLengthIsSetAndUndone() {
        val email = "jarak@example.com"
        val stored = area(email, "area-1", square)
        val main = open(email)
        // With the area selected, its vertices show as markers. Tapping the first two picks the
        // segment from square[0] to square[1] and expands the measurement editor.
        main.map!!.performClick(main.map!!.polygons.single())
        main.map!!.markers.take(2).forEach { main.map!!.performClick(it) }
        assertTrue(main.findViewById<ExpandableLayout>(R.id.editMeasurementContainer).isExpanded)
        main.findViewById<EditText>(R.id.etPointDistance).setText("50")
        // Setting 50 moves one end of the segment so the two points are 50 apart within 0.01,
        // while the third vertex keeps its place.
        main.click(R.id.btnSetDistance)

        val moved = points(stored)
        assertEquals(50.0, moved[0].distanceTo(moved[1]), 0.01)
        assertEquals(square[2], moved[2])
        // Undo must restore all four stored points, including the moved one.
        main.click(R.id.btnUndo)
        assertEquals(square, points(stored))
    }

    @Test
    fun tappedAreaIsWrittenAsTheChosenNeighbour() {
        val email = "tetangga@example.com"
        area(email, "area-1", square)
        // area-2 lies 0.001 north of area-1, so its first latitude is above -6.2; that is how the
        // later tap picks it.
        area(email, "area-2", square.map { LatLng(it.latitude + 0.001, it.longitude) })
        Collections.getUserAreaDetailDelinasi(email, "area-2").set(mapOf("subject_identity_nama" to "Budi Santoso"))
        val main = open(email)
        // Row 8 of area-1's data menu, then row 0 of the next list, make the next tapped area
        // area-1's north neighbour. That area's delineation name is then written into
        // yuridis_utara.
        main.dataMenu(main.localPolygonDbReference.single { it.documentReference.id == "area-1" }.polygon, 8)
        chooseRow(0)
        main.map!!.performClick(main.map!!.polygons.first { it.points[0].latitude > -6.2 })
        // Lets the read of area-2's name and the write to area-1 finish before the check.
        idle()
        assertEquals("Budi Santoso", read(Collections.getUserAreaDetailYuridis(email, "area-1"))["yuridis_utara"])
    }

    @Test
    fun dataMenuEntriesOpenTheirScreens() {
        area("menu@example.com", "area-1", square)
        val main = open("menu@example.com")
        val polygon = main.map!!.polygons.single()
        // Rows 1 and 8 open further lists and are covered in other tests. Each row listed here
        // must start its screen directly with the area's id and close the menu.
        mapOf(
            0 to DelinasiFormActivity::class.java, 2 to Yuridis2FormActivity::class.java, 3 to ip4tFormActivity::class.java,
            4 to UploadImageFormActivity::class.java, 5 to SignatureFormActivity::class.java, 7 to ExcelDataChooser::class.java,
            9 to BapedaFormActivity::class.java, 10 to PengtanFormActivity::class.java
        ).forEach { (row, screen) ->
            main.dataMenu(polygon, row)
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, started.component?.className)
            assertEquals("area-1", started.getStringExtra("AREA_ID"))
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    /** The mended slips: the menu gave each form the size of the last area drawn, and after a deselection the size of the deselected area. */
    @Test
    fun dataMenuGivesTheSelectedAreasSize() {
        val email = "luas@example.com"
        area(email, "area-1", square)
        // area-2 is the three-corner triangle, so its size is about half of area-1's.
        area(email, "area-2", square.take(3))
        val main = open(email)
        val half = main.localPolygonDbReference.single { it.documentReference.id == "area-2" }.polygon
        main.dataMenu(half, 0)
        // The form gets the selected triangle's size, not the square's.
        assertTrue(shadowOf(main).nextStartedActivity.getIntExtra("AREA", 0) in 4950..5020)

        val whole = main.localPolygonDbReference.single { it.documentReference.id == "area-1" }.polygon
        // After the selection is cleared, whole is tapped, then half is tapped twice, which
        // selects and then deselects it. The menu must then act on area-1 with the square's size,
        // 9900..10040.
        main.backToNormal()
        listOf(whole, half, half).forEach { main.map!!.performClick(it) }
        main.click(R.id.btnData)
        chooseRow(0)
        val form = shadowOf(main).nextStartedActivity
        assertEquals("area-1", form.getStringExtra("AREA_ID"))
        assertTrue(form.getIntExtra("AREA", 0) in 9900..10040)
    }

    /** The mended slip: both yuridis menus stayed on screen after a row was chosen. */
    @Test
    fun yuridisMenusCloseAfterAChoice() {
        area("yuridis@example.com", "area-1", square)
        val main = open("yuridis@example.com")
        main.dataMenu(main.map!!.polygons.single(), 1)
        // chooseRow returns the dialog it clicked in, so the test can check that this menu itself
        // was dismissed.
        val menu = chooseRow(0)
        assertFalse(menu.isShowing)
        val form = shadowOf(main).nextStartedActivity
        assertEquals(YuridisPTSLFormActivity::class.java.name, form.component?.className)
        assertEquals(1, form.getIntExtra("DATA_SIZE", 0))

        main.dataMenu(main.map!!.polygons.single(), 1)
        // Row 8 of the yuridis list opens a second list. Row 2 of that list must close it and open
        // the upload screen with the alas_hak type.
        chooseRow(8)
        val documents = chooseRow(2)
        assertFalse(documents.isShowing)
        val upload = shadowOf(main).nextStartedActivity
        assertEquals(YuridisUploadImageFormActivity::class.java.name, upload.component?.className)
        assertEquals("alas_hak", upload.getStringExtra("TYPE DOCUMENT"))
    }

    /**
     * The mended slips: "Data Yuridis" with no stored area selected threw, and so did a failed
     * query of the areas; now each says what went wrong.
     */
    @Test
    fun theMapShowsWhatIsMissingInsteadOfCrashing() {
        val main = open("tanpa@example.com")
        // With no area selected, row 1 of the data menu shows the select-first toast instead of
        // opening a form.
        main.click(R.id.btnData)
        chooseRow(1)
        assertEquals(main.getString(R.string.map_select_area_first), ShadowToast.getTextOfLatestToast())

        // The listener is called directly with no snapshot and a failed query. The toast must show
        // the exception's message.
        SnapshotListener(main).onEvent(null, FirebaseFirestoreException("PERMISSION_DENIED"))
        assertEquals("PERMISSION_DENIED", ShadowToast.getTextOfLatestToast())
    }

    /** The mended slip: a JSONObject can't be written to a parcel; the event now carries its text. */
    @Test
    fun aGeoJsonEventSurvivesAParcel() {
        val parcel = Parcel.obtain()
        GeoJsonEvent(JSONObject(PARCELS)).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // JSONObject does not override equals, so the round trip is compared by text.
        assertEquals(JSONObject(PARCELS).toString(), GeoJsonEvent.CREATOR.createFromParcel(parcel).json.toString())
    }

    @Test
    fun checksColourTheAreas() {
        val email = "cek@example.com"
        area(email, "lengkap", square)
        area(email, "kurang", square.map { LatLng(it.latitude + 0.01, it.longitude) })
        // Only lengkap gets the three pengtan documents, the four file records and the pengtan
        // detail. kurang gets none and lies 0.01 further north so the shapes do not overlap, so
        // the checks must tell the two apart by colour.
        listOf("perorangan", "alas_hak", "bphtb").forEach {
            Collections.getUserAreaPengtan(email, "lengkap").document("yuridis_ptsl_$it").set(mapOf("ok" to true))
        }
        listOf("perorangan", "persil", "alas_hak", "bphtb").forEach { BerkasYuridisHelper().save(BerkasYuridis("lengkap-$it", "/x.jpg", "lengkap", it)) }
        Collections.getUserAreaDetailPengtan(email, "lengkap").set(mapOf("ok" to true))
        val main = open(email)
        val complete = main.localPolygonDbReference.single { it.documentReference.id == "lengkap" }.polygon
        val incomplete = main.localPolygonDbReference.single { it.documentReference.id == "kurang" }.polygon

        // The yuridis check colours the outlines: green for the complete area, red for the other.
        shadowOf(main).clickMenuItem(R.id.action_check_yuridis)
        idle()
        assertEquals(Color.GREEN, complete.strokeColor)
        assertEquals(Color.RED, incomplete.strokeColor)

        // The satgas check fills the complete area yellow and outlines the incomplete one in the
        // jalan colour.
        shadowOf(main).clickMenuItem(R.id.action_check_satgas)
        idle()
        assertEquals(main.getColor(R.color.yellow_transparent), complete.fillColor)
        assertEquals(main.getColor(R.color.jalan), incomplete.strokeColor)
    }

    @Test
    fun searchResultIsSelectedAndShown() {
        val email = "cari@example.com"
        area(email, "area-1", square)
        area(email, "area-2", square.map { LatLng(it.latitude + 0.01, it.longitude) })
        val main = open(email)
        shadowOf(main).clickMenuItem(R.id.action_search)
        val search = shadowOf(main).nextStartedActivityForResult
        assertEquals(HandleNameNIKSearch::class.java.name, search.intent.component?.className)
        // Delivers the search screen's result as if it had returned area-2's id.
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra(HandleNameNIKSearch.SEARCH_RESULT, "area-2"))

        val chosen = main.localPolygonDbReference.single { it.documentReference.id == "area-2" }.polygon
        assertEquals(listOf(chosen), main.selectedPolygon)
        // area-2 spans latitudes -6.19 to -6.1909 and longitudes 106.8 to 106.8009, so its centre
        // is (-6.19045, 106.80045). The camera target is rounded to five decimals to drop
        // floating-point noise before comparing.
        assertEquals(LatLng(-6.19045, 106.80045), main.map!!.cameraPosition.target.let {
            LatLng(Math.round(it.latitude * 1e5) / 1e5, Math.round(it.longitude * 1e5) / 1e5)
        })
    }

    @Test
    fun workspaceMenuOpensTheWitnessesAndGuForms() {
        val main = open("saksi@example.com")
        mapOf(
            R.id.action_saksi_pertama to (SaksiFormContainer::class.java to "saksi_pertama"),
            R.id.action_saksi_kedua to (SaksiFormContainer::class.java to "saksi_kedua"),
            R.id.action_gu_pertama to (GuFormContainer::class.java to "gu1"),
            R.id.action_gu_kedua to (GuFormContainer::class.java to "gu2")
        ).forEach { (item, form) ->
            shadowOf(main).clickMenuItem(item)
            // Each menu item must start its container with the signer name listed for it and the
            // workspace.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(form.first.name, started.component?.className)
            assertEquals(form.second, started.getStringExtra(SignatureFormActivity.SIGNER))
            // The workspace travels as a Parcelable extra under the same key that open uses.
            assertEquals("ws-9", started.getParcelableExtra<Workspace>("Workspace Data Intent")!!.id)
        }
    }

    @Test
    fun workspaceMenuOpensTheExports() {
        val main = open("ekspor@example.com")
        listOf(R.id.action_export_csv to "ExportAreaDetailToCsv", R.id.action_export_ip4t_shp to "ExportIP4TToShp", R.id.action_export_ip4t_geojson to "ExportIP4TToGeoJson", R.id.action_export_ptrt_shp to "ExportAreaBapendaToShp", R.id.action_export_lines_shp to "ExportPolylineAreaDetailToShp", R.id.action_export_photos to "ExportFotoToHTML", R.id.action_export_rtk_report to "ProExportReportRtkStatus", R.id.action_export_points_shp to "ExportPointDetailToShp").forEach { (item, export) ->
            shadowOf(main).clickMenuItem(item)
            val started = shadowOf(main).nextStartedActivity
            // Each export screen is named by its class in the export package.
            assertEquals("galbevia.project.app.galbevia.export.$export", started.component?.className)
            assertEquals("ws-9", started.getParcelableExtra<Workspace>("Workspace Data Intent")!!.id)
        }
    }

    @Test
    fun letterIsMadeOnceWithAllThreeSignatures() {
        val email = "surat@example.com"
        val main = letterSetUp(email)
        val pdf = ByteArrayOutputStream()
        val resolver = shadowOf(app.contentResolver)
        // Fixes the next insert id so that the inserted download's uri is the one registered to
        // write into pdf. The letter's bytes can then be read back from memory.
        resolver.setNextDatabaseIdForInserts(0)
        resolver.registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), pdf)

        main.prepareAndCreateSuratPernyataan("area-1")
        // The letter is written off the main thread, so the test waits until both the bytes and
        // the insert are there.
        waitFor { pdf.size() > 0 && resolver.insertStatements.isNotEmpty() }
        val inserted = resolver.insertStatements.single()
        // The file name carries the NUB that letterSetUp stored.
        assertEquals("surat_pernyataan_012003-001.pdf", inserted.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        // ISO-8859-1 maps every byte to one character, so the binary PDF can be searched as text
        // without decoding errors.
        val text = String(pdf.toByteArray(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // One image per signature: the owner's and the two witnesses'.
        assertEquals(3, Regex("/Subtype\\s*/Image").findAll(text).count())
        // The download URLs are kept with the signatures.
        assertTrue(read(Collections.getUserAreaSignature(email, "area-1"))[MainActivity.TTD_PEMILIK_URL].toString().startsWith("file:"))
    }

    @Test
    fun noLetterWithoutTheSecondWitnessSignature() {
        val email = "tanpa@example.com"
        val main = letterSetUp(email)
        // Overwrites the second witness's document with a name and no signature path.
        Collections.getWorkspaceYuridisDataSaksiKedua("ws-9", email).set(mapOf("nama" to "Saksi Dua"))
        main.prepareAndCreateSuratPernyataan("area-1")
        // An absence can't be awaited, so the other thread gets 20 rounds of 10 ms, with the
        // looper idled each time, before the test checks that nothing was inserted.
        repeat(20) { Thread.sleep(10); idle() }
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun rtkPointsAreTakenWithTheirStatusStoredDrawnAndDeleted() {
        val main = connectedReceiver("rtk@example.com")
        val socket = shadowOf(main.gnss.socket!!)
        // The player writes NMEA into the socket's input and records what the app writes back
        // toward the receiver.
        val receiver = NmeaPlayer(socket.inputStreamFeeder, socket.outputStreamSink)
        main.click(R.id.btnDrawArea)
        // First a fix at 06°12.0000' S (-6.2), then a float at 06°12.0300' S, which is -6.2005.
        listOf(FIX to "0612.0000", FLOAT to "0612.0300").forEachIndexed { i, (quality, latitude) ->
            receiver.play(nmea(quality, latitude))
            // Each file holds three sentences, so the log reaches 3 rows after the first file and
            // 6 after the second. Waiting for that count ensures the position was parsed before
            // the point is taken.
            waitFor { main.showData.adapter.count == 3 * (i + 1) }
            shadowOf(main).clickMenuItem(R.id.action_take_point)
        }
        // A lambda, so each call queries the stored points afresh.
        val points = { Collections.getUserWorkspacePoints("rtk@example.com", "ws-9").get().also { idle() }.result!!.documents }
        waitFor { main.pointTakenWithGnssStatusses.size == 2 }
        assertEquals(listOf("RTK Fixed", "RTK Float"), points().mapNotNull { it.getString("status") }.sorted())
        // Both files carry the same GST and GSA sentences, so either point serves. 0.02 is the
        // square root of 0.012² + 0.016², the GST latitude and longitude deviations, and 1.2 is
        // the GSA vertical dilution.
        assertEquals(0.02, points().first()["hrms"] as Double, 1e-9)
        assertEquals(1.2, points().first()["vdop"] as Double, 1e-6)
        // The points are also the vertices of the area being drawn.
        assertEquals(-6.2005, main.polygonDisplay!!.points.last().latitude, 1e-9)

        // Picks the marker of the fixed point at -6.2; deleting it must leave only the float point
        // stored.
        main.map!!.performClick(main.map!!.markers.first { Math.abs(it.position.latitude + 6.2) < 1e-9 })
        main.click(R.id.btnDelete)
        waitFor { points().size == 1 }

        // The NTRIP corrections go on to the receiver; the log lists the receiver's lines.
        EventBus.getDefault().post(Rtcm3Event(byteArrayOf(-45, 0, 19)))
        // All three posted RTCM bytes must reach the receiver's side of the socket.
        waitFor { receiver.received.size() == 3 }
        shadowOf(main).clickMenuItem(R.id.action_rtk_log)
        // Six rows, three for each played file.
        assertEquals(6, ShadowDialog.getLatestDialog().window!!.decorView.listView()!!.adapter.count)
    }

    @Test
    fun aPointWithoutFixIsRefusedAndTheMapChoosesTheMountPoint() {
        val main = connectedReceiver("nofix@example.com")
        val socket = shadowOf(main.gnss.socket!!)
        // Quality 0 means no fix. The three sentences still reach the log, but taking a point is
        // refused.
        NmeaPlayer(socket.inputStreamFeeder, socket.outputStreamSink).play(nmea(NO_FIX, "0612.0000"))
        waitFor { main.showData.adapter.count == 3 }
        shadowOf(main).clickMenuItem(R.id.action_take_point)
        assertEquals(main.getString(R.string.rtk_no_fix), ShadowToast.getTextOfLatestToast())
        assertTrue(main.pointTakenWithGnssStatusses.isEmpty())

        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored source table has two STR lines and a CAS line, and the map's list must show
        // three rows.
        preferences.edit().putString("ntripsourcetable", "STR;BDG01;BDG01;RTCM 3.2;1004\nSTR;JKT02;JKT02;RTCM 3.2;1004\nCAS;caster").commit()
        // Behind another screen (the NTRIP screen, which offers its own list), the map offers none.
        val before = main.dialogInterface
        screens.last().pause()
        EventBus.getDefault().post(MountpointEvent(true))
        idle()
        assertSame(before, main.dialogInterface)
        screens.last().resume()
        EventBus.getDefault().post(MountpointEvent(true))
        idle()
        val mountPoints = ShadowDialog.getLatestDialog()
        assertEquals(3, mountPoints.window!!.decorView.listView()!!.adapter.count)
        // Choosing row 2 must store JKT02 as the stream, start NTRIPService and close the list.
        // The started services are drained until one matches.
        chooseRow(2)
        assertEquals("JKT02", preferences.getString("ntripstream", ""))
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == NTRIPService::class.java.name })
        assertFalse(mountPoints.isShowing)
    }

    @Test
    fun theGnssMenuAsksForTheBluetoothPermissionFirst() {
        val main = open("izin@example.com")
        shadowOf(main).clickMenuItem(R.id.action_gnss)
        // Without the permission, the menu only requests BLUETOOTH_CONNECT and shows no dialog.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // After granting, the result is delivered by hand, as the system would after the user
        // agrees; only then does a dialog appear.
        main.onRequestPermissionsResult(MainActivity.BLUETOOTH_REQUEST, arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theWmsLayerShowsAndATappedParcelBecomesAnArea() {
        val parcels = File(app.cacheDir, "parcels.geojson").apply { writeText(PARCELS) }
        // The stub server serves parcels.geojson behind the given user and password; use closes it
        // when the block ends.
        WmsServer(parcels, "surveyor", "rahasia").use { server ->
            val main = open("wms@example.com")
            Collections.getUserWms("wms@example.com").set(mapOf("wms_url" to server.url, "wms_user" to "surveyor",
                "wms_pasword" to "rahasia", "wms_layer" to "bidang", "wms_version" to "1.1.1"))
            shadowOf(main).clickMenuItem(R.id.action_wms)
            chooseRow(0)
            waitFor { main.map!!.tileOverlays.size == 1 }
            // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 show
            // the tile is an image from the server.
            assertEquals("PNG", String(main.map!!.tileOverlays.single().tileProvider.getTile(52, 33, 6).data, 1, 3))

            // Where the server has no parcel the tap says so; on the parcel it shows the parcel's info.
            main.map!!.performClick(LatLng(-6.3, 106.9))
            waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.wms_no_parcel) }
            // (-6.2004, 106.8004) lies inside the square parcel.
            main.map!!.performClick(LatLng(-6.2004, 106.8004))
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val info = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(info.window!!.decorView.texts().any { "NIB: 10.01.000123" in it && "NAMA: Sri Wahyuni" in it })

            // The negative button turns the parcel into a stored area. Its NIB and owner's name
            // land in the area's delineation detail.
            info.getButton(PlatformAlertDialog.BUTTON_NEGATIVE).performClick()
            val area = storedArea("wms@example.com")
            waitFor { read(Collections.getUserAreaDetailDelinasi("wms@example.com", area.id))["fisik_no_berkas_yuri"] == "10.01.000123" }
            assertEquals("Sri Wahyuni", read(Collections.getUserAreaDetailDelinasi("wms@example.com", area.id))["subject_identity_nama"])
        }
    }

    @Test
    fun theWmsLayerNeedsItsSettings() {
        val main = open("tanpa-wms@example.com")
        // Called directly while no WMS settings are stored for this user.
        main.wmsShowtoMap()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.wms_not_set) }
        assertTrue(main.map!!.tileOverlays.isEmpty())
    }

    @Test
    fun eachPartOfAnImportedShapefileIsDrawnAndAShapeBecomesAnArea() {
        // One record with two parts: the square, and a copy 0.002 further south so the parts do
        // not overlap.
        val (shp, dbf) = shapefile(listOf(square, square.map { LatLng(it.latitude - 0.002, it.longitude) }),
            mapOf("NIB" to "10.02.000777", "NAMA" to "Joko", "NIK" to "3201010101010001", "HAK" to "Girik"))
        val main = open("shp@example.com")
        shadowOf(main).clickMenuItem(R.id.action_import_shp)
        val pick = shadowOf(main).nextStartedActivityForResult
        val files = ClipData.newRawUri("shp", Uri.fromFile(shp)).apply { addItem(ClipData.Item(Uri.fromFile(dbf))) }
        // Both files come back as one ClipData, as a multiple-file pick returns them.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = files })
        idle()
        // Both parts of the one record are drawn, each with the record's attributes.
        assertEquals(2, main.map!!.polygons.size)

        // polygons[1] is one drawn part. Activating it stores an area and then hides the button.
        main.map!!.performClick(main.map!!.polygons[1])
        main.click(R.id.btnActivateShape)
        val area = storedArea("shp@example.com")
        // The DBF row's NIK goes to the delineation detail, and its NIB becomes the area's NUB.
        waitFor { read(Collections.getUserAreaDetailDelinasi("shp@example.com", area.id))["subject_identity_nik"] == "3201010101010001" }
        assertEquals("10.02.000777", read(Collections.getUserAreaDetailYuridis("shp@example.com", area.id))["yuridis_nub"])
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnActivateShape).visibility)
    }

    @Test
    fun theUpgradeDialogBuysNothingWithoutBillingAndShowsTheAd() {
        val main = open("pro@example.com")
        shadowOf(main).clickMenuItem(R.id.action_upgrade)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Without billing, the positive button ends in the os_not_supported message.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains(main.getString(R.string.os_not_supported)))

        shadowOf(main).clickMenuItem(R.id.action_upgrade)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformAlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button offers the video ad instead, and nothing is bought either way.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().any { "Video iklan" in it })
        assertFalse(main.billingContainer.isPurchased(BuildConfig.PRO_PRODUCT_ID))
    }

    /** An area with its NUB, and the signatures of its owner and of the workspace's two witnesses. */
    private fun letterSetUp(email: String): MainActivity {
        Collections.getUserAreaDetailYuridis(email, "area-1").set(mapOf("yuridis_nub" to "012003-001"))
        Collections.getUserAreaDetailDelinasi(email, "area-1").set(mapOf("subject_identity_nama" to "Siti Aminah"))
        // Each of the three signature documents points to a 40×20 PNG written under
        // filesDir/storage at the path it names. The index keeps the three file names apart.
        listOf(
            Collections.getUserAreaSignature(email, "area-1"),
            Collections.getWorkspaceYuridisDataSaksiPertama("ws-9", email),
            Collections.getWorkspaceYuridisDataSaksiKedua("ws-9", email)
        ).forEachIndexed { i, doc ->
            val path = "signatures/ttd-$i.png"
            val file = File(app.filesDir, "storage/$path").apply { parentFile!!.mkdirs() }
            ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file)
            doc.set(mapOf("path" to path))
        }
        return open(email)
    }

    /**
     * Stores an area document with the given id in workspace ws-9. The write is not awaited here;
     * later reads idle the looper.
     */
    private fun area(email: String, id: String, points: List<LatLng>): DocumentReference =
        Collections.getUserDrawnAreas(email).document(id).apply {
            set(mapOf("workspace_id" to "ws-9", "points" to points.map { GeoPoint(it.latitude, it.longitude) }))
        }

    /**
     * Turns the stored GeoPoints back into LatLng so they compare directly with square.
     */
    private fun points(area: DocumentReference): List<LatLng> =
        (read(area)["points"] as List<*>).map { (it as GeoPoint).let { p -> LatLng(p.latitude, p.longitude) } }

    /**
     * A missing document has null data, which reads as an empty map.
     */
    private fun read(doc: DocumentReference): Map<String, Any> = doc.get().also { idle() }.result!!.data.orEmpty()

    private fun open(email: String): MainActivity {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "rahasia")
        // The privacy flag is set before launch. The idle that follows runs pending main-looper
        // work, including the sign-in's, before the activity is built.
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        idle()
        val intent = Intent(app, MainActivity::class.java).putExtra("Workspace Data Intent", workspace)
        // setup() takes the activity through create, start and resume. The controller is recorded
        // for teardown.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens.add(it) }
        idle()
        return controller.get()
    }

    /** Selects [polygon] alone and chooses [row] of the data menu. */
    private fun MainActivity.dataMenu(polygon: Polygon, row: Int) {
        // Clears any earlier selection so the tap selects only polygon.
        backToNormal()
        map!!.performClick(polygon)
        click(R.id.btnData)
        chooseRow(row)
    }

    /** Chooses [row] of the latest dialog's list; returns that dialog. */
    private fun chooseRow(row: Int) = ShadowDialog.getLatestDialog().also {
        // performItemClick accepts a null view, and the row's position also serves as its id.
        it.window!!.decorView.listView()!!.performItemClick(null, row, row.toLong())
        idle()
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [condition] holds (the letter is written on another thread). */
    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 30 s. It sleeps 20 ms so other threads can progress and idles so their
        // main-looper callbacks run. The final assert makes a timeout fail the test.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    /**
     * Depth-first: this view if it is a ListView, else the first ListView found among its
     * children.
     */
    private fun View.listView(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).listView() } }

    /** The one area stored for [email], once it is there. */
    private fun storedArea(email: String): DocumentReference {
        val areas = { Collections.getUserDrawnAreas(email).get().also { idle() }.result!!.documents }
        // Waits until exactly one area exists, then returns its reference.
        waitFor { areas().size == 1 }
        return areas().single().reference
    }

    /** A shapefile (.shp and .dbf) of one polygon record of [parts], with the attribute row [row]. */
    private fun shapefile(parts: List<List<LatLng>>, row: Map<String, String>): Pair<File, File> {
        val points = parts.flatten()
        // Record content is little-endian: shape type 5 (polygon), four bounding-box doubles, part
        // and point counts, one start index per part, then x and y per point. That is 44 + 4·parts
        // + 16·points bytes, 180 for two parts of four points.
        val content = ByteBuffer.allocate(44 + 4 * parts.size + 16 * points.size).order(ByteOrder.LITTLE_ENDIAN).apply {
            putInt(5)
            repeat(4) { putDouble(0.0) }
            putInt(parts.size)
            putInt(points.size)
            // Start indices are running point counts, 0 and 4 for two four-point parts.
            parts.fold(0) { start, part -> putInt(start); start + part.size }
            // Longitude goes first, because a shapefile's x is the easting.
            points.forEach { putDouble(it.longitude); putDouble(it.latitude) }
        }.array()
        // The 100-byte header starts big-endian: file code 9994 at offset 0, and at offset 24 the
        // file length in 16-bit words, counting the 100-byte header and 8-byte record header. With
        // 180 content bytes that is 144. Version 1000 and shape type 5 at offsets 28 and 32 are
        // little-endian.
        val header = ByteBuffer.allocate(100).putInt(9994).putInt(24, (108 + content.size) / 2)
            .order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5).array()
        // The record header is big-endian: record number 1 and the content length in words, 90 for
        // 180 bytes.
        val record = ByteBuffer.allocate(8).putInt(1).putInt(content.size / 2).array()
        val shp = File(app.cacheDir, "bidang.shp").apply { writeBytes(header + record + content) }
        val dbf = File(app.cacheDir, "bidang.dbf")
        DBFWriter(dbf.outputStream()).apply {
            // One 40-character text field per attribute name, then a single record whose values
            // follow the same map order as the keys.
            setFields(row.keys.map { DBFField(it, DBFDataType.CHARACTER, 40) }.toTypedArray())
            addRecord(row.values.toTypedArray<Any>())
            close()
        }
        return shp to dbf
    }

    /** The map of [email], connected to a paired GNSS receiver chosen from the map's menu. */
    private fun connectedReceiver(email: String): MainActivity {
        // Granted before opening, so the GNSS menu goes straight to the device list.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("GNSS Rover") }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        val main = open(email)
        shadowOf(main).clickMenuItem(R.id.action_gnss)
        // Row 0 is the single bonded device.
        chooseRow(0)
        waitFor { main.isRtkConnected }
        return main
    }

    /** A receiver's sentences: a position at [latitude] (ddmm.mmmm S) of fix [quality], its deviations and dilutions. */
    private fun nmea(quality: String, latitude: String) = File(app.cacheDir, "rover.nmea").apply {
        // Longitude reuses the latitude's last three digits. 0612.0000 gives 10648.0000 (106.8),
        // and 0612.0300 gives 10648.0300, which is 106.8005, while the latitude is -6.2005.
        writeText("\$GNGGA,020304.00,$latitude,S,10648.0${latitude.substring(6)},E,$quality,12,0.8,25.1,M,17.0,M,1.0,0000*4A\n" +
            "\$GNGST,020304.00,0.5,0.01,0.01,0,0.012,0.016,0.03*5B\n" +
            "\$GNGSA,A,3,01,02,03,04,05,06,07,08,09,10,11,12,1.5,0.8,1.2*2E\n")
    }

    /**
     * Depth-first: the text of this view if it is a TextView, then the texts of every descendant.
     */
    private fun View.texts(): List<String> = listOfNotNull((this as? TextView)?.text?.toString()) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } } ?: emptyList())

    private companion object {
        // NMEA GGA fix-quality codes: 4 is RTK fixed and 5 RTK float, stored as "RTK Fixed" and
        // "RTK Float"; 0 is no fix.
        const val FIX = "4"
        const val FLOAT = "5"
        const val NO_FIX = "0"

        /** One parcel of the WMS layer, over the test's square. */
        const val PARCELS = """{"type": "FeatureCollection", "features": [{"type": "Feature",
            "properties": {"nib": "10.01.000123", "tipe_hak": "Hak Milik", "nama": "Sri Wahyuni", "no_hak": "00123", "keterangan": "-"},
            "geometry": {"type": "Polygon", "coordinates": [[[106.8, -6.2], [106.8009, -6.2], [106.8009, -6.2009], [106.8, -6.2009], [106.8, -6.2]]]}}]}"""
    }
}
