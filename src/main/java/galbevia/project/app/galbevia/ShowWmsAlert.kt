/*
 * Shows a two-entry WMS menu. The first entry calls the activity's wmsShowtoMap and closes the
 * dialog stored in dialogInterface, and the second opens the WMS settings screen.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.widget.ArrayAdapter
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.forms.wms.WmsActivity

class ShowWmsAlert(private val activity: MainActivity) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.customView {
            listView {
                val menus = listOf<String>("Tampilkan Peta", "Pengaturan WMS")

                adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, menus)
                setOnItemClickListener { _, _, which, _ ->
                    when (which) {
                        0 -> {
                            activity.wmsShowtoMap()
                            activity.dialogInterface?.dismiss()
                        }
                        // Starts WmsActivity with the AREA_ID extra set to the string "0". Unlike
                        // the first entry, this branch does not dismiss the dialog.
                        1 -> activity.startActivity<WmsActivity>(
                                "AREA_ID" to "0"
                            )
                        else -> {}
                    }

                }
            }
        }
    }
}
