// Stand-in for Google Mobile Ads (play-services-ads, not served; an ad service this machine cannot
// reach): a rewarded video ad. Loading always succeeds; showing it opens a plain dialog that stands
// for the video, and closing that dialog earns the reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(private val adUnitId: String) {

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        AlertDialog.Builder(activity)
            .setTitle("Iklan")
            .setMessage("Video iklan ($adUnitId)")
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onUserEarnedReward(RewardItem(1, "reward")) }
            .show()
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            callback.onAdLoaded(RewardedAd(adUnitId))
        }
    }
}

/** What watching a rewarded ad earns. */
class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
}
