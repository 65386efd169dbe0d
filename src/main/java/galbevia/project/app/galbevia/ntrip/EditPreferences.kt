package galbevia.project.app.galbevia.ntrip

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import galbevia.project.app.galbevia.R

/**
 * The NTRIP settings: caster address, port and mount point, kept in the default preferences
 * that the NTRIP screens read.
 */
class EditPreferences : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NtripPreferences())
                .commit()
        }
    }

    class NtripPreferences : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.ntrip_preferences, rootKey)
        }
    }
}
