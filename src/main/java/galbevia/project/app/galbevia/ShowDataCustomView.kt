/*
 * Builds the body of the RTK log dialog with Anko. It shows a list view bound to the ShowData
 * adapter, above two checkboxes that write the autoScroll and sendLog flags back into that same
 * ShowData object.
 */
package galbevia.project.app.galbevia

import android.view.ViewManager
import android.widget.LinearLayout
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.dip
import org.jetbrains.anko.listView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

internal class ShowDataCustomView(val dialogBuilder: ShowDataDialogBuilder, val alert: AlertBuilder<*>) : (ViewManager) -> Unit{
    override fun invoke(viewManager: ViewManager) {
        val data = dialogBuilder.data

        viewManager.verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)

            // This sets the title on the same AlertBuilder that ShowDataDialogBuilder passed in.
            alert.title = "Log Data RTK"

            // The new ListView replaces data.lvLog. A height of 0 with weight 1 gives the list all
            // the vertical space the checkboxes leave.
            data.lvLog = listView {
                adapter = data.adapter
            }.lparams(width = matchParent, height = dip(0)) {
                weight = 1f
            }

            checkBox {
                text = context.getString(R.string.auto_scroll)
                // The checkboxes start unchecked whatever the current flags are, and the flags
                // change only when the user toggles them.
                onCheckedChange { _, isChecked ->
                    data.autoScroll = isChecked
                }
            }

            checkBox {
                text = "Kirim Log Data"
                onCheckedChange { _, isChecked ->
                    data.sendLog = isChecked
                }
            }


        }
    }
}
