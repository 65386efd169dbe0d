/*
 * Shows a line-identity form whose description field and type spinner write into gatheredData as
 * the user edits them. populateForm puts saved values back into both widgets. jenisItems links the
 * two paths: it turns a spinner position into the stored text, and stored text back into a
 * position.
 */
package galbevia.project.app.galbevia.forms.line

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

class Line : GatherableFormFragment() {

    override fun getKeyPrefix(): String {
        return PREFIX
    }

    /**
     * Holds the type names from R.array.line_items in array order. It is filled in onViewCreated,
     * so populateForm finds no match if it runs before that.
     */
    private val jenisItems = mutableListOf<String>()

    companion object {
        const val PREFIX = "line_identity"
        const val NUB = "nub"
        const val JENIS = "jenis"
        const val DISKRIPSI = "diskripsi"

        // Passed to setRequired in onViewCreated; DISKRIPSI is not in this list.
        val keys = listOf(
            NUB,
            JENIS,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.form_line_identity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setRequired(keys)

        jenisItems.addAll(resources.getStringArray(R.array.line_items))
        requireView().findViewById<EditText>(R.id.eDiskripsi)
            .addTextChangedListener(WatchChange {
                // Reads the field again on each change and overwrites the entry, so the stored
                // value is the whole current text.
                gatheredData[DISKRIPSI] = requireView().findViewById<EditText>(R.id.eDiskripsi).text.toString()
            })
        requireView().findViewById<Spinner>(R.id.sJenis).onItemSelectedListener = ItemSelected {
            // The position is used directly as an index, so the spinner's entries must follow the
            // order of line_items.
            gatheredData[JENIS] = jenisItems[it]
        }
    }

    override fun populateForm(data: Map<String, Any>?) {
        if (data == null) return
        data[addPrefix(DISKRIPSI)]?.let { requireView().findViewById<EditText>(R.id.eDiskripsi)?.setText(noNull(it.toString())) }
        // Finds the entry whose text equals the stored value; if nothing matches, the spinner
        // keeps its current selection.
        jenisItems.withIndex().firstOrNull { it.value == data[addPrefix(JENIS)].toString() }?.let {
            requireView().findViewById<Spinner>(R.id.sJenis)?.setSelection(it.index)
        }
    }
}
