/*
 * Lists buildings from an activity-scoped PengtanViewModel in a RecyclerView and reports them for
 * saving. The adapter keeps a reference to buldingDataList, and the bangunan observer refills that
 * same list and tells the adapter to redraw. Deletions are only handed to the view model, so the
 * shown list changes only when bangunan emits. getData reads the view model's bangunanList, not
 * the displayed list.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanBuildingBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.forms.pengtan.adapter.BuildingAdapter
import galbevia.project.app.galbevia.forms.pengtan.model.BuildingData
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Building : GatherableFormFragment() {
    private lateinit var buildingAdapater: BuildingAdapter
    private lateinit var dataBinding: FormPengtanBuildingBinding
    private val viewModel: PengtanViewModel by activityViewModels()

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var buldingDataList = mutableListOf<BuildingData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.form_pengtan_building, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        // Part Adapter
        buildingAdapater = BuildingAdapter(data = buldingDataList, onDeleted = { position -> viewModel.deleteBuilding(position) })
        dataBinding.rvItem.adapter = buildingAdapater
        dataBinding.rvItem.layoutManager = LinearLayoutManager(requireContext())

        // Observers are attached after the adapter exists, since the callback calls
        // notifyDataSetChanged on it.
        initObservers()
    }

    private fun initObservers() {
        viewModel.bangunan.observe(viewLifecycleOwner, Observer { list ->
            buldingDataList.clear()
            buldingDataList.addAll(list)
            buildingAdapater.notifyDataSetChanged()
        })
    }

    /**
     * Builds two parallel lists in which index i of bangunanJenis and bangunanJumlah describe the
     * same building. For example, two buildings give two two-element lists in the same order.
     */
    override fun getData(): MutableMap<String, Any> = mutableMapOf(
        "bangunanJenis" to viewModel.bangunanList.map { it.jenis },
        "bangunanJumlah" to viewModel.bangunanList.map { it.jumlah }
    )

    /**
     * Left empty, so saved building data is not loaded back into this page.
     */
    override fun populateForm(data: Map<String, Any>?) {

    }
}
