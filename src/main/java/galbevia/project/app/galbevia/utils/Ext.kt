package galbevia.project.app.galbevia.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/** The signed-in user, or null. */
fun currentUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

fun logout(context: Context) {
    FirebaseAuth.getInstance().signOut()
}

/** The app's own settings (consent, chosen files); the NTRIP settings live in the default ones. */
fun Context.appPreference(): SharedPreferences =
    getSharedPreferences("${packageName}_app", Context.MODE_PRIVATE)

@JvmName("appPreferenceOf")
fun appPreference(context: Context): SharedPreferences = context.appPreference()

fun ImageView.loadWithGlide(url: String?) {
    Glide.with(this).load(url).into(this)
}

fun Context.copyText(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

@JvmName("copyTextOf")
fun copyText(context: Context, text: String) = context.copyText(text)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

@JvmName("goneOf")
fun gone(view: View) = view.gone()

fun View.disable() {
    isEnabled = false
}

/** Data binding's visibility adapter: shown when true, gone otherwise. */
fun setVisibility(view: View, visible: Boolean) = if (visible) view.show() else view.gone()

/** A stored value read through toString() is "null" when absent: both read as empty. */
fun String.noNull(): String = if (this == "null") "" else this

@JvmName("noNullOf")
fun noNull(text: String): String = text.noNull()

/** The stored form of a form key: "<section>_<key>", e.g. "area_position_luas_tanah". */
fun String.prefix(section: String): String = "${section}_$this"

@JvmName("prefixOf")
fun prefix(key: String, section: String): String = key.prefix(section)

fun String.youtubeUrl(): String = "https://www.youtube.com/watch?v=$this"

/** Where the exports save before Android Q: a folder of the shared storage. */
@Suppress("DEPRECATION")
val BASE_EXPORT_PATH: String get() = "${Environment.getExternalStorageDirectory().absolutePath}/Galbevia"

/** Where the exports save from Android Q on: a folder below Downloads (a MediaStore RELATIVE_PATH). */
const val BASE_DOWNLOAD_STORAGE_PATH = "Download/Galbevia"
