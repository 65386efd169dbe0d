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

/**
 * Form fragment for a document that names no fields of its own (alas hak, BPHTB, PPh, PBB, akta
 * wakaf): its number and date. The arguments are the form's extras; their AREA names the document
 * type, which is the prefix of the keys.
 */
class YuridisDokumen : GatherableFormFragment() {

    companion object {
        const val NOMOR = "nomor"
        const val TANGGAL = "tanggal"
        val keys = listOf(NOMOR, TANGGAL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.form_yuridis_dokumen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
        view.findViewById<EditText>(R.id.et_nomor).addTextChangedListener(WatchChange {
            gatheredData[NOMOR] = requireView().findViewById<EditText>(R.id.et_nomor).text.toString()
        })
        view.findViewById<EditText>(R.id.et_tanggal).addTextChangedListener(WatchChange {
            gatheredData[TANGGAL] = requireView().findViewById<EditText>(R.id.et_tanggal).text.toString()
        })
    }

    override fun populateForm(data: Map<String, Any>?) {
        data ?: return
        requireView().findViewById<EditText>(R.id.et_nomor).setText(noNull("${data[addPrefix(NOMOR)]}"))
        requireView().findViewById<EditText>(R.id.et_tanggal).setText(noNull("${data[addPrefix(TANGGAL)]}"))
    }

    override fun getKeyPrefix(): String = YuridisPTSLFormActivity.TYPES[requireArguments().getInt("AREA")]
}
