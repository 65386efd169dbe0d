// Stand-in for Google Mobile Ads (play-services-ads, not served; an ad service this machine cannot
// reach): a request for an ad.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
