/*
 * Acts as the setup lambda for an Anko alert: calling it with a builder adds a custom list view
 * and a Cancel button.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.content.SharedPreferences
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView

class MountPointAlert(
    val activity: MainActivity,
    val detailMenus: ArrayList<Any?>,
    val entryValues: ArrayList<String?>,
    val preferences: SharedPreferences
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.apply {
            // The list view is given this object itself, so it can reach the activity, menus,
            // entry values and preferences.
            customView(MountPointListView(this@MountPointAlert))
            negativeButton(android.R.string.cancel, MountPointCancelButton)
        }
    }
}
