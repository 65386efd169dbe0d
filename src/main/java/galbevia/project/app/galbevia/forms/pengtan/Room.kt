/*
 * Shows a dropdown filled from the pengtanTerdaftar string array and links it both ways to a view
 * model shared with the host activity. Picking an entry writes it into ruangHM, and an observer on
 * ruangHM moves the spinner to the matching entry. getData reads ruangHM, ruangHMSRS and ruangLuas
 * from that view model into a map under the same key names.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanRoomBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Room: GatherableFormFragment(), AdapterView.OnItemSelectedListener {

    lateinit var dataBinding: FormPengtanRoomBinding

    val viewModel: PengtanViewModel by activityViewModels()

    private val jenis: MutableList<String> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.form_pengtan_room, container, false
        )
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = this

        // initObjects runs first so jenis and the spinner adapter exist before the observer
        // matches any ruangHM value against them.
        initObjects()
        initObservers()
    }

    private fun initObservers() {
        // Keep the spinner selection in sync with the room type in the view model
        viewModel.ruangHM.observe(viewLifecycleOwner) {
            // A value not in jenis gives null and leaves the spinner where it is. With items [A,
            // B, C] and value B, the spinner moves to index 1.
            val hm = jenis.find { item ->
                item == it
            }
            hm?.let {
                dataBinding.etJenis.setSelection(
                    jenis.indexOf(hm)
                )
            }
        }
    }

    private fun initObjects() {
        // A view made again (the page shown again) starts from an empty list, not a doubled one.
        jenis.clear()
        jenis.addAll(resources.getStringArray(R.array.pengtanTerdaftar))

        val adapter = ArrayAdapter(
            requireContext(), R.layout.layout_item_dropdown, jenis)

        dataBinding.etJenis.adapter = adapter
        dataBinding.etJenis.onItemSelectedListener = this
    }

    override fun getData(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // Each value is turned to text before noNull, so an unset value arrives as the text
            // "null".
            put("ruangHM", noNull(viewModel.ruangHM.value.toString()))
            put("ruangHMSRS", noNull(viewModel.ruangHMSRS.value.toString()))
            put("ruangLuas", noNull(viewModel.ruangLuas.value.toString()))
        }
    }

    override fun populateForm(data: Map<String, Any?>) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (parent?.id) {
            R.id.et_jenis -> {
                // position indexes jenis directly, which holds because the adapter was built on
                // this same list.
                viewModel.ruangHM.value = jenis[position]
            }
        }
    }
}
