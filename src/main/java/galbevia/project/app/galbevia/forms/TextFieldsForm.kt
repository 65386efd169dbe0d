package galbevia.project.app.galbevia.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.utils.noNull

/**
 * A form page of text fields: the EditText of [layout] tagged with a key of [fields] writes that
 * key (gathered from the start, so that required keys are checked on a new form too), and shows
 * the stored value of its prefixed key.
 */
abstract class TextFieldsForm(private val layout: Int, private val fields: List<String>) : GatherableFormFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fields.forEach { key ->
            val field = view.findViewWithTag<EditText>(key)
            gatheredData[key] = field.text.toString()
            field.addTextChangedListener(WatchChange { gatheredData[key] = field.text.toString() })
        }
    }

    override fun populateForm(data: Map<String, Any>?) {
        if (data == null) return
        fields.forEach { key ->
            data[addPrefix(key)]?.let { requireView().findViewWithTag<EditText>(key).setText(it.toString().noNull()) }
        }
    }
}
