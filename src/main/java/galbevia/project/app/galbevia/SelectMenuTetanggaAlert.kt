/*
 * Builds a dialog body that lists the given menu strings and records the tapped entry's one-based
 * position on the activity. The dialog then closes through the supplied lookup, while the cancel
 * button closes it without changing anything.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.widget.ArrayAdapter
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView

/**
 * The dialog is read through the lambda at click time, and a null result leaves the dialog open
 * after the value is stored.
 */
class SelectMenuTetanggaAlert(private val activity: MainActivity,
                              private val detailMenus: List<String>,
                              private val dialog: () -> DialogInterface?) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.customView {
            listView {
                adapter = ArrayAdapter(
                        context,
                        android.R.layout.simple_list_item_1,
                        detailMenus
                )

                // Example: tapping the third entry (position 2) sets tetanggaBerbatasan to 3.
                setOnItemClickListener {
                    _,_,position,_ ->

                    activity.tetanggaBerbatasan = position + 1
                    // ada penambahan 1 karena default index = 0

                    dialog()?.dismiss()
                }
            }


        }

        builder.negativeButton(android.R.string.cancel) { }
    }
}
