// Stand-in for Anko (not the real library): explicit intent creation with typed extras.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    fun createIntent(ctx: Context, clazz: Class<out Any>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        for ((key, value) in params) {
            // Arrays, Bundles and Short, Byte and Char values throw here, whereas Anko puts them
            // as extras.
            when (value) {
                null -> intent.putExtra(key, null as Serializable?)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException(
                    "Intent extra \"$key\" has unsupported type ${value.javaClass.name}"
                )
            }
        }
        return intent
    }
}
