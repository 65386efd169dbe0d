/*
 * Fills a dialog with a titled two-item list that switches the activity's map between satellite
 * and normal tiles. It then closes the dialog held in the activity's dialogInterface field.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.widget.ArrayAdapter
import com.google.android.gms.maps.GoogleMap
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView
import org.jetbrains.anko.listView

class ShowMapTypeChooserAlert(private val activity: MainActivity) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.title = activity.getString(R.string.change_map_type)

        builder.customView {
            listView {
                val mapTypes = listOf("Satellite", "Road Map")

                adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, mapTypes)

                setOnItemClickListener { _, _, which, _ ->
                    when (which) {
                        // Click positions follow the mapTypes order, so 0 is Satellite and 1 is
                        // Road Map. If map is null the choice does nothing, but the dialog still
                        // closes.
                        0 -> activity.map?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                        1 -> activity.map?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                        else -> {}
                    }

                    activity.dialogInterface?.dismiss()
                }
            }
        }
    }
}
