package galbevia.project.app.galbevia.forms.import_

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.utils.appPreference
import java.io.File
import java.io.IOException

/**
 * Sets the Excel file that ExcelDataChooser reads (the preference EXCEL_FILE): an .xls opened or
 * shared with the app is copied into the app's files and becomes that file.
 */
class ExcelFileReceiver : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.data ?: intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (source != null) {
            val excelFile = File(filesDir, "import.xls")
            try {
                contentResolver.openInputStream(source)!!.use { input -> excelFile.outputStream().use { input.copyTo(it) } }
                appPreference().edit().putString("EXCEL_FILE", excelFile.absolutePath).apply()
                Toast.makeText(this, getString(R.string.excel_file_set, source.lastPathSegment), Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                Log.w(localClassName, "could not read $source", e)
                Toast.makeText(this, getString(R.string.failed_save_data, e.localizedMessage), Toast.LENGTH_LONG).show()
            }
        }
        finish()
    }
}
