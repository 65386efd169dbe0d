// Stand-in for Anko (not the real library): the alert-dialog builder the app uses,
// backed by androidx.appcompat's AlertDialog.Builder.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence
    var message: CharSequence
    var isCancelable: Boolean
    var customView: View

    /** [which] is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    fun addButton(which: Int, text: CharSequence, onClicked: (DialogInterface) -> Unit)

    fun show(): D

    // Members as in Anko, so that they need no import inside an alert { } block.
    fun positiveButton(text: String, onClicked: (DialogInterface) -> Unit) =
        addButton(DialogInterface.BUTTON_POSITIVE, text, onClicked)

    fun positiveButton(@StringRes text: Int, onClicked: (DialogInterface) -> Unit) =
        addButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(text), onClicked)

    fun negativeButton(text: String, onClicked: (DialogInterface) -> Unit) =
        addButton(DialogInterface.BUTTON_NEGATIVE, text, onClicked)

    fun negativeButton(@StringRes text: Int, onClicked: (DialogInterface) -> Unit) =
        addButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(text), onClicked)
}

private class AppCompatAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)
    private var view: View? = null

    /**
     * Reading title or message gives back the last value set (an empty string before any is set),
     * whereas Anko gives these properties no usable getter.
     */
    override var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }
    override var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }
    override var isCancelable = true
        set(value) { field = value; builder.setCancelable(value) }
    override var customView: View
        get() = checkNotNull(view) { "No custom view set" }
        set(value) { view = value; builder.setView(value) }

    override fun addButton(which: Int, text: CharSequence, onClicked: (DialogInterface) -> Unit) {
        val listener = DialogInterface.OnClickListener { dialog, _ -> onClicked(dialog) }
        if (which == DialogInterface.BUTTON_POSITIVE) builder.setPositiveButton(text, listener)
        else builder.setNegativeButton(text, listener)
    }

    override fun show(): AlertDialog = builder.show()
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AppCompatAlertBuilder(this).apply(init)

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = AppCompatAlertBuilder(this).apply {
    this.message = message
    if (title != null) this.title = title
    init?.invoke(this)
}

// Anko's own top-level forms of the members above, for the files that import them.
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun AlertBuilder<*>.positiveButton(text: String, onClicked: (DialogInterface) -> Unit) =
    addButton(DialogInterface.BUTTON_POSITIVE, text, onClicked)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun AlertBuilder<*>.negativeButton(@StringRes text: Int, onClicked: (DialogInterface) -> Unit) =
    addButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(text), onClicked)

/** Builds views into a FrameLayout host, which becomes the dialog's view. */
fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    customView = FrameLayout(ctx).apply(dsl)
}
