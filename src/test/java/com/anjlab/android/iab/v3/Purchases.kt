package com.anjlab.android.iab.v3

import android.content.Context

/** Test code only: a purchase of [productId] as Play billing leaves it in the library's cache. */
fun buy(context: Context, productId: String) =
    BillingCache(context, ".products.cache.v2_6").put(productId, """{"productId":"$productId"}""", "")
