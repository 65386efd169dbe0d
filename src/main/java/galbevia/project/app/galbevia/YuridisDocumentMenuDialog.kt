/*
 * Sets up an Anko alert as a list of detailMenus. Choosing a row opens UploadImageFormActivity
 * with the area id, the document type and the menu label for that row, and the workspace name,
 * then dismisses the dialog. A cancel button with an empty handler closes it without action.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.startActivity

import galbevia.project.app.galbevia.forms.yuridis_ptsl.UploadImageFormActivity

/**
 * dialog gives the caller's dialog when a row is chosen, so the caller can store the dialog after
 * this builder has run.
 */
class YuridisDocumentMenuDialog(
        private val activity: MainActivity,
        private val detailMenus: List<String>,
        private val areaId: String,
        private val typeDoc: MutableMap<Int, String>,
        private val workspaceName: String,
        private val dialog: () -> DialogInterface?
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>): Unit = with(builder) {
        customView {
            listView {
                adapter = ArrayAdapter(
                        context,
                        android.R.layout.simple_list_item_1, detailMenus
                )

                onItemClickListener = object: AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // typeDoc is a map keyed by row position, so a position with no entry
                        // passes null as the "TYPE DOCUMENT" extra. detailMenus[position] always
                        // exists because the adapter shows that same list.
                        activity.startActivity<UploadImageFormActivity>(
                                    "AREA_ID" to areaId,
                                    "TYPE DOCUMENT" to typeDoc[position],
                                    "FORM" to detailMenus[position],
                                    "WORSKPACE_NAME" to workspaceName
                            )
                        // The function is evaluated at click time, so it sees whatever dialog the
                        // caller has stored by then. A null result means nothing is dismissed.
                        dialog()?.dismiss()
                    }

                }
            }
        }

        // An empty handler is enough here, because standard AlertDialog buttons dismiss the dialog
        // on their own.
        negativeButton(android.R.string.cancel) {
        }
    }
}
