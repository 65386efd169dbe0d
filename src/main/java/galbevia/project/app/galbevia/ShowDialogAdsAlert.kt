package galbevia.project.app.galbevia

import android.content.DialogInterface
import galbevia.project.app.galbevia.viewmodels.purchasePro
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class ShowDialogAdsAlert(private val activity: MainActivity): Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(p1: AlertBuilder<out DialogInterface>) {

            p1.message = activity.getString(R.string.upgrade_pro_msg)
            p1.title = activity.getString(R.string.upgrade_pro)
            p1.positiveButton("Upgrade") { activity.billingContainer.purchasePro(activity) }

            // Closes this dialog before calling showMobs, so it is not left open behind whatever
            // that shows.
            p1.negativeButton("Tonton Video") {
                it.dismiss()
                activity.showMobs()
            }
    }
}
