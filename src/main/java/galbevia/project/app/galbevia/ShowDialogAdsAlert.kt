package galbevia.project.app.galbevia

import android.content.DialogInterface
import com.anjlab.android.iab.v3.BillingProcessor
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class
ShowDialogAdsAlert(private val activity: MainActivity): Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(p1: AlertBuilder<out DialogInterface>) {

            p1.message = activity.getString(R.string.upgrade_pro_msg)
            p1.title = activity.getString(R.string.upgrade_pro)
            p1.positiveButton("Upgrade") {

                // Purchase needs an available billing service (asked first: without one, the
                // one-time purchase query has no service to ask) and one-time purchase support;
                // otherwise only a notice is shown.
                if (BillingProcessor.isIabServiceAvailable(activity) && activity.billingContainer.isOneTimePurchaseSupported) {
                    activity.billingContainer.purchase(activity, "smartptsl_repro")
                } else {
                    activity.alert(activity.getString(R.string.os_not_supported),
                            activity.getString(R.string.attention)) {
                    }.show()
                }
            }

            // Closes this dialog before calling showMobs, so it is not left open behind whatever
            // that shows.
            p1.negativeButton("Tonton Video") {
                it.dismiss()
                activity.showMobs()
            }
    }
}
