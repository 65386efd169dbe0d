package galbevia.project.app.galbevia

import android.content.DialogInterface
import android.content.SharedPreferences
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView

/**
 * Serves as the builder block for an Anko alert: shows the mount-point custom view with a cancel
 * button.
 */
class MountPointAlert(
    private val activity: MainActivity,
    private val detailMenus: ArrayList<Any?>,
    private val entryValues: ArrayList<Any?>,
    private val preferences: SharedPreferences
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.apply {
            customView {
                MountPointCustomView(context = activity)
            }
            negativeButton(android.R.string.cancel, MountPointCancel)
        }
    }
}
