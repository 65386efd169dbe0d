/*
 * Provides the main screen, a navigation drawer opened from the toolbar toggle. Its menu either
 * swaps a fragment into homeContainer and sets the toolbar title, or starts another activity or a
 * browser page. onCreate loads the first menu item's fragment, and then, if the launching intent
 * has a non-empty "url" extra, loads the third item's fragment in its place. The drawer header
 * shows the signed-in user's name and photo and opens Profile when tapped. Every selection closes
 * the drawer.
 */
package galbevia.project.app.galbevia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.startActivity
import galbevia.project.app.galbevia.fragments.FragmentAnnouncements
import galbevia.project.app.galbevia.fragments.FragmentVideoTutorials
import galbevia.project.app.galbevia.fragments.FragmentWorkspaces
import galbevia.project.app.galbevia.ntrip.EditPreferences
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.loadWithGlide

class Home : LoginRequiredActivity(),
        NavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )

        drawer_layout.addDrawerListener(toggle)
        // syncState() makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)
        nav_view.setCheckedItem(R.id.fragmentWorkspaces)
        // setCheckedItem only highlights an item and does not call the listener, so the item is
        // passed to the listener directly to load its fragment.
        nav_view.menu.getItem(0)
            .apply { onNavigationItemSelected(this) }

        // Only whether the "url" extra is present and non-empty is checked here; its value is not
        // passed on.
        if (intent.getStringExtra("url")?.isNotEmpty() == true) {
            nav_view.menu.getItem(2)
                .apply { onNavigationItemSelected(this) }

            nav_view.setCheckedItem(R.id.fragmentAnnouncements)
        }

        nav_view.getHeaderView(0).findViewById<CircleImageView>(R.id.profile_image).setOnClickListener {
            startActivity<Profile>()
        }

        // With no signed-in user the header keeps its layout defaults; LoginRequiredActivity then
        // finishes the screen in onStart.
        currentUser()?.let {
            nav_view
                .getHeaderView(0)
                .findViewById<TextView>(R.id.tvUser)
                .text = it.displayName

            nav_view
                .getHeaderView(0)
                .findViewById<CircleImageView>(R.id.profile_image)
                .loadWithGlide(it.photoUrl?.toString())
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only otherwise finishes the activity, without the
        // default back handling.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            finish()
        }
    }

    private fun replaceHomeContainer(fragment: Fragment, title: String) {
        // commitAllowingStateLoss lets the swap happen even after the activity has saved its
        // state, such as on a delayed call; the change can then be lost if the activity is
        // restored.
        supportFragmentManager.beginTransaction()
                .replace(R.id.homeContainer, fragment)
                .commitAllowingStateLoss()

        supportActionBar?.title = title
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // These entries and the two links below open other screens, leaving the container and
            // the title unchanged.
            R.id.about -> startActivity<About>()

            R.id.setNtrip -> startActivity(Intent(baseContext, EditPreferences::class.java))

            R.id.privacy_policy -> {
                val openPrivacyPolicy = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://fieldmaps.example/privacy_policy.html")
                )
                startActivity(openPrivacyPolicy)
            }

            R.id.forum -> {
                val openForum = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://forum.fieldmaps.example/")
                )
                startActivity(openForum)
            }

            R.id.fragmentAnnouncements ->
                replaceHomeContainer(
                        FragmentAnnouncements.fragment,
                        getString(R.string.announcements)
                )

            R.id.fragmentVideoTutorials ->
                replaceHomeContainer(
                        FragmentVideoTutorials.fragment,
                        getString(R.string.tutorials)
                )

            R.id.fragmentWorkspaces ->
                replaceHomeContainer(
                        FragmentWorkspaces.getFragment(),
                        getString(R.string.workspace),
                )
        }

        drawer_layout.closeDrawer(GravityCompat.START)

        // Returning true tells NavigationView to show the item as selected, including items that
        // only launch another screen.
        return true
    }

}
