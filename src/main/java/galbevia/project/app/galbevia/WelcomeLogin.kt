/*
 * Routes the launcher. An existing session goes to Home at once; otherwise the login form signs in
 * with a Firebase email and password and goes to Home on success, or shows the error message in a
 * toast. openHome finishes this activity, so Back does not return to the login.
 */
package galbevia.project.app.galbevia

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.utils.currentUser

/**
 * The launcher: signs the user in, then opens Home. A user who is already signed in goes
 * straight to Home.
 */
class WelcomeLogin : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (currentUser() != null) {
            openHome()
            // The early return skips setContentView, so a signed-in user never sees the form.
            return
        }
        setContentView(R.layout.activity_welcome_login)

        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            // Only the email is trimmed, so spaces in a password still count.
            val email = findViewById<EditText>(R.id.etEmail).text.toString().trim()
            val password = findViewById<EditText>(R.id.etPassword).text.toString()
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnSuccessListener { openHome() }
                .addOnFailureListener {
                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun openHome() {
        startActivity<Home>()
        finish()
    }
}
