/*
 * Lets the user pick one of their drawn areas in a workspace by searching the "nama" and "nik"
 * values of each area's detail document, and hands the chosen area's id back to the caller under
 * SEARCH_RESULT with RESULT_OK. onStart listens to the user's areas for the workspace passed in
 * the intent, fetches one detail document per added area, and stores each with its id in
 * originalDataHolders. initData then copies them into filteredHolders and builds
 * filteredHolderItems, which is the list the adapter displays. Text typed into etFilter goes
 * through the inner Filter, which selects holders from originalDataHolders and rebuilds the same
 * two lists.
 */
package galbevia.project.app.galbevia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.DocumentChange
import kotlinx.android.synthetic.main.filter_name_nik.*
import galbevia.project.app.galbevia.adapter.TitleSubtitleRecyclerViewAdapter
import galbevia.project.app.galbevia.adapter.ViewItem
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.export.DataAndReferenceHolder
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.show

class HandleNameNIKSearch : LoginRequiredActivity() {
    private lateinit var workspace: Workspace
    internal val originalDataHolders =
            mutableListOf<DataAndReferenceHolder>()

    private val filteredHolders =
            mutableListOf<DataAndReferenceHolder>()

    private val filteredHolderItems =
            mutableListOf<ViewItem>()

    /**
     * The tapped position indexes filteredHolders, so this relies on resetHolderItemData building
     * filteredHolderItems from filteredHolders in the same order and size.
     */
    private val adapter = TitleSubtitleRecyclerViewAdapter(filteredHolderItems, Filter()) { i ->
        val intent = Intent()
        intent.putExtra(SEARCH_RESULT, filteredHolders[i].id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val SEARCH_RESULT = "SEARCH_RESULT"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.filter_name_nik)
        // The caller must supply this extra; the !! throws if it is missing.
        workspace = intent.getParcelableExtra("Workspace Data Intent")!!

        val llm = LinearLayoutManager(this)
        recyclerView.layoutManager = llm
        recyclerView.addItemDecoration(DividerItemDecoration(this, llm.orientation))
        recyclerView.adapter = adapter

        etFilter.addTextChangedListener(WatchChange {
            // Every change goes to the filter; cleared text restores the full list.
            adapter.filter.filter(etFilter.text.toString())
        })
    }

    override fun onStart() {
        super.onStart()
        // Counts finished detail requests, successful or failed, across every callback of this
        // listener, and is compared with the size of the snapshot that started each request. For
        // example, with three areas initData runs when the third request finishes, whichever one
        // that is.
        var counter = 0

        // The lists are cleared because each onStart registers a fresh listener that loads every
        // area again; without this, returning to the screen would list each area twice.
        originalDataHolders.clear()
        filteredHolders.clear()
        filteredHolderItems.clear()
        loadingContainer.show()
        val user = currentUser()
        val usersLand = Collections.getUserDrawnAreas(user?.email)

        // The listener is scoped to this activity, so Firestore detaches it when the activity
        // stops, and the next onStart attaches a new one.
        usersLand
                .whereEqualTo("workspace_id", workspace.id)
                .addSnapshotListener(this) { snapshots, _ ->
                    // With no areas there is no detail request to wait for: the empty list shows
                    // at once.
                    if (snapshots?.isEmpty == true) initData()
                    snapshots?.documentChanges?.forEach {
                        // Only added areas are fetched; modified or removed areas leave the lists
                        // unchanged.
                        if (it.type == DocumentChange.Type.ADDED) {
                            val document = it.document
                            val idLand = document.id
                            val user = currentUser()
                            // The list is shown once every area's detail request has finished, successful or not
                            Collections
                                    .getUserAreaDetailDelinasi(user?.email, idLand)
                                    .get()
                                    .addOnSuccessListener { dataDelinasi ->
                                        originalDataHolders
                                                .add(DataAndReferenceHolder(idLand, dataDelinasi.data))
                                        counter++
                                        if (counter == snapshots.size()) {
                                            initData()
                                        }
                                    }
                                    .addOnFailureListener {
                                        counter++
                                        if (counter == snapshots.size()) {
                                            initData()
                                        }
                                    }
                        }
                    }
                }
    }

    /**
     * Rebuilds the displayed rows from filteredHolders. A holder with null values gives a null
     * lookup, and its toString() shows the text "null".
     */
    private fun resetHolderItemData() {
        filteredHolderItems.clear()
        filteredHolders.forEach{
            filteredHolderItems
                .add(
                    ViewItem(
                    it.values?.get(prefix("nama", "subject_identity")).toString(),
                    it.values?.get(prefix("nik", "subject_identity")).toString()
                ))
        }
    }


    internal fun initData() {
        loadingContainer.gone()
        // Replaces the shown holders: a later snapshot (an area added while the screen is open)
        // runs this again.
        filteredHolders.clear()
        filteredHolders.addAll(originalDataHolders)
        resetHolderItemData()
        adapter.notifyDataSetChanged()
    }

    inner class Filter: android.widget.Filter() {
        override fun performFiltering(
            constraint: CharSequence?,
        ): FilterResults {
            val filterResults = FilterResults()

            // This runs on the filter's worker thread, so it only computes the matching holders;
            // publishResults puts them into the adapter's lists on the main thread. A null
            // constraint returns empty results and leaves the lists untouched.
            if (constraint != null) {
                if (constraint.isEmpty()) {
                    // The list is copied, so later changes to originalDataHolders do not alter
                    // these results.
                    filterResults.values = originalDataHolders.toList()
                    return filterResults
                }

                filterResults.values = originalDataHolders
                                .filter {
                                    val nama = it.values?.get(prefix("nama", "subject_identity")).toString()
                                    val nik = it.values?.get(prefix("nik", "subject_identity")).toString()
                                    // This is a case-sensitive substring match, so "abc" matches
                                    // "xabcx" but not "ABC".
                                    nama.contains(constraint) || nik.contains(constraint)
                                }
            }

            return filterResults
        }

        override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            (results?.values as? List<DataAndReferenceHolder>)?.let {
                filteredHolders.clear()
                filteredHolders.addAll(it)
                resetHolderItemData()
            }
            adapter.notifyDataSetChanged()
        }
    }
}
