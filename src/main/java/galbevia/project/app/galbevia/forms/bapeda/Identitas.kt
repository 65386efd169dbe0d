/*
 * Collects the identity section of a form: three text fields and an occupation spinner copy their
 * current values into gatheredData as the user edits, and populateForm puts stored values back
 * into those views. Values are written under the bare companion keys, while populateForm reads
 * them through addPrefix. populateForm needs onViewCreated to have run first, so that the
 * occupation list is loaded and the views exist.
 */
package galbevia.project.app.galbevia.forms.bapeda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class Identitas : GatherableFormFragment() {
	override fun getKeyPrefix(): String
		= PREFIX

	/**
	 * Holds the spinner labels in resource order and stays empty until onViewCreated fills it.
	 */
	private val pekerjaanItems = mutableListOf<String>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.form_bappeda_identitas, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setRequired(keys)

		pekerjaanItems.addAll(resources.getStringArray(R.array.jenis_pekerjaan_kkp))

		// Each edit copies the whole field text, so clearing a field stores an empty string rather
		// than removing the entry.
		view.findViewById<EditText>(R.id.etbap_jaminan_sosial).addTextChangedListener(WatchChange {
			gatheredData[JAMINAN_SOSIAL] = view.findViewById<EditText>(R.id.etbap_jaminan_sosial).text.toString()
		})

		view.findViewById<EditText>(R.id.etbap_jumlah_kk).addTextChangedListener(WatchChange {
			gatheredData[JUMLAH_KK] = view.findViewById<EditText>(R.id.etbap_jumlah_kk).text.toString()
		})

		view.findViewById<EditText>(R.id.etbap_jumlah_anggota_keluarga).addTextChangedListener(
			WatchChange{
				gatheredData[JUMLAH_ANGGOTA_KELUARGA] = view.findViewById<EditText>(R.id.etbap_jumlah_anggota_keluarga).text.toString()
		})

		view.findViewById<Spinner>(R.id.bap_pekerjaan).onItemSelectedListener = ItemSelected{
			// The spinner position is used directly as an index into pekerjaanItems, so the
			// spinner entries must follow the order of jenis_pekerjaan_kkp.
			pos -> gatheredData[PEKERJAAN] = pekerjaanItems[pos]
		}

	}

	override fun populateForm(data: Map<String, Any>?) {
		// A null map leaves every view unchanged.
		if (data == null) return;

		// Stored values of any type are shown through toString.
		data[addPrefix(JAMINAN_SOSIAL)]?.let{
			requireView().findViewById<EditText>(R.id.etbap_jaminan_sosial)?.setText(it.toString().noNull())
		}

		data[addPrefix(JUMLAH_KK)]?.let{
			requireView().findViewById<EditText>(R.id.etbap_jumlah_kk)?.setText(it.toString().noNull())
		}

		data[addPrefix(JUMLAH_ANGGOTA_KELUARGA)]?.let{
			requireView().findViewById<EditText>(R.id.etbap_jumlah_anggota_keluarga)?.setText(it.toString().noNull())
		}

		// Matches the first label equal to the stored text; a missing entry gives the text "null",
		// and when nothing matches, the spinner keeps its current selection.
		pekerjaanItems.withIndex().find{ it.value == data[addPrefix(PEKERJAAN)].toString() }?.let{
			requireView().findViewById<Spinner>(R.id.bap_pekerjaan)?.setSelection(it.index)
		}

	}

	companion object {
		const val PREFIX = "identitas"
		const val JAMINAN_SOSIAL = "etbap_jaminan_sosial"
		const val JUMLAH_KK = "etbap_jumlah_kk"
		const val JUMLAH_ANGGOTA_KELUARGA = "etbap_jumlah_anggota_keluarga"
		const val PEKERJAAN = "pekerjaan"
		val keys = listOf("")
	}
}
