// Stand-in for Google Mobile Ads (play-services-ads, not served; an ad service this machine cannot
// reach): a request for an ad.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** What watching a rewarded ad earns. */
class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
