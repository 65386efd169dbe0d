/*
 * Base for activities that need a signed-in user. It runs showPrivacyPolicyIfNotAgree on create
 * and on every resume, and finishes the activity whenever onStart finds no current user.
 */
package galbevia.project.app.galbevia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import galbevia.project.app.galbevia.utils.currentUser

@AndroidEntryPoint(AppCompatActivity::class)
open class LoginRequiredActivity: Hilt_LoginRequiredActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPrivacyPolicyIfNotAgree()
    }

    override fun onResume() {
        super.onResume()
        showPrivacyPolicyIfNotAgree()
    }

    override fun onStart() {
        super.onStart()
        if (currentUser() == null) {
            // finish() does not return early, so a subclass's onStart code after super.onStart()
            // still runs.
            finish()
        }
    }
}
