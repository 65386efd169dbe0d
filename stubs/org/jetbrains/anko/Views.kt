// Stand-in for Anko (not the real library): the small view DSL the app uses
// (views added to a ViewManager parent, LinearLayout lparams, dip, textColor).
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)

/**
 * Reading this gives the view's current text colour, whereas Anko gives textColor no usable
 * getter.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** Creates a view with the parent's context, runs [init] on it, then adds it to the parent. */
private fun <V : View> ViewManager.add(create: (Context) -> V, init: V.() -> Unit): V {
    // Only a ViewGroup parent is accepted here; Anko can also add views to an AnkoContext.
    val parent = this as? ViewGroup
        ?: throw IllegalArgumentException("Anko stand-in: views can only be added to a ViewGroup")
    return create(parent.context).apply(init).also { parent.addView(it) }
}

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): _LinearLayout =
    add({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, init)

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): _LinearLayout = add(::_LinearLayout, init)

fun ViewManager.listView(init: ListView.() -> Unit): ListView = add(::ListView, init)

fun ViewManager.textView(text: CharSequence, init: TextView.() -> Unit = {}): TextView =
    add(::TextView) { this.text = text; init() }

fun ViewManager.checkBox(@StringRes text: Int, init: CheckBox.() -> Unit): CheckBox =
    add(::CheckBox) { setText(text); init() }

fun ViewManager.checkBox(init: CheckBox.() -> Unit): CheckBox = add(::CheckBox, init)

fun ViewManager.button(text: CharSequence, init: Button.() -> Unit): Button =
    add(::Button) { this.text = text; init() }

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = add(::ImageView, init)

fun ViewManager.spinner(init: Spinner.() -> Unit): Spinner = add(::Spinner, init)
