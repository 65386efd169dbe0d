/*
 * Shows the plant list page and keeps its rows in sync with the shared PengtanViewModel. Each
 * change to the view model's tanaman list replaces the adapter's backing list and redraws it. The
 * delete callback passes the row index back to the view model. getData reads tanamanList and
 * returns three parallel lists, one per field.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanPlantBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.forms.pengtan.adapter.PlantAdapter
import galbevia.project.app.galbevia.forms.pengtan.model.PlantData
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Plant : GatherableFormFragment() {
    val viewModel by activityViewModels<PengtanViewModel>()
    private lateinit var dataBinding:FormPengtanPlantBinding
    /**
     * This list is the adapter's backing list. It is refilled in place so the adapter keeps the
     * same reference.
     */
    private val plantDataList:MutableList<PlantData> = mutableListOf()
    private lateinit var plantAdapater :PlantAdapter

    /**
     * The lists line up by position. For example, two plants give three two-element lists, and
     * index 1 of each list describes the second plant.
     */
    override fun getData(): Map<String, Any> {
        return mutableMapOf(
            "tanamanJenis" to viewModel.tanamanList.map { it.jenis },
            "tanamanUmur" to viewModel.tanamanList.map { it.umur },
            "tanamanJumlah" to viewModel.tanamanList.map { it.jumlah }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.form_pengtan_plant, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        dataBinding.lifecycleOwner = this
        plantAdapater = PlantAdapter(plantDataList){ index ->
            viewModel.deletePlant(index)
        }
        dataBinding.rvItem.apply {
            adapter = plantAdapater
            layoutManager = LinearLayoutManager(requireContext())
        }
        initObservers()
    }

    private fun initObservers(){
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback never touches a dead adapter.
        viewModel.tanaman.observe(viewLifecycleOwner){
            plantDataList.clear()
            plantDataList.addAll(it)
            // A full refresh is used because the whole list is replaced on every change.
            plantAdapater.notifyDataSetChanged()

        }
    }

    override fun populateForm(data: Map<String, Any>) {
    }
}
