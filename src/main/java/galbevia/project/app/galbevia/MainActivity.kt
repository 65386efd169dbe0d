package galbevia.project.app.galbevia

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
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
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.QuerySnapshot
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
import kotlin.jvm.internal.Ref
import net.cachapa.expandablelayout.ExpandableLayout
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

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

        /** The yuridis fields of the neighbours, in the order of SelectMenuTetanggaAlert's rows. */
        private val NEIGHBOUR_SIDES = listOf("utara", "selatan", "barat", "timur")
        private const val LINE_WIDTH = 6f

        /** The Yuridis PTSL forms that a complete area has (persil has no form). */
        private val YURIDIS_FORMS = BerkasYuridisHelper.REQUIRED.filter { it != "persil" }.map { "yuridis_ptsl_$it" }
    }

    lateinit var workspace: Workspace
    var map: GoogleMap? = null
    var dialogInterface: DialogInterface? = null

    val localPolygonDbReference = mutableListOf<PolygonDecorator>()
    val localPolylineDbReference = mutableListOf<PolylineDecorator>()
    val selectedPolygon = mutableListOf<Polygon>()
    val selectedPolyline = mutableListOf<Polyline>()
    /** The selected vertex handles of the selected areas. */
    val selectedCircle = mutableListOf<Marker>()
    val changedDistanceCircle = mutableListOf<CircleFromLatLng>()
    val polygonUndoStack = mutableListOf<PolygonUndo>()
    var firstSelectedPolygon: Polygon? = null

    /** The area or line being drawn. */
    var polygonDisplay: Polygon? = null
    var polylineDisplay: Polyline? = null
    /** Lines, not areas, are drawn and selected. */
    var isPolyline = false
    /** The area just drawn, in m², for the Data Fisik form. */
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
    var globalIndefiniteSnackbar: Snackbar? = null

    // What the RTK points and imported shapes (of their own screens) leave here; empty on the map alone.
    var isRtkConnected = false
    var addSPenMode = false
    var activatingShape = false
    var clickedImportedShp: ImportedShape? = null
    val selectedPointWithStatus = mutableListOf<Marker>()
    val pointTakenWithGnssStatusses = mutableListOf<ReferenceToGnssStatusHolder>()
    val pointWithRtkStatusSession = mutableListOf<GnssStatusHolder>()

    /** An imported shape's attributes. */
    class ImportedShape(val properties: Map<String, Any?>?)

    val viewModel: MainViewModel by lazy {
        ViewModelProvider(ViewModelStoreProvider(this)(), ViewModelFactoryProvider(this)()).get(MainViewModel::class.java)
    }

    private var drawing = false
    private val drawnPoints = mutableListOf<LatLng>()
    /** The vertex handles of each selected area. */
    private val vertexHandles = mutableMapOf<Polygon, List<Marker>>()
    private val strokeBeforeSelection = mutableMapOf<Polygon, Int>()

    private val rootLayout get() = findViewById<LinearLayout>(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        workspace = intent.getParcelableExtra("Workspace Data Intent")!!
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = workspace.name

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        findViewById<View>(R.id.btnDrawArea).setOnClickListener { startDrawing(false) }
        findViewById<View>(R.id.btnDrawLine).setOnClickListener { startDrawing(true) }
        findViewById<View>(R.id.btnDone).setOnClickListener { done() }
        findViewById<View>(R.id.btnData).setOnClickListener(DataMenuClickListener(this))
        findViewById<View>(R.id.btnDelete).setOnClickListener(ToolbarDeleteClickListener(this))
        findViewById<View>(R.id.btnUndo).setOnClickListener { polygonUndoStack.removeLastOrNull()?.undo() }
        findViewById<View>(R.id.btnSetDistance).setOnClickListener(DistanceClickListener(this))

        workspaceDocument().get().addOnSuccessListener {
            workspaceIncrementCounter = (it["area_counter"] as? Number)?.toInt() ?: 0
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnPolygonClickListener(this)
        googleMap.setOnPolylineClickListener { onPolylineClick(it) }
        googleMap.setOnMarkerClickListener { onVertexClick(it); true }
        googleMap.setOnMapClickListener { onMapClick(it) }

        val email = currentUser()?.email
        Collections.getUserDrawnAreas(email).whereEqualTo("workspace_id", workspace.id)
            .addSnapshotListener(this, SnapshotListener(this))
        Collections.getUserDrawnPolyAreas(email).whereEqualTo("workspace_id", workspace.id)
            .addSnapshotListener(this, DocumentChangesListener(this))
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
            R.id.action_check_yuridis -> localPolygonDbReference.forEach {
                val id = it.documentReference.id
                Collections.getUserAreaPengtan(currentUser()?.email.toString(), id).get()
                    .addOnSuccessListener(CheckYuridisSuccessListener<QuerySnapshot>(id, it, this, YURIDIS_FORMS, BerkasYuridisHelper()))
            }
            R.id.action_check_satgas -> localPolygonDbReference.forEach {
                Collections.getUserAreaDetailPengtan(currentUser()?.email, it.documentReference.id).get()
                    .addOnSuccessListener(AnalisisSatgasSuccessListener<DocumentSnapshot>(it, this))
            }
            R.id.action_saksi_pertama -> startActivity<SaksiFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to SaksiFormContainer.SAKSI_PERTAMA)
            R.id.action_saksi_kedua -> startActivity<SaksiFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to SaksiFormContainer.SAKSI_KEDUA)
            R.id.action_gu_pertama -> startActivity<GuFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to GuFormContainer.GU_PERTAMA)
            R.id.action_gu_kedua -> startActivity<GuFormContainer>(
                "Workspace Data Intent" to workspace, SignatureFormActivity.SIGNER to GuFormContainer.GU_KEDUA)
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
        if (requestCode != SEARCH_REQUEST || resultCode != RESULT_OK) return
        val id = data?.getStringExtra(HandleNameNIKSearch.SEARCH_RESULT)
        localPolygonDbReference.find { it.documentReference.id == id }?.polygon?.let {
            backToNormal()
            onPolygonClick(it)
            map?.moveCamera(CameraUpdateFactory.newLatLng(it.points.getCenter()))
        }
    }

    private fun workspaceDocument() = Collections.getUserWorkspaces(currentUser()?.email).document(workspace.id)

    private fun startDrawing(line: Boolean) {
        backToNormal()
        clearDrawing()
        isPolyline = line
        drawing = true
    }

    private fun clearDrawing() {
        drawnPoints.clear()
        polygonDisplay?.remove()
        polylineDisplay?.remove()
        polygonDisplay = null
        polylineDisplay = null
    }

    private fun onMapClick(point: LatLng) {
        if (!drawing) return backToNormal()
        drawnPoints.add(point)
        if (isPolyline) {
            polylineDisplay = polylineDisplay ?: map?.addPolyline(PolylineOptions().color(Color.RED).width(LINE_WIDTH))
            polylineDisplay?.points = drawnPoints
        } else {
            polygonDisplay = polygonDisplay ?: map?.addPolygon(PolygonOptions().strokeColor(Color.RED).strokeWidth(3f))
            polygonDisplay?.points = drawnPoints
        }
    }

    /** Ends the drawing: the shape is stored, and the listeners draw it and open its form. */
    private fun done() {
        if (!drawing) return
        val points = drawnPoints.toSet()
        if (points.size < if (isPolyline) 2 else 3) {
            Toast.makeText(this, R.string.map_too_few_points, Toast.LENGTH_SHORT).show()
            return
        }
        drawing = false
        clearDrawing()
        doneClicked = true
        if (isPolyline) {
            Collections.getUserDrawnPolyAreas(currentUser()?.email).add(storedShape(points))
                .addOnFailureListener(SaveLocationFailureListener4)
        } else {
            computedArea = points.toList().computeArea().toInt()
            workspaceIncrementCounter++
            workspaceDocument().set(mapOf("area_counter" to workspaceIncrementCounter), SetOptions.merge())
            addAreaToDb(points)
        }
    }

    private fun storedShape(points: Set<LatLng>) = mapOf(
        "points" to points.map { GeoPoint(it.latitude, it.longitude) },
        "workspace_id" to workspace.id,
        "created_at" to FieldValue.serverTimestamp()
    )

    fun addAreaToDb(points: Set<LatLng>) {
        Collections.getUserDrawnAreas(currentUser()?.email).add(storedShape(points))
            .addOnFailureListener(SaveLocationFailureListener2)
    }

    fun createPolygon(points: Set<LatLng>): Polygon? = map?.addPolygon(
        PolygonOptions().addAll(points).clickable(true)
            .fillColor(rColor(R.color.area_fill)).strokeColor(Color.BLUE).strokeWidth(3f))

    fun createPolyline(points: Set<LatLng>): Polyline? = map?.addPolyline(
        PolylineOptions().addAll(points).clickable(true).color(Color.BLUE).width(LINE_WIDTH))

    /** Fills an area with the colour of its Data Fisik cluster (K1 … K4); others stay as they are. */
    fun changePolygonColorByCluster(cluster: String, polygon: Polygon?) {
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
        val index = resources.getStringArray(R.array.line_items).indexOf(jenis)
        if (index < 0) return
        val colors = resources.obtainTypedArray(R.array.line_colors)
        polyline?.color = colors.getColor(index, Color.BLUE)
        colors.recycle()
    }

    override fun onPolygonClick(polygon: Polygon?) {
        polygon ?: return
        if (drawing) return
        if (tetanggaBerbatasan > 0) return saveNeighbour(polygon)
        isPolyline = false
        if (polygon in selectedPolygon) deselect(polygon) else select(polygon)
        toggleDeleteButtonText()
    }

    private fun select(polygon: Polygon) {
        selectedPolygon.add(polygon)
        strokeBeforeSelection[polygon] = polygon.strokeColor
        polygon.strokeColor = rColor(R.color.area_selected)
        vertexHandles[polygon] = polygon.points.mapNotNull { map?.addMarker(MarkerOptions().position(it)) }
        if (firstSelectedPolygon == null) firstSelectedPolygon = polygon
    }

    private fun deselect(polygon: Polygon) {
        selectedPolygon.remove(polygon)
        strokeBeforeSelection.remove(polygon)?.let { polygon.strokeColor = it }
        vertexHandles.remove(polygon)?.forEach {
            it.remove()
            selectedCircle.remove(it)
        }
        if (firstSelectedPolygon == polygon) firstSelectedPolygon = selectedPolygon.firstOrNull()
    }

    private fun onPolylineClick(polyline: Polyline) {
        if (drawing) return
        isPolyline = true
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
        val owner = vertexHandles.entries.firstOrNull { marker in it.value }?.key ?: return
        if (!selectedCircle.remove(marker)) {
            selectedCircle.add(marker)
            firstSelectedPolygon = owner
        }
        val box = findViewById<ExpandableLayout>(R.id.editMeasurementContainer)
        if (selectedCircle.isEmpty()) box.collapse() else box.expand()
        toggleDeleteButtonText()
    }

    fun backToNormal() {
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
        findViewById<Button>(R.id.btnDelete).setText(
            if (selectedCircle.isEmpty()) R.string.map_delete else R.string.map_delete_point)
    }

    fun updatePointsPolygonOnDb(polygon: Polygon) {
        localPolygonDbReference.find { it.polygon == polygon }?.let {
            it.documentReference
                .set(mapOf("points" to polygon.points.map { p -> GeoPoint(p.latitude, p.longitude) }), SetOptions.merge())
                .addOnSuccessListener(UpdatePointsPolygonListener(it))
        }
    }

    fun deletePolygonFromDb(polygon: Polygon) {
        localPolygonDbReference.find { it.polygon == polygon }?.let {
            it.documentReference.delete().addOnSuccessListener(PolygonDeleteListener(it))
            localPolygonDbReference.remove(it)
        }
        vertexHandles.remove(polygon)?.forEach { it.remove() }
        polygon.remove()
    }

    fun deletePolylineFromDb(polyline: Polyline) {
        localPolylineDbReference.find { it.polyline == polyline }?.let {
            it.documentReference.delete().addOnSuccessListener(PolylineDeleteListener(it))
            localPolylineDbReference.remove(it)
        }
        polyline.remove()
    }

    /** The area's details (its Yuridis PTSL forms among them) feed the yuridis menu. */
    fun menuYuridisSelect(areaId: String, dataSize: Int, workspaceName: String) {
        Collections.getUserAreaPengtan(currentUser()?.email.toString(), areaId).get()
            .addOnSuccessListener(YuridisMenuLoader(this, areaId, dataSize, workspaceName))
    }

    /** The documents whose scans can be added to the area, in the order of YuridisPTSLFormActivity.TYPES. */
    fun menuYuridisSelectDocument(areaId: String, dataSize: Int, workspaceName: String) {
        val types = YuridisPTSLFormActivity.TYPES.withIndex().associateTo(mutableMapOf()) { it.index to it.value }
        val dialog = Ref.ObjectRef<DialogInterface?>()
        dialog.element = alert(YuridisDocumentMenuDialog(this, resources.getStringArray(R.array.yuridis_documents).toList(),
            areaId, types, workspaceName, dialog)).show()
    }

    /** Asks for the side; the next area tapped is then that side's neighbour of tetanggaBerbatasanSelected. */
    fun selectMenuTetangga() {
        tetanggaBerbatasan = 0
        val dialog = Ref.ObjectRef<DialogInterface?>()
        dialog.element = alert(SelectMenuTetanggaAlert(this, resources.getStringArray(R.array.tetangga_sides).toList(), dialog)).show()
        (dialog.element as? Dialog)?.setOnDismissListener {
            if (tetanggaBerbatasan > 0) Snackbar.make(rootLayout, R.string.map_select_neighbour, Snackbar.LENGTH_LONG).show()
        }
    }

    /** Writes the tapped area's owner (or its NUB) as the chosen side's neighbour. */
    private fun saveNeighbour(polygon: Polygon) {
        val side = NEIGHBOUR_SIDES[tetanggaBerbatasan - 1]
        val areaId = tetanggaBerbatasanSelected
        tetanggaBerbatasan = 0
        val neighbour = localPolygonDbReference.find { it.polygon == polygon } ?: return
        val email = currentUser()?.email
        Collections.getUserAreaDetailDelinasi(email, neighbour.documentReference.id).get().addOnSuccessListener { detail ->
            val name = detail[prefix("nama", "subject_identity")].toString().noNull()
                .ifEmpty { detail[prefix("no_berkas_yuri", "fisik")].toString().noNull() }
            Collections.getUserAreaDetailYuridis(email, areaId).set(mapOf(prefix(side, "yuridis") to name), SetOptions.merge())
            Snackbar.make(rootLayout, getString(R.string.map_neighbour_saved, side, name), Snackbar.LENGTH_LONG).show()
        }
    }

    /** Starts the chain of reads (SuratPernyataanDetailListener …) that ends in createSuratPernyataan. */
    fun prepareAndCreateSuratPernyataan(areaId: String) {
        globalIndefiniteSnackbar = Snackbar.make(rootLayout, R.string.map_preparing_letter, Snackbar.LENGTH_INDEFINITE)
            .apply { show() }
        Collections.getUserAreaDetailDelinasi(currentUser()?.email, areaId).get()
            .addOnSuccessListener(SuratPernyataanDetailListener(this, mutableMapOf(), areaId))
    }

    /**
     * Each read of the chain hands its data here; the letter is written once all three signatures
     * (owner, first and second witness) are in [data], i.e. by the last of them.
     */
    fun createSuratPernyataan(data: MutableMap<String, Any?>) {
        if (listOf(TTD_PEMILIK_URL, TTD_SAKSI1_URL, TTD_SAKSI2_URL).any { data[it].toString().noNull().isEmpty() }) return
        globalIndefiniteSnackbar?.dismiss()
        val letter = SuratPernyataanPdf(this, data.toMap())
        doAsync {
            val location = letter.save()
            uiThread { Snackbar.make(rootLayout, getString(R.string.map_letter_saved, location), Snackbar.LENGTH_INDEFINITE).show() }
        }
    }
}
