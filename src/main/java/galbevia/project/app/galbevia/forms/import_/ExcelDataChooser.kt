/*
 * Lets the user pick a row from the first sheet of an .xls file, whose path is kept in app
 * preferences, and merges that row's fields into the current area's delinasi detail document in
 * Firestore. loadExcel turns each data row into a map keyed column_1, column_2 and so on, and
 * stores it in originalDataHolders. The Filter copies matching rows into filteredHolders, and
 * resetHolderItemData rebuilds the view items the adapter shows from them. In onStart, one
 * listener gathers the NUB values of the user's other areas in the same workspace, and rows using
 * those values are marked "Terpakai" in red. A second listener sees the merged write, opens
 * DelinasiFormActivity and finishes this screen.
 */
package galbevia.project.app.galbevia.forms.import_

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.SetOptions
import java.io.File
import java.io.FileInputStream
import kotlinx.android.synthetic.main.form_import_excel.*
import org.apache.poi.hssf.usermodel.HSSFRow
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.LoginRequiredActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.TitleSubtitleRecyclerViewAdapter
import galbevia.project.app.galbevia.adapter.ViewItem
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.export.DataAndReferenceHolder
import galbevia.project.app.galbevia.forms.delinasi.DelinasiFormActivity
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix

class ExcelDataChooser : LoginRequiredActivity() {

    /**
     * Set to false in onStart and to true after the first detail snapshot, so that only later
     * snapshots open the form.
     */
    private var loaded = false
    private lateinit var workspace: Workspace
    private lateinit var areaId: String
    /**
     * originalDataHolders holds every parsed row. filteredHolders holds the rows that currently
     * match. filteredHolderItems holds one ViewItem per filtered row, in the same order. The
     * selection callback indexes filteredHolders by the adapter position, so these two lists must
     * stay the same size and order.
     */
    private val originalDataHolders = ArrayList<DataAndReferenceHolder>()
    private val filteredHolders = ArrayList<DataAndReferenceHolder>()
    private val filteredHolderItems = ArrayList<ViewItem>()
    private val adapter = TitleSubtitleRecyclerViewAdapter(filteredHolderItems, Filter()) {
        // A null position falls back to the first filtered row.
        val data = filteredHolders[it?:0]
        // SetOptions.merge writes only these four fields and leaves the document's other fields as
        // they are. A column missing from the row is written as the text "null", because toString
        // is called on a null value.
        Collections.getUserAreaDetailDelinasi(currentUser()?.email, areaId).set(
                mapOf(
                        prefix("no_berkas_yuri", "fisik") to data?.values?.get(NUB_COLUMN).toString(),
                        prefix("nama", "subject_identity") to data?.values?.get(NAMA_COLUMN).toString(),
                        prefix("nik", "subject_identity") to data?.values?.get(NIK_COLUMN).toString(),
                        "area_position_luas_tanah" to data?.values?.get(LUAS_TANAH_COLUMN).toString()
                ), SetOptions.merge()
        )
    }

    companion object {
        /**
         * These keys follow loadExcel's naming: column_1 holds the first cell read from a row,
         * column_2 the second, and so on.
         */
        const val NUB_COLUMN = "column_1"
        const val NAMA_COLUMN = "column_2"
        const val NIK_COLUMN = "column_3"
        const val LUAS_TANAH_COLUMN = "column_4"
    }

    inner class Filter : android.widget.Filter() {

        @SuppressLint("DefaultLocale")
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // This runs on the filter's worker thread, so it only computes the matching rows;
            // publishResults puts them into the adapter's lists on the main thread. A null
            // constraint returns empty results and leaves the lists untouched.
            if (constraint != null) {
                if (constraint.isEmpty()) {
                    filterResults.values = originalDataHolders.toList()
                } else {
                    filterResults.values = originalDataHolders.filter {
                        // The name is matched case-insensitively. NIK and NUB are plain substring
                        // matches, so "ab" matches the name "Abdul" but only an exact-case NUB.
                        it.values?.get(NAMA_COLUMN).toString().toLowerCase().contains(
                                constraint.toString().toLowerCase()
                        ) || it.values?.get(NIK_COLUMN).toString().contains(constraint)
                        || it.values?.get(NUB_COLUMN).toString().contains(constraint)
                    }
                }
            }

            return filterResults
        }

        /** Shows the rows that performFiltering found. */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            (results?.values as? List<DataAndReferenceHolder>)?.let {
                filteredHolders.clear()
                filteredHolders.addAll(it)
                resetHolderItemData()
            }
            // The adapter is refreshed even when the results carry no list.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the displayed items from filteredHolders. Call it after filteredHolders or
     * nubNumbers change, then notify the adapter.
     */
    internal fun resetHolderItemData() {
        filteredHolderItems.clear()
        filteredHolderItems.addAll(
                filteredHolders.map {
                    // The row's NUB text must equal a stored NUB string exactly for the row to be
                    // highlighted.
                    val highlight = nubNumbers.contains(it.values?.get(NUB_COLUMN).toString())
                    val subtitlePre = when {
                        highlight -> "Terpakai"
                        else -> ""
                    }
                    val colorHex = when {
                        highlight -> "#FF0000"
                        else -> ""
                    }

                    // The title is the NUB and the subtitle is "nama - nik - luas". A missing
                    // column shows as "null" in these templates.
                    ViewItem(
                            "${it.values?.get(NUB_COLUMN)}",
                            "${it.values?.get(NAMA_COLUMN)} - ${it.values?.get(NIK_COLUMN)} - ${it.values?.get(LUAS_TANAH_COLUMN)}",
                            subtitlePre,
                            colorHex
                    )
                }
        )
    }

    /**
     * Holds the NUBs of the user's other areas in this workspace. An entry can be null when an
     * area's detail has no NUB field.
     */
    internal val nubNumbers = ArrayList<String?>()
    /**
     * Counts the detail reads that have finished, whether they succeeded or failed, for the latest
     * areas snapshot.
     */
    internal var answeredAreas: Int = 0
    override fun onStart() {
        super.onStart()
        // The counter counts replies for the current snapshot. Each snapshot holds every area, so
        // nubNumbers and the reply count start again with each one.
        answeredAreas = 0
        // Listeners registered with the activity are detached by Firestore when the activity
        // stops, so registering again on each onStart does not stack them.
        Collections.getUserDrawnAreas(currentUser()?.email).whereEqualTo("workspace_id", workspace.id).addSnapshotListener(this) { snapshot, _ ->
            answeredAreas = 0
            nubNumbers.clear()
            // When there are no areas, no read starts, and the list is not rebuilt from this
            // listener.
            snapshot?.documents?.forEach { area ->
                Collections.getUserAreaDetailDelinasi(currentUser()?.email, area.reference.id).get().addOnSuccessListener {
                    answeredAreas++
                    // This area's own NUB is not one that another area uses.
                    if (area.id != areaId) nubNumbers.add(it.data?.get(prefix("no_berkas_yuri", "fisik"))?.toString())
                    // The list is rebuilt once, after the last reply. For example, with 3 areas
                    // where one read fails, the count still reaches 3 because the failure path
                    // also counts.
                    if (answeredAreas == snapshot.size()) {
                        resetHolderItemData()
                        adapter.notifyDataSetChanged()
                    }
                }.addOnFailureListener {
                    answeredAreas++
                    if (answeredAreas == snapshot.size()) {
                        resetHolderItemData()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Resetting the flag makes the first snapshot after each start count as the current state.
        loaded = false
        // The first snapshot is the current state; any later one means the area was updated, so open the form.
        Collections.getUserAreaDetailDelinasi(currentUser()?.email, areaId).addSnapshotListener(this) { _, _ ->

            if (loaded) {
                // Passes on the workspace, the area id and the AREA extra, which defaults to 0.
                startActivity<DelinasiFormActivity>(
                        "Workspace Data Intent" to workspace,
                        "AREA_ID" to areaId,
                        "AREA" to intent.getIntExtra("AREA", 0)
                )

                finish()
            }
            loaded = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_import_excel)

        // Both extras must be present; without them this throws during creation.
        workspace = intent.getParcelableExtra<Workspace>("Workspace Data Intent")!!
        areaId = intent.getStringExtra("AREA_ID")!!

        // Runs on the main thread before the adapter is attached. On success it fills
        // filteredHolders through initData.
        loadExcel()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        etFilter.addTextChangedListener(WatchChange {
            // Every change goes to the filter; cleared text restores the full list.
            adapter.filter.filter(etFilter.text.toString())
        })
    }

    private fun initData() {
        gone(loadingContainer)

        // The list starts unfiltered, with every parsed row shown.
        filteredHolders.addAll(originalDataHolders)
        resetHolderItemData()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the first sheet of an .xls (HSSF) workbook is read. Any exception (no file chosen, a
     * file that is not .xls) skips initData: the list stays empty and the error is shown.
     */
    private fun loadExcel() {
        try {
            // The file path comes from the EXCEL_FILE preference.
            val excelFile = appPreference(this@ExcelDataChooser).getString("EXCEL_FILE", "")
            val inputStream = FileInputStream(File(excelFile))
            val workbook = HSSFWorkbook(inputStream)
            val sheet = workbook.getSheetAt(0)
            val rowIterator = sheet.rowIterator()

            // Skip the header row
            rowIterator.next()

            // Numbers the data rows from 1, giving the ids data_1, data_2 and so on.
            var i = 1
            while (rowIterator.hasNext()) {
                val row = rowIterator.next() as HSSFRow
                val cellIterator = row.cellIterator()
                val map = mutableMapOf<String, String?>()
                map.clear()

                var j = 1

                while (cellIterator.hasNext()) {
                    val cell = cellIterator.next()

                    // HSSF's cell iterator returns only cells that exist in the file, so a blank
                    // cell between values moves later values to lower column numbers.
                    map["column_$j"] = cell.toString()

                    j++
                }

                originalDataHolders.add(DataAndReferenceHolder("data_$i", map))
                i++

            }

            // Reached only when the whole sheet was read without an exception.
            initData()
        } catch (e: Exception) {
            // Hides the loading view and shows the exception message in the excel_not_read text.
            gone(loadingContainer)
            Toast.makeText(this, getString(R.string.excel_not_read, e.localizedMessage), Toast.LENGTH_LONG).show()
        }
    }
}
