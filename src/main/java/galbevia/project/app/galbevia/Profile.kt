/*
 * Displays the signed-in user's name, email and photo, with an up arrow and a logout button.
 * Logout opens WelcomeLogin and finishes this screen, so Back does not return to a logged-out
 * profile.
 */
package galbevia.project.app.galbevia

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.loadWithGlide
import galbevia.project.app.galbevia.utils.logout

class Profile : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If currentUser() returns null, the views keep whatever the layout defines.
        currentUser()?.apply {
            findViewById<TextView>(R.id.tvName).text = displayName
            findViewById<TextView>(R.id.tvEmail).text = email
            // A missing photo URL passes null on to loadWithGlide.
            findViewById<CircleImageView>(R.id.profile_image).loadWithGlide(this.photoUrl?.toString())
        }

        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            logout(this@Profile)
            startActivity<WelcomeLogin>()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            // The up arrow enabled in onCreate arrives as android.R.id.home; the call still falls
            // through to super afterward.
            onBackPressed()

        return super.onOptionsItemSelected(item)
    }
}
