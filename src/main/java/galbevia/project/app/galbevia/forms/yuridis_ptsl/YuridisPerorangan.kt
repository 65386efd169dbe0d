package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

/** Form fragment for the applicant's identity card (KTP): the name and the NIK. */
class YuridisPerorangan : GatherableFormFragment() {

    companion object {
        const val PREFIX = "perorangan"
        const val NAMA = "nama"
        const val NIK = "nik"
        val keys = listOf(NAMA, NIK)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.form_yuridis_perorangan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
        view.findViewById<EditText>(R.id.et_nama).addTextChangedListener(WatchChange {
            gatheredData[NAMA] = requireView().findViewById<EditText>(R.id.et_nama).text.toString()
        })
        view.findViewById<EditText>(R.id.et_nik).addTextChangedListener(WatchChange {
            gatheredData[NIK] = requireView().findViewById<EditText>(R.id.et_nik).text.toString()
        })
    }

    override fun populateForm(data: Map<String, Any>?) {
        data ?: return
        requireView().findViewById<EditText>(R.id.et_nama).setText(noNull("${data[addPrefix(NAMA)]}"))
        requireView().findViewById<EditText>(R.id.et_nik).setText(noNull("${data[addPrefix(NIK)]}"))
    }

    override fun getKeyPrefix(): String = PREFIX
}
