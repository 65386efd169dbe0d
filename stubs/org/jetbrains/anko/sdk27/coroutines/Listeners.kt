// Stand-in for Anko (not the real library): click and checked-change listeners whose handler
// is a suspending block, started on the main dispatcher.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v ->
        GlobalScope.launch(Dispatchers.Main.immediate) { handler(v) }
    }
}

fun CompoundButton.onCheckedChange(
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(Dispatchers.Main.immediate) { handler(buttonView, isChecked) }
    }
}
