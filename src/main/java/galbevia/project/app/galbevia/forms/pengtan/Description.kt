/*
 * Binds two description fields to the activity-scoped PengtanViewModel through data binding, and
 * getData reads their current values back from it. Because the view model belongs to the activity,
 * the values outlive this fragment's view.
 */
package galbevia.project.app.galbevia.forms.pengtan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databinding.FormPengtanDescriptionBinding
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.viewmodels.PengtanViewModel

class Description : GatherableFormFragment() {
    private lateinit var dataBinding: FormPengtanDescriptionBinding
    /**
     * This is the same instance that other fragments of the host activity get through
     * activityViewModels.
     */
    private val viewModel: PengtanViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.form_pengtan_description, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.viewModel = viewModel
        // Lets the binding observe the view model's LiveData values.
        dataBinding.lifecycleOwner = this
    }

    /**
     * A LiveData with no value gives the text "null" from toString before noNull receives it.
     */
    override fun getData(): MutableMap<String, Any> = mutableMapOf(
        "descFeducida" to noNull(viewModel.descFeducida.value.toString()),
        "descKeterangan" to noNull(viewModel.descKeterangan.value.toString())
    )

    /**
     * Empty, so saved descriptions are not written back into the view model here.
     */
    override fun populateForm(data: Map<String, Any>?) {

    }
}
