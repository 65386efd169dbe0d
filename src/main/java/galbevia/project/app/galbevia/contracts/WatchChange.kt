package galbevia.project.app.galbevia.contracts

import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that runs [onChange] after each change of the text (setText included); the
 * block reads the field's text itself.
 */
class WatchChange(private val onChange: () -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onChange()
    }
}
