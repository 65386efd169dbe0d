/*
 * Shows a non-cancelable privacy policy dialog, and records the user's agreement in app
 * preferences. showDialog builds the dialog from HTML text, a checkbox and an agree button. The
 * checkbox finds the button by id 0 and toggles it. The button's click stores the flag and
 * dismisses the dialog. The Activity extension reads the same flag and shows the dialog only while
 * it is false. It keeps one manager per activity, so a repeat call replaces the open dialog
 * instead of adding another.
 */
package galbevia.project.app.galbevia

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.Button
import androidx.core.text.HtmlCompat
import org.jetbrains.anko.alert
import org.jetbrains.anko.button
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import galbevia.project.app.galbevia.utils.appPreference
import galbevia.project.app.galbevia.utils.disable
import java.util.WeakHashMap

class PrivacyPolicyManager(private val context: Context) {

    /**
     * The dialog now on screen, or null before the first showDialog call; both showDialog and
     * btnAgreeClicked dismiss through it.
     */
    private var dialogInterface: DialogInterface? = null

    private fun btnAgreeClicked() {
        // The key must match the one read in showPrivacyPolicyIfNotAgree, or the dialog would keep
        // reappearing; apply() writes the preference asynchronously.
        context.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).apply()
        dialogInterface?.dismiss()
    }

    fun showDialog() {
        // Closes any earlier dialog from this manager before replacing the reference, so a
        // repeated call never leaves an orphaned dialog open.
        dialogInterface?.dismiss()

        dialogInterface = context.alert {
            // With cancel disabled, back presses and outside taps cannot close it, so the agree
            // button is the only way out.
            isCancelable = false
            title = "Persetujuan Privacy Policy"
            val htmlString = HtmlCompat.fromHtml(ctx.getString(R.string.privacy_policy_title), HtmlCompat.FROM_HTML_MODE_LEGACY)
            customView {
                verticalLayout {
                    setPadding(dip(20),dip(20),dip(20),dip(20))
                    textView(htmlString) {
                        // Without LinkMovementMethod, links in the HTML text would be displayed
                        // but not clickable.
                        movementMethod = LinkMovementMethod.getInstance()
                        textColor = Color.BLACK
                    }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                        bottomMargin = dip(20)
                    }
                    checkBox(R.string.agree_to_privacy_policy) {
                        // The agree button (id 0) is only enabled while the box is checked
                        onCheckedChange { compoundButton, isChecked ->
                            this@verticalLayout.findViewById<Button>(0).isEnabled = isChecked
                        }
                    }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                        bottomMargin = dip(20)
                    }
                    button("Gunakan aplikasi ini") {
                        id = 0
                        disable()
                        onClick {
                            btnAgreeClicked()
                        }
                    }
                }
            }
        }.show()
    }
}

/** One manager per screen, so that asking again replaces its dialog instead of stacking one. */
private val privacyPolicyManagers = WeakHashMap<Activity, PrivacyPolicyManager>()

/**
 * Shows the consent dialog until the user has agreed to the privacy policy.
 */
fun Activity.showPrivacyPolicyIfNotAgree() {
    if (appPreference().getBoolean("USER_AGREE_TO_PRIVACY_POLICY", false)) return
    // getOrPut reuses the manager already stored for this activity. The WeakHashMap holds its keys
    // weakly, so it does not keep a destroyed activity alive.
    privacyPolicyManagers.getOrPut(this) { PrivacyPolicyManager(this) }.showDialog()
}
