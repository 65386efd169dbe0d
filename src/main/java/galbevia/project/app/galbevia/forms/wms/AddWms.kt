/*
 * Provides a form fragment for WMS connection settings. It inflates the form layout and copies
 * each edit field's text into gatheredData on every change. populateForm fills the fields from a
 * stored map. Field text is stored under the bare key constants, while populateForm reads each
 * value under addPrefix applied to the same constant, with getKeyPrefix supplying the prefix.
 */
package galbevia.project.app.galbevia.forms.wms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class AddWms : GatherableFormFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.form_wms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks only the url field as required, since keys holds just that one entry; the other
        // four fields may be left empty.
        setRequired(keys)

        // Each listener looks the field up again through requireView and overwrites its entry, so
        // gatheredData holds the field's full current text rather than only the change.
        requireView().findViewById<EditText>(R.id.et_url).addTextChangedListener(WatchChange {
            gatheredData[URL] =
                requireView().findViewById<EditText>(R.id.et_url).text.toString()
        })
        requireView().findViewById<EditText>(R.id.et_user).addTextChangedListener(WatchChange {
            gatheredData[USER] =
                requireView().findViewById<EditText>(R.id.et_user).text.toString()
        })
        requireView().findViewById<EditText>(R.id.et_password).addTextChangedListener(
            WatchChange {
                gatheredData[PASSWORD] =
                    requireView().findViewById<EditText>(R.id.et_password).text.toString()
            }
        )
        requireView().findViewById<EditText>(R.id.et_layer).addTextChangedListener(
            WatchChange {
                gatheredData[LAYER] =
                    requireView().findViewById<EditText>(R.id.et_layer).text.toString()
            }
        )
        requireView().findViewById<EditText>(R.id.et_version).addTextChangedListener(
            WatchChange {
                gatheredData[VERSION] =
                    requireView().findViewById<EditText>(R.id.et_version).text.toString()
            }
        )
    }

    override fun populateForm(data: Map<String, Any>?) {
        // A null map leaves every field untouched. A missing key yields null, and calling toString
        // on it gives the text "null" before noNull is applied.
        data?.let {
            requireView().findViewById<EditText>(R.id.et_url)?.setText(
                it[addPrefix(URL)].toString().noNull()
            )
            requireView().findViewById<EditText>(R.id.et_user)?.setText(
                it[addPrefix(USER)].toString().noNull()
            )
            requireView().findViewById<EditText>(R.id.et_password)?.setText(
                it[addPrefix(PASSWORD)].toString().noNull()
            )
            requireView().findViewById<EditText>(R.id.et_layer)?.setText(
                it[addPrefix(LAYER)].toString().noNull()
            )
            requireView().findViewById<EditText>(R.id.et_version)?.setText(
                it[addPrefix(VERSION)].toString().noNull()
            )
        }
    }

    override fun getKeyPrefix(): String {
        return PREFIX
    }

    companion object {
        const val PREFIX = "wms"

        const val URL = "url"
        const val USER = "user"
        /**
         * The stored value is the literal "pasword", and both the gatheredData write and the
         * prefixed lookup in populateForm use this same string.
         */
        const val PASSWORD = "pasword"
        const val LAYER = "layer"
        const val VERSION = "version"

        val keys = listOf("url")
    }
}
