/*
 * Lists OtherData entries from the activity-scoped PengtanViewModel in a RecyclerView and exports
 * them as form data. Each emission of the view model's lain LiveData replaces the contents of the
 * list the adapter holds. A row's delete callback sends its index to viewModel.deleteOther.
 * getData reads viewModel.lainDataList, not the adapter's list.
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
import galbevia.project.app.galbevia.databinding.FormPengtanOtherBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.forms.pengtan.adapter.OtherAdapter
import galbevia.project.app.galbevia.forms.pengtan.model.OtherData
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Other : GatherableFormFragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share this PengtanViewModel
     * instance.
     */
    val viewModel by activityViewModels<PengtanViewModel>()
    private lateinit var dataBinding : FormPengtanOtherBinding
    /**
     * The adapter keeps this same list object, so it is refilled in place and never reassigned.
     */
    private var otherDataList : MutableList<OtherData> = mutableListOf()
    private lateinit var otherAdapater : OtherAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.form_pengtan_other, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this@Other
        // Must be set before initObservers runs, since the observer calls notifyDataSetChanged on
        // it.
        otherAdapater = OtherAdapter(otherDataList)
        { index -> viewModel.deleteOther(index) }
        dataBinding.rvItem.adapter = otherAdapater
        dataBinding.rvItem.layoutManager = LinearLayoutManager(requireContext())

        initObservers()
    }

    private fun initObservers() {
        viewModel.lain.observe(viewLifecycleOwner) {
            otherDataList.clear()
            otherDataList.addAll(it)
            otherAdapater.notifyDataSetChanged()
        }
    }

    override fun populateForm(data: Map<String, Any>) {
    }

    override fun getData(): Map<String, Any> {
        val data = mutableMapOf<String, Any>()
        with(viewModel.lainDataList) {
            // The two lists run in the same order, so index i of lainJenis and of lainJumlah
            // describe the same entry.
            data["lainJenis"] = this.map { it.jenis }
            data["lainJumlah"] = this.map { it.jumlah }
        }
        return data
    }
}
