/*
 * Collects the electricity section of a form from two spinners, power source and power capacity.
 * Each spinner's labels are loaded from a string array in onViewCreated, and the selected label is
 * stored in gatheredData. populateForm reselects each spinner by matching stored text against
 * those labels, so it relies on onViewCreated having filled both lists.
 */
package galbevia.project.app.galbevia.forms.bapeda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.forms.GatherableFormFragment

class Listrik : GatherableFormFragment() {
	override fun getKeyPrefix(): String
		= PREFIX

	/**
	 * Both lists keep resource order, so a spinner position maps straight to its label.
	 */
	private val sumberItems = mutableListOf<String>()
	private val dayaItems = mutableListOf<String>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.form_bappeda_listrik, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setRequired(keys)
		sumberItems.addAll(resources.getStringArray(R.array.sumber_daya_listrik_bappeda))
		dayaItems.addAll(resources.getStringArray(R.array.daya_listrik_bappeda))

		// Positions index the lists directly, so a spinner whose entries are ordered differently
		// from the resource array would store the wrong label.
		view.findViewById<Spinner>(R.id.bap_sumber_daya_listrik).onItemSelectedListener =
			ItemSelected { pos ->
				gatheredData[SUMBER_DAYA] = sumberItems[pos]
			}

		view.findViewById<Spinner>(R.id.bap_daya_listrik).onItemSelectedListener = ItemSelected { pos ->
			gatheredData[DAYA_LISTRIK] = dayaItems[pos]
		}
	}

	override fun populateForm(data: Map<String, Any>?) {
		if (data == null) return;

		// Matching is an exact text comparison; a missing key becomes "null", and an unmatched
		// value leaves the selection unchanged.
		sumberItems.withIndex().find{ it.value == data[addPrefix(SUMBER_DAYA)].toString() }?.let {
			requireView().findViewById<Spinner>(R.id.bap_sumber_daya_listrik)?.setSelection(it.index)
		}

		dayaItems.withIndex().find{ it.value == data[addPrefix(DAYA_LISTRIK)].toString() }?.let {
			requireView().findViewById<Spinner>(R.id.bap_daya_listrik)?.setSelection(it.index)
		}
	}

	companion object {
		const val PREFIX = "listrik"
		const val SUMBER_DAYA = "bap_sumber_daya_listrik"
		const val DAYA_LISTRIK = "daya_listrik_bappeda"
		val keys = listOf("")
	}
}
