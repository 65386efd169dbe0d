package galbevia.project.app.galbevia.viewmodels

import android.app.Activity
import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import galbevia.project.app.galbevia.BuildConfig
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.repository.base.IFeatureRepository
import org.jetbrains.anko.alert

class FeatureViewModel @ViewModelInject constructor(
    private val repository: IFeatureRepository
) : ViewModel() {

    private val pro = MutableLiveData(false)
    private var billing: BillingProcessor? = null

    /** Whether the pro product is bought; false until [checkPro] has read the purchases. */
    fun isFeaturePro(): LiveData<Boolean> = pro

    /**
     * Reads the purchases that Play billing keeps for this app, and again once the billing service
     * has restored them. Without the service the purchase is not there: unpaid.
     */
    fun checkPro(context: Context) {
        val processor = billing ?: BillingProcessor(context, null, object : BillingProcessor.IBillingHandler {
            override fun onBillingInitialized() {
                billing?.loadOwnedPurchasesFromGoogle()
                readPurchase()
            }

            override fun onPurchaseHistoryRestored() = readPurchase()

            override fun onProductPurchased(productId: String, details: TransactionDetails?) = readPurchase()

            override fun onBillingError(errorCode: Int, error: Throwable?) {}
        }).also {
            billing = it
            it.initialize()
        }
        pro.value = processor.isPurchased(BuildConfig.PRO_PRODUCT_ID)
    }

    /** Starts the purchase of the pro product with this view model's billing processor. */
    fun purchasePro(activity: Activity) = billing.purchasePro(activity)

    private fun readPurchase() {
        pro.postValue(billing?.isPurchased(BuildConfig.PRO_PRODUCT_ID) == true)
    }

    override fun onCleared() {
        billing?.release()
    }
}

/**
 * Starts the purchase of the pro product. Purchase needs an available billing service (asked
 * first: without one, the one-time purchase query has no service to ask) and one-time purchase
 * support; otherwise only a notice is shown.
 */
fun BillingProcessor?.purchasePro(activity: Activity) {
    if (this != null && BillingProcessor.isIabServiceAvailable(activity) && isOneTimePurchaseSupported) {
        purchase(activity, BuildConfig.PRO_PRODUCT_ID)
    } else {
        activity.alert(activity.getString(R.string.os_not_supported), activity.getString(R.string.attention)) {}.show()
    }
}
