/*
 * Shows one workspace's stored areas, lines and receiver points on a Google map and handles the
 * work done on it: drawing and storing shapes, selecting and editing them, the neighbour and
 * letter chains, WMS and shapefile layers, exports and a Bluetooth RTK receiver. onCreate wires
 * the buttons and reads the area counter. onMapReady attaches Firestore snapshot listeners that
 * receive the stored shapes; done and addAreaToDb only write and draw nothing themselves.
 * Selection state lives in selectedPolygon, vertexHandles, strokeBeforeSelection, selectedCircle
 * and firstSelectedPolygon, which select, deselect and backToNormal keep in step. Receiver data
 * arrives as EventBus events between registration in onCreate and unregistration in onDestroy, and
 * it updates gnssLocation, gnssStatus and the log that takePoint and the log dialog read.
 */
package galbevia.project.app.galbevia

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import android.net.Uri
import android.provider.OpenableColumns
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import galbevia.project.app.galbevia.data.repositories.service.Result
import galbevia.project.app.galbevia.data.source.remote.WmsSettings
import galbevia.project.app.galbevia.data.source.remote.WmsTileProvider
import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator
import galbevia.project.app.galbevia.utils.shp.ShpToGeoJson
import galbevia.project.app.galbevia.utils.show
import java.io.File
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.SetOptions
import galbevia.project.app.galbevia.command.PolygonUndo
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.decorators.PolygonDecorator
import galbevia.project.app.galbevia.decorators.PolylineDecorator
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.export.BaseExportableData
import galbevia.project.app.galbevia.export.ExportAreaDetailToCsv
import galbevia.project.app.galbevia.export.ExportIP4TToShp
import galbevia.project.app.galbevia.export.ExportIP4TToGeoJson
import galbevia.project.app.galbevia.export.ExportAreaBapendaToShp
import galbevia.project.app.galbevia.export.ExportPolylineAreaDetailToShp
import galbevia.project.app.galbevia.export.ExportFotoToHTML
import galbevia.project.app.galbevia.export.ProExportReportRtkStatus
import galbevia.project.app.galbevia.export.ExportPointDetailToShp
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.yuridis_ptsl.YuridisPTSLFormActivity
import galbevia.project.app.galbevia.forms.workspaceforms.gu.GuFormContainer
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.models.GnssStatusHolder
import galbevia.project.app.galbevia.models.ReferenceToGnssStatusHolder
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.CircleFromLatLng
import galbevia.project.app.galbevia.utils.computeArea
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.getCenter
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.rColor
import galbevia.project.app.galbevia.viewmodels.MainViewModel
import net.cachapa.expandablelayout.ExpandableLayout
import android.bluetooth.BluetoothAdapter
import android.location.Location
import android.preference.PreferenceManager
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.bluetooth.GnssConnection
import galbevia.project.app.galbevia.events.HrmsVrmsEvent
import galbevia.project.app.galbevia.events.LocationEvent
import galbevia.project.app.galbevia.events.MountpointEvent
import galbevia.project.app.galbevia.events.QualityEvent
import galbevia.project.app.galbevia.events.RtkDataEvent
import galbevia.project.app.galbevia.events.RtkEvent
import galbevia.project.app.galbevia.events.SatelliteStatusEvent
import galbevia.project.app.galbevia.events.SerialConnectionError
import galbevia.project.app.galbevia.ntrip.service.NTRIPActivity
import galbevia.project.app.galbevia.ntrip.service.NTRIPService
import galbevia.project.app.galbevia.utils.timeStamp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * The map of one workspace ("Workspace Data Intent"): its areas and lines, drawing new ones,
 * selecting, editing and deleting them with undo, and the per-area menus that the listeners of
 * this package build.
 */
class MainActivity : LoginRequiredActivity(), OnMapReadyCallback, GoogleMap.OnPolygonClickListener {
    companion object {
        const val TAG = "MainActivity"

        // The keys of the signature URLs: the ones the exports read.
        const val TTD_PEMILIK_URL = BaseExportableData.TTD_PEMILIK_URL
        const val TTD_SAKSI1_URL = BaseExportableData.TTD_SAKSI1_URL
        const val TTD_SAKSI2_URL = BaseExportableData.TTD_SAKSI2_URL

        const val SEARCH_REQUEST = 5
        const val IMPORT_SHP_REQUEST = 6
        const val BLUETOOTH_REQUEST = 7

        /** The yuridis fields of the neighbours, in the order of SelectMenuTetanggaAlert's rows. */
        private val NEIGHBOUR_SIDES = listOf("utara", "selatan", "barat", "timur")
        /**
         * Width of drawn and stored lines; a selected line is drawn at twice this (12) and returns
         * to it when deselected.
         */
        private const val LINE_WIDTH = 6f

        /** The Yuridis PTSL forms that a complete area has (persil has no form). */
        private val YURIDIS_FORMS = BerkasYuridisHelper.REQUIRED.filter { it != "persil" }.map { "yuridis_ptsl_$it" }
    }

    lateinit var workspace: Workspace
    /**
     * Null until onMapReady; shape, marker and overlay additions go through map?., so anything
     * that arrives earlier adds nothing and gets null back.
     */
    var map: GoogleMap? = null
    /**
     * The last dialog shown from the menu or the receiver list; the list's item click dismisses it
     * through this field.
     */
    var dialogInterface: DialogInterface? = null

    /**
     * Pairs each stored area's Polygon with its document; lookups by polygon (update, delete,
     * neighbour) and by document id (search result, yuridis and satgas checks) all go through it.
     */
    val localPolygonDbReference = mutableListOf<PolygonDecorator>()
    val localPolylineDbReference = mutableListOf<PolylineDecorator>()
    /**
     * Kept in selection order: deselect hands firstSelectedPolygon to its first entry and
     * computedArea to its last, so the order matters.
     */
    val selectedPolygon = mutableListOf<Polygon>()
    val selectedPolyline = mutableListOf<Polyline>()
    /** The selected vertex handles of the selected areas. */
    val selectedCircle = mutableListOf<Marker>()
    val changedDistanceCircle = mutableListOf<CircleFromLatLng>()
    val polygonUndoStack = mutableListOf<PolygonUndo>()
    /**
     * The first still-selected area, or the owner of the handle selected last; null after
     * backToNormal.
     */
    var firstSelectedPolygon: Polygon? = null

    /** The area or line being drawn. */
    var polygonDisplay: Polygon? = null
    var polylineDisplay: Polyline? = null
    /** Lines, not areas, are drawn and selected. */
    var isPolyline = false
    /** The area just drawn or selected, in m², for the forms of the data menu. */
    var computedArea = 0
    var doneClicked = false
    var bidangWorkspace = 0
    var nub = ""
    /** The number of the last area drawn in this workspace, the end of its NUB. */
    var workspaceIncrementCounter = 0
    /** The neighbour side chosen in SelectMenuTetanggaAlert (1 north … 4 east), 0 when none. */
    var tetanggaBerbatasan = 0
    /** The area whose neighbour is being chosen. */
    var tetanggaBerbatasanSelected = ""
    /**
     * The waiting message of the letter chain; createSuratPernyataan and letterFailed dismiss it.
     */
    var globalIndefiniteSnackbar: Snackbar? = null

    // What the RTK points and imported shapes (of their own screens) leave here; empty on the map alone.
    var isRtkConnected = false
    var addSPenMode = false
    var activatingShape = false
    var clickedImportedShp: ImportedShape? = null
    /**
     * Toggled by taps on point markers (selectPoint).
     */
    val selectedPointWithStatus = mutableListOf<Marker>()
    /**
     * One entry per stored point, added and removed by showPoint as the points listener reports
     * changes.
     */
    val pointTakenWithGnssStatusses = mutableListOf<ReferenceToGnssStatusHolder>()
    /**
     * Points taken while an area is being drawn, each one also a vertex of that area.
     */
    val pointWithRtkStatusSession = mutableListOf<GnssStatusHolder>()

    /** An imported shape's attributes. */
    class ImportedShape(val properties: Map<String, Any?>?)

    /** The Bluetooth GNSS receiver, and its last position and status. */
    val gnss by lazy { GnssConnection(BluetoothAdapter.getDefaultAdapter()) }
    /**
     * Last position from LocationEvent; while it is still null, takePoint refuses to take a point.
     */
    private var gnssLocation: Location? = null
    /**
     * Updated field by field from the quality, accuracy and dilution events; takePoint copies it
     * together with the position, so each stored point keeps the values of that moment.
     */
    private val gnssStatus = GnssStatusHolder()
    /** The markers of the workspace's stored points. */
    private val pointMarkers = mutableMapOf<Marker, DocumentReference>()

    /** The receiver's log, shown by ShowDataDialogBuilder; "Kirim Log Data" sends it when the log closes. */
    class ShowData(context: android.content.Context) {
        // Null until a list is attached, and onRtkLine's auto-scroll then does nothing.
        var lvLog: ListView? = null
        // Collects every line from onRtkLine even while the log isn't shown; sendLogIfAsked joins
        // them.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mutableListOf())
        var autoScroll = false
        // Read when the log dialog closes: only when it is true and the adapter holds lines does
        // the share start.
        var sendLog = false
    }
    /**
     * Built on first use and kept for the activity's life, so lines gathered before the log is
     * opened still show in it.
     */
    val showData by lazy { ShowData(this) }

    /** Play billing, through which the upgrade dialog buys the pro product. */
    lateinit var billingContainer: BillingProcessor
    /** The user's WMS settings while their layer is shown: a tap then asks for the parcel there. */
    private var wmsSettings: Map<String, Any?>? = null
    /**
     * The single WMS overlay; wmsShowtoMap removes it before adding a new one, so showing the
     * layer again doesn't stack overlays.
     */
    private var wmsLayer: TileOverlay? = null
    /** The shapes of imported shapefiles with their attributes; the tapped one can become an area. */
    private val importedShapes = mutableMapOf<Polygon, Map<String, Any?>>()
    /**
     * The imported shape tapped last; activateImportedShape turns it into an area and clears this.
     */
    private var clickedImportedPolygon: Polygon? = null

    /**
     * Lazy: its first read is the observe call in onCreate.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(ViewModelStoreProvider(this)(), ViewModelFactoryProvider(this)()).get(MainViewModel::class.java)
    }

    /**
     * True from startDrawing until a successful done; while it is true, map taps add vertices and
     * taps on areas or lines are ignored.
     */
    private var drawing = false
    /**
     * The vertices in tap order, duplicates included; done drops the duplicates before counting.
     */
    private val drawnPoints = mutableListOf<LatLng>()
    /** The vertex handles of each selected area. */
    private val vertexHandles = mutableMapOf<Polygon, List<Marker>>()
    /**
     * Each selected area's stroke colour from before its selection, so deselect restores the
     * colour it had instead of a fixed one.
     */
    private val strokeBeforeSelection = mutableMapOf<Polygon, Int>()

    /**
     * Looked up on each use; the snackbars attach to it.
     */
    private val rootLayout get() = findViewById<LinearLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! throws when the activity is started without the workspace extra, so it never runs
        // without one.
        workspace = intent.getParcelableExtra("Workspace Data Intent")!!
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = workspace.name

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        findViewById<View>(R.id.btnDrawArea).setOnClickListener { startDrawing(false) }
        findViewById<View>(R.id.btnDrawLine).setOnClickListener { startDrawing(true) }
        findViewById<View>(R.id.btnDone).setOnClickListener { done() }
        findViewById<View>(R.id.btnData).setOnClickListener(DataMenuClickListener(this))
        findViewById<View>(R.id.btnDelete).setOnClickListener(ToolbarDeleteClickListener(this))
        // removeLastOrNull gives null on an empty stack, so undo with nothing to undo does
        // nothing; otherwise the newest entry is undone.
        findViewById<View>(R.id.btnUndo).setOnClickListener { polygonUndoStack.removeLastOrNull()?.undo() }
        findViewById<View>(R.id.btnSetDistance).setOnClickListener(DistanceClickListener(this))
        findViewById<View>(R.id.btnActivateShape).setOnClickListener { activateImportedShape() }
        billingContainer = BillingProcessor(this, null, null)
        // Runs on each result of viewModel.findWmsFeature, which onMapClick starts while a WMS
        // layer is shown.
        viewModel.wmsFeature.observe(this) { showWmsFeature(it) }
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this)

        // Seeds workspaceIncrementCounter from the stored counter; a missing or non-numeric field
        // gives 0.
        workspaceDocument().get().addOnSuccessListener {
            workspaceIncrementCounter = (it["area_counter"] as? Number)?.toInt() ?: 0
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnPolygonClickListener(this)
        googleMap.setOnPolylineClickListener { onPolylineClick(it) }
        // Markers are either stored points (pointMarkers) or vertex handles; returning true stops
        // the map's default marker handling (centering and info window).
        googleMap.setOnMarkerClickListener { if (it in pointMarkers) selectPoint(it) else onVertexClick(it); true }
        googleMap.setOnMapClickListener { onMapClick(it) }

        val email = currentUser()?.email
        // Each listener uses the Activity overload, so Firestore detaches it when the activity
        // stops.
        Collections.getUserDrawnAreas(email).whereEqualTo("workspace_id", workspace.id)
            .addSnapshotListener(this, SnapshotListener(this))
        Collections.getUserDrawnPolyAreas(email).whereEqualTo("workspace_id", workspace.id)
            .addSnapshotListener(this, DocumentChangesListener(this))
        // Only the changes since the last snapshot reach showPoint; the first snapshot reports
        // every stored point as ADDED.
        Collections.getUserWorkspacePoints(email, workspace.id).addSnapshotListener(this) { points, _ ->
            points?.documentChanges?.forEach { showPoint(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> startActivityForResult(
                intentFor<HandleNameNIKSearch>("Workspace Data Intent" to workspace), SEARCH_REQUEST)
            R.id.action_map_type -> dialogInterface = alert(ShowMapTypeChooserAlert(this)).show()
            R.id.action_wms -> dialogInterface = alert(ShowWmsAlert(this)).show()
            // Several files may be picked, since a shapefile's .shp and .dbf are both needed;
            // importShapefile pairs them by extension.
            R.id.action_import_shp -> startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), IMPORT_SHP_REQUEST)
            R.id.action_upgrade -> alert(ShowDialogAdsAlert(this)).show()
            R.id.action_ntrip -> startActivity<NTRIPActivity>()
            R.id.action_gnss -> showGnssDevices()
            R.id.action_take_point -> takePoint()
            // The shown dialog is cast to Dialog to get a dismiss listener, which shares the log
            // if the dialog left sendLog set.
            R.id.action_rtk_log -> (alert(ShowDataDialogBuilder(showData)).show() as Dialog).setOnDismissListener { sendLogIfAsked() }
            // One read per stored area; each listener gets that area's id, entry and the list of
            // required forms, and the reads complete in any order.
            R.id.action_check_yuridis -> localPolygonDbReference.forEach {
                val id = it.documentReference.id
                Collections.getUserAreaPengtan(currentUser()?.email.toString(), id).get()
                    .addOnSuccessListener(CheckYuridisSuccessListener(id, it, this, YURIDIS_FORMS, BerkasYuridisHelper()))
            }
            // One details read per stored area, each result going to its own
            // AnalisisSatgasSuccessListener.
            R.id.action_check_satgas -> localPolygonDbReference.forEach {
                Collections.getUserAreaDetailPengtan(currentUser()?.email, it.documentReference.id).get()
                    .addOnSuccessListener(AnalisisSatgasSuccessListener(it, this))
            }
            R.id.action_saksi_pertama -> startActivity<SaksiFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to SaksiFormContainer.SAKSI_PERTAMA)
            R.id.action_saksi_kedua -> startActivity<SaksiFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to SaksiFormContainer.SAKSI_KEDUA)
            R.id.action_gu_pertama -> startActivity<GuFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to GuFormContainer.GU_PERTAMA)
            R.id.action_gu_kedua -> startActivity<GuFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to GuFormContainer.GU_KEDUA)
            // Each export gets the workspace under the same extra key this activity reads.
            R.id.action_export_csv -> startActivity<ExportAreaDetailToCsv>("Workspace Data Intent" to workspace)
            R.id.action_export_ip4t_shp -> startActivity<ExportIP4TToShp>("Workspace Data Intent" to workspace)
            R.id.action_export_ip4t_geojson -> startActivity<ExportIP4TToGeoJson>("Workspace Data Intent" to workspace)
            R.id.action_export_ptrt_shp -> startActivity<ExportAreaBapendaToShp>("Workspace Data Intent" to workspace)
            R.id.action_export_lines_shp -> startActivity<ExportPolylineAreaDetailToShp>("Workspace Data Intent" to workspace)
            R.id.action_export_photos -> startActivity<ExportFotoToHTML>("Workspace Data Intent" to workspace)
            R.id.action_export_rtk_report -> startActivity<ProExportReportRtkStatus>("Workspace Data Intent" to workspace)
            R.id.action_export_points_shp -> startActivity<ExportPointDetailToShp>("Workspace Data Intent" to workspace)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and searches change nothing.
        if (resultCode != RESULT_OK) return
        // importShapefile returns Unit, so this return only ends the method after the import.
        if (requestCode == IMPORT_SHP_REQUEST) return importShapefile(data)
        if (requestCode != SEARCH_REQUEST) return
        val id = data?.getStringExtra(HandleNameNIKSearch.SEARCH_RESULT)
        // An id that matches no shown area, or a null result, does nothing; otherwise the
        // selection is cleared, the found area is tapped in code and the camera moves to its
        // center.
        localPolygonDbReference.find { it.documentReference.id == id }?.polygon?.let {
            backToNormal()
            onPolygonClick(it)
            map?.moveCamera(CameraUpdateFactory.newLatLng(it.points.getCenter()))
        }
    }

    private fun workspaceDocument() = Collections.getUserWorkspaces(currentUser()?.email).document(workspace.id)

    /**
     * Clears any selection and any half-drawn shape first, so a new drawing never starts with old
     * vertices.
     */
    private fun startDrawing(line: Boolean) {
        backToNormal()
        clearDrawing()
        isPolyline = line
        drawing = true
    }

    /**
     * Removes the red preview and forgets its vertices; the next tap in drawing mode creates a new
     * preview.
     */
    private fun clearDrawing() {
        drawnPoints.clear()
        polygonDisplay?.remove()
        polylineDisplay?.remove()
        polygonDisplay = null
        polylineDisplay = null
    }

    private fun onMapClick(point: LatLng) {
        if (!drawing) {
            // Outside drawing, a tap asks for the WMS parcel there (only while wmsSettings is set)
            // and also clears the selection.
            wmsSettings?.let { viewModel.findWmsFeature(it, point) }
            return backToNormal()
        }
        // The preview is created on the first tap and reshaped on each later one: three taps give
        // a red triangle, or a red two-segment line in line mode.
        drawnPoints.add(point)
        if (isPolyline) {
            polylineDisplay = polylineDisplay ?: map?.addPolyline(PolylineOptions().color(Color.RED).width(LINE_WIDTH))
            polylineDisplay?.points = drawnPoints
        } else {
            polygonDisplay = polygonDisplay ?: map?.addPolygon(PolygonOptions().strokeColor(Color.RED).strokeWidth(3f))
            polygonDisplay?.points = drawnPoints
        }
    }

    /** The paired receivers, to connect one; on Android 12 and later once BLUETOOTH_CONNECT is granted. */
    @AfterPermissionGranted(BLUETOOTH_REQUEST)
    private fun showGnssDevices() {
        // Below Android 12 no runtime permission is needed; from 12 on, a missing
        // BLUETOOTH_CONNECT is requested, and the annotation calls this method again once it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rtk_permission), BLUETOOTH_REQUEST, Manifest.permission.BLUETOOTH_CONNECT)
            return
        }
        dialogInterface = alert {
            customView {
                listView {
                    // Rows follow gnss.devices() in order, and the tapped row's index goes to
                    // gnss.connect.
                    adapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_list_item_1, gnss.devices())
                    setOnItemClickListener { _, _, position, _ ->
                        gnss.connect(position)
                        dialogInterface?.dismiss()
                    }
                }
            }
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions calls the @AfterPermissionGranted method for a granted
        // BLUETOOTH_REQUEST.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /** Ends the drawing: the shape is stored, and the listeners draw it and open its form. */
    private fun done() {
        if (!drawing) return
        // LatLng compares by value, so taps A, B, A give a set of two points and too few for an
        // area.
        val points = drawnPoints.toSet()
        // At least 2 distinct points for a line and 3 for an area; with too few, drawing stays on
        // so more can be added.
        if (points.size < if (isPolyline) 2 else 3) {
            Toast.makeText(this, R.string.map_too_few_points, Toast.LENGTH_SHORT).show()
            return
        }
        // Only now does drawing stop and the preview go.
        drawing = false
        clearDrawing()
        doneClicked = true
        if (isPolyline) {
            Collections.getUserDrawnPolyAreas(currentUser()?.email).add(storedShape(points))
                .addOnFailureListener(PolylineSaveFailureListener)
        } else {
            // Truncated to whole m²: an area of 120.9 becomes 120.
            computedArea = points.toList().computeArea().toInt()
            // Raised before the write; the merge keeps the workspace document's other fields.
            workspaceIncrementCounter++
            workspaceDocument().set(mapOf("area_counter" to workspaceIncrementCounter), SetOptions.merge())
            addAreaToDb(points)
        }
    }

    /**
     * Kotlin's toSet keeps insertion order, so the stored GeoPoints keep the tap order.
     * workspace_id is what the onMapReady queries filter on, and the creation time is set by the
     * server.
     */
    private fun storedShape(points: Set<LatLng>) = mapOf(
        "points" to points.map { GeoPoint(it.latitude, it.longitude) },
        "workspace_id" to workspace.id,
        "created_at" to FieldValue.serverTimestamp()
    )

    /**
     * Shared by done and createShpPolygon; it writes only, and a failed write goes to
     * PolygonSaveFailureListener.
     */
    fun addAreaToDb(points: Set<LatLng>) {
        Collections.getUserDrawnAreas(currentUser()?.email).add(storedShape(points))
            .addOnFailureListener(PolygonSaveFailureListener)
    }

    /**
     * A clickable blue-stroked area; null while the map isn't ready.
     */
    fun createPolygon(points: Set<LatLng>): Polygon? = map?.addPolygon(
        PolygonOptions().addAll(points).clickable(true)
            .fillColor(rColor(R.color.area_fill)).strokeColor(Color.BLUE).strokeWidth(3f))

    fun createPolyline(points: Set<LatLng>): Polyline? = map?.addPolyline(
        PolylineOptions().addAll(points).clickable(true).color(Color.BLUE).width(LINE_WIDTH))

    /** Fills an area with the colour of its Data Fisik cluster (K1 … K4); others stay as they are. */
    fun changePolygonColorByCluster(cluster: String, polygon: Polygon?) {
        // Whitespace and case are ignored, so " k2 " fills with cluster_k2; any other value
        // returns before the polygon is touched.
        val color = when (cluster.trim().uppercase()) {
            "K1" -> R.color.cluster_k1
            "K2" -> R.color.cluster_k2
            "K3" -> R.color.cluster_k3
            "K4" -> R.color.cluster_k4
            else -> return
        }
        polygon?.fillColor = rColor(color)
    }

    /** Colours a line by its kind, in the order of R.array.line_items; others stay as they are. */
    fun changePolylineColorByJenis(jenis: String, polyline: Polyline?) {
        // The kind's index in line_items picks the colour at the same index in line_colors: the
        // third kind gets the third colour, and a missing colour entry gives blue. Unknown kinds
        // return unchanged.
        val index = resources.getStringArray(R.array.line_items).indexOf(jenis)
        if (index < 0) return
        val colors = resources.obtainTypedArray(R.array.line_colors)
        polyline?.color = colors.getColor(index, Color.BLUE)
        // A TypedArray must be recycled once read.
        colors.recycle()
    }

    override fun onPolygonClick(polygon: Polygon?) {
        polygon ?: return
        if (drawing) return
        // A pending neighbour choice takes the tap first: the area is saved as the neighbour and
        // is not selected.
        if (tetanggaBerbatasan > 0) return saveNeighbour(polygon)
        // Imported shapes aren't selected; a tap offers them for activation instead.
        importedShapes[polygon]?.let { return chooseImportedShape(polygon, it) }
        // Tapping an area switches the mode back to areas.
        isPolyline = false
        if (polygon in selectedPolygon) deselect(polygon) else select(polygon)
        toggleDeleteButtonText()
    }

    private fun select(polygon: Polygon) {
        selectedPolygon.add(polygon)
        strokeBeforeSelection[polygon] = polygon.strokeColor
        polygon.strokeColor = rColor(R.color.area_selected)
        // computedArea follows the area selected last.
        computedArea = polygon.points.computeArea().toInt()
        // One handle marker per vertex; mapNotNull leaves the list empty when the map isn't ready.
        vertexHandles[polygon] = polygon.points.mapNotNull { map?.addMarker(MarkerOptions().position(it)) }
        if (firstSelectedPolygon == null) firstSelectedPolygon = polygon
    }

    private fun deselect(polygon: Polygon) {
        selectedPolygon.remove(polygon)
        strokeBeforeSelection.remove(polygon)?.let { polygon.strokeColor = it }
        // The handles leave both the map and selectedCircle, so a handle of a deselected area
        // can't stay selected.
        vertexHandles.remove(polygon)?.forEach {
            it.remove()
            selectedCircle.remove(it)
        }
        // When the first area goes, the earliest remaining one takes its place, or null when none
        // remain.
        if (firstSelectedPolygon == polygon) firstSelectedPolygon = selectedPolygon.firstOrNull()
        // With areas left, computedArea moves to the newest of them; with none left, it keeps the
        // deselected area's value.
        selectedPolygon.lastOrNull()?.let { computedArea = it.points.computeArea().toInt() }
    }

    private fun onPolylineClick(polyline: Polyline) {
        if (drawing) return
        isPolyline = true
        // remove returns true for a selected line, so one tap toggles it; selected lines are drawn
        // twice as wide.
        if (selectedPolyline.remove(polyline)) {
            polyline.width = LINE_WIDTH
        } else {
            selectedPolyline.add(polyline)
            polyline.width = LINE_WIDTH * 2
        }
        toggleDeleteButtonText()
    }

    /** A vertex handle: selected ones are moved by DistanceClickListener or deleted. */
    private fun onVertexClick(marker: Marker) {
        // A marker that belongs to no selected area does nothing.
        val owner = vertexHandles.entries.firstOrNull { marker in it.value }?.key ?: return
        // Selecting a handle makes its area firstSelectedPolygon; unselecting one leaves that
        // field as it is.
        if (!selectedCircle.remove(marker)) {
            selectedCircle.add(marker)
            firstSelectedPolygon = owner
        }
        val box = findViewById<ExpandableLayout>(R.id.editMeasurementContainer)
        // The measurement box stays open while at least one handle is selected.
        if (selectedCircle.isEmpty()) box.collapse() else box.expand()
        toggleDeleteButtonText()
    }

    fun backToNormal() {
        // toList copies first, because deselect removes from selectedPolygon while the loop runs.
        selectedPolygon.toList().forEach { deselect(it) }
        selectedPolyline.forEach { it.width = LINE_WIDTH }
        selectedPolyline.clear()
        selectedCircle.clear()
        changedDistanceCircle.clear()
        firstSelectedPolygon = null
        findViewById<ExpandableLayout>(R.id.editMeasurementContainer).collapse()
        toggleDeleteButtonText()
    }

    fun toggleDeleteButtonText() {
        // The label switches to points while any handle is selected.
        findViewById<Button>(R.id.btnDelete).setText(
            if (selectedCircle.isEmpty()) R.string.map_delete else R.string.map_delete_point)
    }

    fun updatePointsPolygonOnDb(polygon: Polygon) {
        // Only the points field is merged, so the area's other fields stay; a polygon with no
        // stored entry is not written.
        localPolygonDbReference.find { it.polygon == polygon }?.let {
            it.documentReference
                .set(mapOf("points" to polygon.points.map { p -> GeoPoint(p.latitude, p.longitude) }), SetOptions.merge())
                .addOnSuccessListener(UpdatePointsPolygonListener(it))
        }
    }

    fun deletePolygonFromDb(polygon: Polygon) {
        localPolygonDbReference.find { it.polygon == polygon }?.let {
            // The local entry goes at once, before the delete completes, so later lookups stop
            // finding it; the success listener still gets the entry.
            it.documentReference.delete().addOnSuccessListener(PolygonDeleteListener(it))
            localPolygonDbReference.remove(it)
        }
        // Handles and polygon leave the map even when no stored entry matched.
        vertexHandles.remove(polygon)?.forEach { it.remove() }
        polygon.remove()
    }

    fun deletePolylineFromDb(polyline: Polyline) {
        // As with areas: the entry goes at once, and the line leaves the map in any case.
        localPolylineDbReference.find { it.polyline == polyline }?.let {
            it.documentReference.delete().addOnSuccessListener(PolylineDeleteListener(it))
            localPolylineDbReference.remove(it)
        }
        polyline.remove()
    }

    /** The area's details (its Yuridis PTSL forms among them) feed the yuridis menu. */
    fun menuYuridisSelect(areaId: String, dataSize: Int, workspaceName: String) {
        // Nothing shows until the details read succeeds; YuridisMenuLoader gets the area's id,
        // size and workspace name.
        Collections.getUserAreaPengtan(currentUser()?.email.toString(), areaId).get()
            .addOnSuccessListener(YuridisMenuLoader(this, areaId, dataSize, workspaceName))
    }

    /** The documents whose scans can be added to the area, in the order of YuridisPTSLFormActivity.TYPES. */
    fun menuYuridisSelectDocument(areaId: String, dataSize: Int, workspaceName: String) {
        // Maps each position to its type, e.g. 0 to TYPES[0], so a row's index gives the document
        // type.
        val types = YuridisPTSLFormActivity.TYPES.withIndex().associateTo(mutableMapOf()) { it.index to it.value }
        // The lambda reads dialog only after show() has assigned it, so the menu can close its own
        // dialog.
        var dialog: DialogInterface? = null
        dialog = alert(YuridisDocumentMenuDialog(this, resources.getStringArray(R.array.yuridis_documents).toList(),
            areaId, types, workspaceName) { dialog }).show()
    }

    /** Asks for the side; the next area tapped is then that side's neighbour of tetanggaBerbatasanSelected. */
    fun selectMenuTetangga() {
        // Reset first, so the side stays 0 unless a row sets it (1 to 4).
        tetanggaBerbatasan = 0
        var dialog: DialogInterface? = null
        // The same late-bound dialog lambda as in menuYuridisSelectDocument.
        dialog = alert(SelectMenuTetanggaAlert(this, resources.getStringArray(R.array.tetangga_sides).toList()) { dialog }).show()
        (dialog as? Dialog)?.setOnDismissListener {
            // The hint shows only when a side was picked before the dialog closed.
            if (tetanggaBerbatasan > 0) Snackbar.make(rootLayout, R.string.map_select_neighbour, Snackbar.LENGTH_LONG).show()
        }
    }

    /** Writes the tapped area's owner (or its NUB) as the chosen side's neighbour. */
    private fun saveNeighbour(polygon: Polygon) {
        // onPolygonClick calls this only while the side is above 0, so 1 picks utara and 4 picks
        // timur.
        val side = NEIGHBOUR_SIDES[tetanggaBerbatasan - 1]
        val areaId = tetanggaBerbatasanSelected
        // Cleared before anything can return, so a tap on a shape with no stored entry still ends
        // the choice.
        tetanggaBerbatasan = 0
        val neighbour = localPolygonDbReference.find { it.polygon == polygon } ?: return
        val email = currentUser()?.email
        // Reads the tapped neighbour's details: its owner's name, or its file number when the name
        // is empty, becomes the saved value.
        Collections.getUserAreaDetailDelinasi(email, neighbour.documentReference.id).get().addOnSuccessListener { detail ->
            val name = detail[prefix("nama", "subject_identity")].toString().noNull()
                .ifEmpty { detail[prefix("no_berkas_yuri", "fisik")].toString().noNull() }
            // Only the chosen side's field is merged into the chosen area's yuridis details; the
            // other sides stay.
            Collections.getUserAreaDetailYuridis(email, areaId).set(mapOf(prefix(side, "yuridis") to name), SetOptions.merge())
            Snackbar.make(rootLayout, getString(R.string.map_neighbour_saved, side, name), Snackbar.LENGTH_LONG).show()
        }
    }

    /** Starts the chain of reads (SuratPernyataanDetailListener …) that ends in createSuratPernyataan. */
    fun prepareAndCreateSuratPernyataan(areaId: String) {
        // Indefinite: it stays until createSuratPernyataan or letterFailed dismisses it.
        globalIndefiniteSnackbar = Snackbar.make(rootLayout, R.string.map_preparing_letter, Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
        // The chain starts with an empty map that each listener adds to.
        Collections.getUserAreaDetailDelinasi(currentUser()?.email, areaId).get()
            .addOnSuccessListener(SuratPernyataanDetailListener(this, mutableMapOf(), areaId))
    }

    /** A signature's download URL that can't be had: the waiting snackbar gives way to the error. */
    val letterFailed = OnFailureListener {
        globalIndefiniteSnackbar?.dismiss()
        Snackbar.make(rootLayout, getString(R.string.map_letter_failed, it.localizedMessage), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Each read of the chain hands its data here; the letter is written once all three signatures
     * (owner, first and second witness) are in [data], i.e. by the last of them.
     */
    fun createSuratPernyataan(data: MutableMap<String, Any?>) {
        // While any of the three signature URLs is missing or empty, the call returns and waits
        // for a later link of the chain.
        if (listOf(TTD_PEMILIK_URL, TTD_SAKSI1_URL, TTD_SAKSI2_URL).any { data[it].toString().noNull().isEmpty() }) return
        globalIndefiniteSnackbar?.dismiss()
        // toMap copies the data, so later changes to the chain's map don't reach the letter.
        val letter = SuratPernyataanPdf(this, data.toMap())
        // Saving runs off the main thread, and the snackbar with the file's location is posted
        // back on the UI thread.
        doAsync {
            val location = letter.save()
            uiThread { Snackbar.make(rootLayout, getString(R.string.map_letter_saved, location), Snackbar.LENGTH_INDEFINITE).show() }
        }
    }

    override fun onDestroy() {
        // Events stop before the activity goes; the receiver connection and billing are released
        // with it.
        EventBus.getDefault().unregister(this)
        gnss.disconnect()
        billingContainer.release()
        super.onDestroy()
    }

    /** Shows the layer of the user's WMS settings over the map. */
    fun wmsShowtoMap() {
        // Passing the activity removes the listener when the activity stops, so a late result is
        // dropped.
        Collections.getUserWms(currentUser()?.email).get().addOnSuccessListener(this) { stored ->
            val settings = stored.data
            // Without a stored URL nothing changes, and a layer already shown stays.
            if (settings == null || settings[prefix("url", "wms")].toString().noNull().isEmpty()) {
                Toast.makeText(this, R.string.wms_not_set, Toast.LENGTH_LONG).show()
                return@addOnSuccessListener
            }
            // From here on, map taps query this layer (onMapClick).
            wmsSettings = settings
            wmsLayer?.remove()
            wmsLayer = map?.addTileOverlay(TileOverlayOptions().tileProvider(WmsTileProvider(WmsSettings(settings))))
        }
    }

    /** The parcel that a tap on the WMS layer found: its info, from which it can become an area. */
    private fun showWmsFeature(result: Result<ShapeWMSDecorator?>) {
        val parcel = (result as? Result.Success)?.data
        when {
            // Error is checked first so that it shows its message; an empty success shows the
            // no-parcel notice.
            result is Result.Error -> Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
            parcel == null -> Toast.makeText(this, R.string.wms_no_parcel, Toast.LENGTH_SHORT).show()
            else -> {
                // Only the parcel's nib, name and right type are kept as its attributes.
                clickedImportedShp = ImportedShape(parcel.properties.let { mapOf("nib" to it.nib, "nama" to it.nama, "hak" to it.tipe_hak) })
                alert(WmsInfoDialog(this, parcel)).show()
            }
        }
    }

    /** Makes a parcel (of the WMS layer or a shapefile) an area; SnapshotListener gives it clickedImportedShp's data. */
    fun createShpPolygon(polygon: List<LatLng>) {
        activatingShape = true
        addAreaToDb(polygon.toSet())
    }

    /** Draws the polygons of the picked shapefile (its .shp and .dbf) as imported shapes. */
    @Suppress("UNCHECKED_CAST")
    private fun importShapefile(data: Intent?) {
        // Several picks come as clipData and a single one as data; no result gives an empty list.
        val picked = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data?.data)
        // Keyed by lower-case extension, so PARCEL.SHP matches; with two files of one extension,
        // the last one wins.
        val files = picked.associateBy { nameOf(it).substringAfterLast('.').lowercase() }
        val shp = files["shp"]
        val dbf = files["dbf"]
        // Both parts are needed; otherwise only the hint shows.
        if (shp == null || dbf == null) return Toast.makeText(this, R.string.map_import_shp_pick, Toast.LENGTH_LONG).show()
        try {
            // Each part is copied to a fixed cache name first, so every import overwrites the
            // previous copies.
            val geoJson = ShpToGeoJson.transformShpDbfToGeoJson(copyToCache(shp, "import.shp"), copyToCache(dbf, "import.dbf"))
            (geoJson["features"] as List<Map<String, Any>>).forEach { feature ->
                val ring = ((feature["geometry"] as Map<String, Any>)["coordinates"] as List<List<List<Double>>>).first()
                // Only the outer ring (the first coordinates list) is drawn. GeoJSON positions are
                // [longitude, latitude], hence it[1] and then it[0]: [106.8, -6.2] becomes
                // LatLng(-6.2, 106.8).
                map?.addPolygon(PolygonOptions().addAll(ring.map { LatLng(it[1], it[0]) }).clickable(true)
                    .fillColor(rColor(R.color.imported_fill)).strokeColor(rColor(R.color.imported_stroke)).strokeWidth(3f))
                    ?.let { importedShapes[it] = feature["properties"] as Map<String, Any?> }
            }
        } catch (e: Exception) {
            // Any read or cast failure stops the import; shapes drawn before it stay on the map.
            Toast.makeText(this, getString(R.string.map_import_shp_failed, e.localizedMessage), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Uses the provider's display name, since content URIs often carry no file name; it falls back
     * to the last path segment, or an empty string.
     */
    private fun nameOf(uri: Uri): String = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()

    /**
     * The !! throws when the provider can't open the file, and importShapefile's catch turns that
     * into its failure toast.
     */
    private fun copyToCache(uri: Uri, name: String) = File(cacheDir, name).also { file ->
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    /**
     * Shows the activate button; the tapped shape and its attributes wait for it.
     */
    private fun chooseImportedShape(polygon: Polygon, properties: Map<String, Any?>) {
        clickedImportedShp = ImportedShape(properties)
        clickedImportedPolygon = polygon
        findViewById<View>(R.id.btnActivateShape).show()
    }

    private fun activateImportedShape() {
        val polygon = clickedImportedPolygon ?: return
        // The shape leaves the imported set and the map, and its points become a new stored area.
        importedShapes.remove(polygon)
        polygon.remove()
        clickedImportedPolygon = null
        createShpPolygon(polygon.points)
    }

    /** Shows a rewarded video ad; watching it grants nothing that passes the purchase check. */
    fun showMobs() {
        // The ad shows as soon as it loads, the reward callback is empty, and a failed load shows
        // nothing.
        RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) = ad.show(this@MainActivity) { }
        })
    }

    /** Takes the receiver's position as a point with its status: stored, and a vertex of the area being drawn. */
    private fun takePoint() {
        val location = gnssLocation
        // A point needs a connected receiver, a position and a status other than the one QUALITY
        // gives for "0".
        if (!isRtkConnected) return Toast.makeText(this, R.string.rtk_not_connected, Toast.LENGTH_SHORT).show()
        if (location == null || gnssStatus.status == GnssConnection.QUALITY["0"]) {
            return Toast.makeText(this, R.string.rtk_no_fix, Toast.LENGTH_SHORT).show()
        }
        val taken = gnssStatus.copy(point = GeoPoint(location.latitude, location.longitude))
        // Stored with a timestamp; the points listener then adds its marker through showPoint.
        Collections.getUserWorkspacePoints(currentUser()?.email, workspace.id).add(taken.timeStamp())
        // Only while an area is being drawn does the point also become a vertex, through the same
        // path as a map tap.
        if (drawing && !isPolyline) {
            onMapClick(LatLng(location.latitude, location.longitude))
            pointWithRtkStatusSession.add(taken)
        }
    }

    private fun showPoint(change: DocumentChange) {
        val doc = change.document
        if (change.type == DocumentChange.Type.REMOVED) {
            // A removed point leaves both the status list and the marker map, matched by its
            // document reference.
            pointTakenWithGnssStatusses.removeAll { it.doc == doc.reference }
            pointMarkers.values.removeAll(listOf(doc.reference))
            return
        }
        // Changes other than ADDED and REMOVED are ignored, so an edited point keeps its first
        // marker.
        if (change.type != DocumentChange.Type.ADDED) return
        val holder = doc.toObject(GnssStatusHolder::class.java)
        // Documents without a point are skipped.
        val point = holder.point ?: return
        pointTakenWithGnssStatusses.add(ReferenceToGnssStatusHolder(doc.reference, holder))
        map?.addMarker(MarkerOptions().position(LatLng(point.latitude, point.longitude)).title(holder.status))
            ?.let { pointMarkers[it] = doc.reference }
    }

    private fun selectPoint(marker: Marker) {
        // One tap selects the marker and the next unselects it.
        if (!selectedPointWithStatus.remove(marker)) selectedPointWithStatus.add(marker)
    }

    private fun sendLogIfAsked() {
        // Nothing is shared unless the log dialog asked for it and the log holds at least one
        // line.
        if (!showData.sendLog || showData.adapter.isEmpty) return
        // Lines are joined with newlines in arrival order.
        val log = (0 until showData.adapter.count).joinToString("\n") { showData.adapter.getItem(it).orEmpty() }
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rtk_log_subject, workspace.name)).putExtra(Intent.EXTRA_TEXT, log), null))
    }

    @Subscribe
    fun onRtk(event: RtkEvent) {
        isRtkConnected = event.connect
        Toast.makeText(this, if (event.connect) R.string.rtk_connected else R.string.rtk_disconnected, Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onRtkLocation(event: LocationEvent) {
        gnssLocation = event.location
    }

    /**
     * Each receiver event replaces one part of gnssStatus; takePoint stores whatever mix of values
     * has arrived by then.
     */
    @Subscribe
    fun onRtkQuality(event: QualityEvent) {
        gnssStatus.status = event.quality
    }

    @Subscribe
    fun onRtkAccuracy(event: HrmsVrmsEvent) {
        gnssStatus.hrms = event.hrms
        gnssStatus.vrms = event.vrms
    }

    @Subscribe
    fun onRtkDilution(event: SatelliteStatusEvent) {
        gnssStatus.hdop = event.hdop.toDouble()
        gnssStatus.vdop = event.vdop.toDouble()
        gnssStatus.pdop = event.pdop.toDouble()
    }

    @Subscribe
    fun onRtkLine(event: RtkDataEvent) {
        showData.adapter.add(event.message)
        // Auto-scroll jumps to the newest line, whose index is count - 1.
        if (showData.autoScroll) showData.lvLog?.setSelection(showData.adapter.count - 1)
    }

    @Subscribe
    fun onRtkError(event: SerialConnectionError) {
        // A serial error counts as a disconnect, so takePoint refuses until the next RtkEvent
        // reports a connection.
        isRtkConnected = false
        Toast.makeText(this, getString(R.string.rtk_error, event.throwable.localizedMessage), Toast.LENGTH_LONG).show()
    }

    /**
     * The caster's streams (NTRIPService's source table), to choose the one whose corrections the
     * receiver gets; only while the map is in front (the NTRIP screen offers its own).
     */
    @Subscribe
    fun onMountpoint(event: MountpointEvent) {
        // Ignored unless the event marks a selection and this activity is resumed.
        if (!event.selected || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored source table is split into lines and ';' fields; only STR rows with more than
        // four fields count, and their second field is the stream name, e.g. "STR;MOUNT1;…" gives
        // MOUNT1.
        val streams = preferences.getString("ntripsourcetable", "").orEmpty().lines().map { it.split(';') }
            .filter { it.size > 4 && it[0].equals("STR", true) }.map { it[1] }
        // The refresh entry comes first and pairs with an empty value, so the shown list and the
        // value list stay aligned index by index.
        dialogInterface = alert(MountPointAlert(this, ArrayList(listOf(getString(R.string.ntrip_refresh)) + streams),
            ArrayList(listOf("") + streams), preferences)).show()
    }
}
