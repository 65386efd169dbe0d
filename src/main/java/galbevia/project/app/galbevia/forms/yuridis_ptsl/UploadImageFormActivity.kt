/*
 * Keeps one document's scans on the device and turns them, with the stored form data, into a PDF.
 * onCreate wires the grid, the picker and the PDF button. onActivityResult copies each picked file
 * and records it, then showScans reloads the grid from BerkasYuridisHelper for this area and type.
 * createPdf chains two Firestore reads, then writePdf builds the file and, from Android Q on,
 * copies it into Downloads.
 */
package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.IOException
import java.util.UUID

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import galbevia.project.app.galbevia.LoginRequiredActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.databases.BerkasYuridis
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.decorators.GridItemDecoration
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.ip4t.ip4tSubjek
import galbevia.project.app.galbevia.utils.BASE_DOWNLOAD_STORAGE_PATH
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.noNull
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.show

/**
 * The scans of one Yuridis PTSL document of an area, opened from the map's document menu
 * (YuridisDocumentMenuDialog) with AREA_ID, "TYPE DOCUMENT", FORM (the document's label) and
 * "WORSKPACE_NAME". The FAB picks a scan (EasyImage), kept on the device as a [BerkasYuridis];
 * btnCreatePdf writes the document's PDF ([CreateYuridisPdf]: the stored form data of that type,
 * the area's NIS and the scans) where the exports save, and shows where in tvExportLocation.
 */
class UploadImageFormActivity : LoginRequiredActivity() {

    /**
     * Read from the intent on every access; the !! throws if the extra was not passed, and the
     * same holds for "TYPE DOCUMENT".
     */
    private val areaId: String get() = intent.getStringExtra("AREA_ID")!!
    private val typeDoc: String get() = intent.getStringExtra("TYPE DOCUMENT")!!
    private val helper = BerkasYuridisHelper()
    /**
     * The only list the adapter holds; showScans refills it in place instead of replacing it, so
     * the adapter keeps seeing the current scans.
     */
    private val scans = mutableListOf<BerkasYuridis>()
    private val adapter = ScanAdapter(scans)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_berkas_yuridis)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = intent.getStringExtra("FORM")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.rvImages).let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(this, 2)
            it.addItemDecoration(GridItemDecoration(10, 2))
        }
        // Shows scans saved earlier for the same area and type before any new pick.
        showScans()
        findViewById<FloatingActionButton>(R.id.fabAddNewImage).setOnClickListener {
            EasyImage.openChooserWithGallery(this, getString(R.string.choose_image), 0)
        }
        findViewById<Button>(R.id.btnCreatePdf).setOnClickListener { createPdf() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                Toast.makeText(this@UploadImageFormActivity, e?.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource, type: Int) {
                // A null file ends the handling silently, without a toast.
                imageFile ?: return
                // Kept among the app's files, which outlive the picker's cache.
                val id = UUID.randomUUID().toString()
                // A random UUID keeps the names apart while the extension is kept: a picked
                // "IMG_1.jpg" becomes "<uuid>.jpg" under filesDir/berkas_yuridis. mkdirs creates
                // that folder on first use.
                val kept = File(File(filesDir, SCANS_DIR).apply { mkdirs() }, "$id.${imageFile.extension}")
                imageFile.copyTo(kept, true)
                // The record stores the kept path, not the picker's, so every later read uses the
                // copy.
                helper.save(BerkasYuridis(id, kept.path, areaId, typeDoc))
                showScans()
            }
        })
    }

    private fun showScans() {
        scans.clear()
        // Only scans of this area and this document type are shown.
        scans.addAll(helper.getAllByParent(areaId, typeDoc))
        adapter.notifyDataSetChanged()
    }

    /** Reads the stored form data of the type and the area's NIS (IP4T subject), then writes the PDF. */
    private fun createPdf() {
        val email = currentUser()?.email.orEmpty()
        val button = findViewById<Button>(R.id.btnCreatePdf)
        // The button stays disabled until both reads complete, so a second tap cannot start a
        // second export in the meantime.
        button.isEnabled = false
        // The same document id that YuridisPTSLFormActivity saves to, "yuridis_ptsl_<type>".
        Collections.getUserAreaPengtan(email, areaId).document("yuridis_ptsl_$typeDoc").get()
            .continueWithTask { form ->
                Collections.getUserAreaDetailip4t(email, areaId).get().continueWith { ip4t ->
                    val nis = noNull("${ip4t.result?.get(prefix(ip4tSubjek.NIS, ip4tSubjek.PREFIX))}")
                    // If a read failed, reading its result throws inside the continuation, which
                    // fails the chained task and reaches the listener as unsuccessful. A missing
                    // form document gives null data instead.
                    form.result?.data to nis
                }
            }
            .addOnCompleteListener(this) {
                // Re-enabled on success and on failure alike.
                button.isEnabled = true
                // The listener is bound to this activity, so Firebase drops it once the activity
                // stops. The PDF is then written on the main thread.
                val location = if (it.isSuccessful) writePdf(it.result!!.first, it.result!!.second) else null
                findViewById<TextView>(R.id.tvExportLocation).apply {
                    // A null location covers both a failed read and a failed write.
                    text = if (location != null) getString(R.string.pdf_saved, location) else getString(R.string.pdf_failed)
                    show()
                }
            }
    }

    /**
     * Writes the PDF where the exports save: before Android Q into [BASE_EXPORT_PATH], from Q on
     * through MediaStore into Downloads ([BASE_DOWNLOAD_STORAGE_PATH]). Returns the saved place, or
     * null when it could not be written.
     */
    private fun writePdf(data: Map<String, Any>?, nis: String): String? {
        // For example, type "bphtb" and area "a1" give "yuridis_bphtb_a1.pdf".
        val name = "yuridis_${typeDoc}_$areaId.pdf"
        val downloads = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // From Q on, the PDF is first written into cacheDir and only then copied out. Before Q it
        // goes straight into the export folder, whose parent folders are created first.
        val pdf = if (downloads) File(cacheDir, name) else File(BASE_EXPORT_PATH + PDF_DIR, name).apply { parentFile?.mkdirs() }
        val created = CreateYuridisPdf(this, areaId, typeDoc, data, intent.getStringExtra("FORM").orEmpty(),
            intent.getStringExtra("WORSKPACE_NAME").orEmpty(), nis).createPDF(pdf.path)
        if (!created) return null
        if (!downloads) return pdf.path
        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                // For example, BASE_DOWNLOAD_STORAGE_PATH + "/PDF/YURIDIS"; DISPLAY_NAME below
                // gives the file's name there.
                put(MediaStore.MediaColumns.RELATIVE_PATH, BASE_DOWNLOAD_STORAGE_PATH + PDF_DIR)
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            }
            // A null record is turned into an IOException, so the catch below returns null.
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Failed to create new MediaStore record.")
            val output = contentResolver.openOutputStream(uri) ?: throw IOException("Failed to get output stream.")
            // use closes both streams even when the copy throws.
            output.use { out -> pdf.inputStream().use { it.copyTo(out) } }
            "$BASE_DOWNLOAD_STORAGE_PATH$PDF_DIR/$name"
        } catch (e: IOException) {
            // Only an IOException becomes null here; any other exception propagates.
            null
        } finally {
            // Runs whether the copy worked or not, so the cache file is always removed and the PDF
            // remains only in Downloads.
            pdf.delete()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the activity, but the return still defers to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /** The scans as a grid of pictures, each with its page number. */
    private class ScanAdapter(private val scans: List<BerkasYuridis>) : RecyclerView.Adapter<ScanAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val image = holder.itemView.findViewById<ImageView>(R.id.ivImage)
            /**
             * The position counts from zero, so the first scan reads as page 1.
             */
            holder.itemView.findViewById<TextView>(R.id.tvImageType).text =
                holder.itemView.context.getString(R.string.scan_page, position + 1)
            Glide.with(image).load(File(scans[position].pathImg)).centerCrop().into(image)
        }

        override fun getItemCount(): Int = scans.size
    }

    companion object {
        private const val SCANS_DIR = "berkas_yuridis"
        /**
         * Starts with "/" so that it joins directly onto both base paths; the Q path returned by
         * writePdf adds its own "/" before the name.
         */
        private const val PDF_DIR = "/PDF/YURIDIS"
    }
}
