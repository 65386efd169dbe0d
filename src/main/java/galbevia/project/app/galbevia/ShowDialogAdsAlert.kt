/*
 * Configures an upgrade prompt. Its positive button starts the pro purchase through the activity's
 * billing container, and its negative button closes the dialog and then calls the activity's
 * showMobs.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import galbevia.project.app.galbevia.viewmodels.purchasePro
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class ShowDialogAdsAlert(private val activity: MainActivity) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {

            builder.message = activity.getString(R.string.upgrade_pro_msg)
            builder.title = activity.getString(R.string.upgrade_pro)
            builder.positiveButton("Upgrade") { activity.billingContainer.purchasePro(activity) }

            builder.negativeButton("Tonton Video") {
                it.dismiss()
                activity.showMobs()
            }
    }
}
