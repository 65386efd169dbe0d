package galbevia.project.app.galbevia

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.appPreference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: the app as the Android host starts it (App, then the launcher activity of
 * the manifest); saves a PNG of the screen it shows and prints the screen's texts. Not one of the
 * tests: it runs only when named (-Dtest=StartScreen).
 *
 * With -Dscreen=<activity, relative to the app's package> it starts that screen instead, for a
 * signed-in user who has agreed to the privacy policy, with the string extras of
 * -Dextras="KEY=VALUE;…" ("Workspace Data Intent=<id>" passes a workspace of that id; AREA and
 * DATA_SIZE pass numbers).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = System.getProperty("screen")?.let { screen(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("${launcher.simpleName}: screenshot ${png.absolutePath}")
        texts(screen).forEach { println(it) }
    }

    private fun screen(app: Application, name: String): Intent {
        // Spinners select as on Android: the SATGAS PENGTAN pages set their spinners from LiveData
        // that the spinners set, which Robolectric's legacy selection would call back for ever.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("surveyor@example.com", "rahasia")
        app.appPreference().edit().putBoolean("USER_AGREE_TO_PRIVACY_POLICY", true).commit()
        val intent = Intent().setClassName(app, "${app.packageName}.$name")
        System.getProperty("extras").orEmpty().split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            if (key == "Workspace Data Intent") intent.putExtra(key, Workspace(id = value, name = value))
            else if (key == "AREA" || key == "DATA_SIZE") intent.putExtra(key, value.toInt())
            else intent.putExtra(key, value)
        }
        return intent
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
