package galbevia.project.app.galbevia.contracts

import android.view.View
import android.widget.AdapterView

/**
 * A spinner listener that hands the selected position to [onSelected]. A spinner also reports its
 * first selection once it is laid out; clearing the selection is ignored.
 */
class ItemSelected(private val onSelected: (position: Int) -> Unit) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onSelected(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
