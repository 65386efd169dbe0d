/*
 * Lists an area's pictures in a two-column grid fed by a Firestore collection and uploads new
 * pictures to cloud storage. onCreate resolves the collection from the AREA_ID extra and the
 * signed-in user's email, and onStart attaches a listener that fills the list once and afterwards
 * prepends records it has not seen. The button checks storage permission and opens the EasyImage
 * chooser; the picked file comes back through onActivityResult into a dialog where a type is
 * chosen. Upload writes the file, then adds a record with its storage path, type and server
 * timestamp, and the arrival of that record in the listener hides the progress card.
 */
package galbevia.project.app.galbevia.forms.images

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.io.File
import java.util.UUID

import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.positiveButton
import org.jetbrains.anko.spinner
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.verticalLayout

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import pub.devrel.easypermissions.EasyPermissions

import galbevia.project.app.galbevia.LoginRequiredActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.SeePicture
import galbevia.project.app.galbevia.adapter.ImageArrayAdapter
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.decorators.GridItemDecoration
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.models.ImageHolder
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.show

class UploadImageFormActivity : LoginRequiredActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Stays false until the first non-null snapshot has filled the list; while false, per-change
     * additions are skipped so that first batch is not added twice.
     */
    private var loaded = false
    var imageTypes: List<String>? = null
    var collectionReference: CollectionReference? = null
    private val data = mutableListOf<ImageHolder>()
    /**
     * A tap opens SeePicture with the ImageHolder at the tapped position under the IMAGE_HOLDER
     * extra.
     */
    private val adapter: ImageArrayAdapter = ImageArrayAdapter(data) { i ->
        startActivity<SeePicture>("IMAGE_HOLDER" to data[i])
    }
    var chooseImageDialog: DialogInterface? = null
    var sImageTypes: Spinner? = null

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        TODO("not implemented")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        TODO("not implemented")
    }

    /**
     * Runs ifGranted at once only when write storage permission is already held; otherwise it asks
     * with request code 2 and does not keep ifGranted, so the chooser does not open from this call
     * after a grant and the button must be tapped again.
     */
    fun requestReadWriteFile(ifGranted: () -> Unit) {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(this, *perms)) {

            ifGranted()
        } else {
            EasyPermissions.requestPermissions(
                this, "Butuh ijin baca tulis", 2,
                *perms
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage reads the chooser result; a picked file opens the upload dialog, while picker
        // errors are ignored.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource, type: Int) {
                // Captured by the upload closure below, so the record stores the latest spinner
                // selection; if no selection event has fired, the empty string is stored.
                var imageType = ""
                this@UploadImageFormActivity.chooseImageDialog = alert("Gambar") {
                    customView {
                        verticalLayout {
                            imageView {
                                setImageBitmap(BitmapFactory.decodeFile(imageFile?.path))
                                layoutParams = LinearLayout.LayoutParams(
                                    matchParent,
                                    dip(200)
                                ).apply {
                                    marginStart = dip(MARGIN)
                                    marginEnd = dip(MARGIN)
                                }
                            }
                            // Keeps a reference to the dialog's spinner, whose entries come from
                            // imageTypes or an empty list when that is null.
                            this@UploadImageFormActivity.sImageTypes = spinner {
                                adapter = ArrayAdapter(
                                    context, android.R.layout.simple_list_item_1,
                                    this@UploadImageFormActivity.imageTypes ?: mutableListOf()
                                )
                                onItemSelectedListener = ItemSelected {
                                    // Maps the selected position back to the same list the adapter
                                    // shows, so position 1 stores the second string of
                                    // image_type_items.
                                    imageType = this@UploadImageFormActivity.imageTypes?.get(it).toString()
                                }
                            }
                        }
                    }
                    positiveButton(getString(R.string.upload)) {
                        // A random UUID name keeps uploads from overwriting each other in storage.
                        Storages.getImageReference(UUID.randomUUID().toString() + ".jpg")
                            .putFile(Uri.fromFile(imageFile))
                            .addOnProgressListener {
                                // Shown on every progress event, so the card appears as soon as
                                // bytes start moving.
                                findViewById<CardView>(R.id.progressContainer).show()
                                Log.i(localClassName, "ispaused ${it.task.isPaused}")
                                Log.i(localClassName, "iscanceled ${it.task.isCanceled}")
                                Log.i(localClassName, "iscomplete ${it.task.isComplete}")
                                Log.i(localClassName, "issuccessfull ${it.task.isSuccessful}")
                                Log.i(localClassName, "isinprogress ${it.task.isInProgress}")
                                // Percentage of bytes sent, for example 512 of 2048 bytes gives
                                // 25.0 and a bar value of 25; a total of 0 gives NaN in Double
                                // division, which toInt turns into 0.
                                val progress = it.bytesTransferred * 100.0 / it.totalByteCount
                                findViewById<ProgressBar>(R.id.uploadProgress).progress = progress.toInt()
                            }.addOnFailureListener {
                                Log.i(localClassName, it.localizedMessage)
                                Snackbar.make(findViewById(R.id.coordinator), "Error upload ${it.localizedMessage}", Snackbar.LENGTH_SHORT).show()
                                // The file never reached storage, so no record will arrive to hide
                                // the card; it is hidden here instead.
                                hideAndResetProgress()
                            }
                            .addOnPausedListener {
                                // Only this label changes on pause; nothing in this file sets it
                                // back when the upload resumes.
                                findViewById<TextView>(R.id.tvUploadStatus).text = "Upload paused"
                            }
                            .addOnSuccessListener { snapshot ->
                                this@UploadImageFormActivity.collectionReference?.add(
                                    mapOf(PATH to snapshot.metadata?.path,
                                        IMAGE_TYPE to imageType,
                                        TIME_STAMP to FieldValue.serverTimestamp())
                                )?.addOnFailureListener {
                                    // The record is not stored: no new item will show up to hide the progress.
                                    Snackbar.make(findViewById(R.id.coordinator), "Error upload ${it.localizedMessage}", Snackbar.LENGTH_SHORT).show()
                                    hideAndResetProgress()
                                }
                            }
                    }
                }.show()
            }
        })
    }

    /**
     * Called on upload failure, on a failed record write and when the new record shows up in the
     * list.
     */
    fun hideAndResetProgress() {
        findViewById<CardView>(R.id.progressContainer).gone()
        // Resetting to 0 lets the next upload start from an empty bar.
        findViewById<ProgressBar>(R.id.uploadProgress).progress = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_images)
        // The !! throws NullPointerException when the activity is started without AREA_ID; the
        // email is passed on even when no user is signed in.
        collectionReference = Collections.getUserAreaImages(currentUser()?.email, intent.getStringExtra("AREA_ID")!!)
        imageTypes = resources.getStringArray(R.array.image_type_items).toList()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Matches the 0 to 100 percentage computed in the progress listener.
        findViewById<ProgressBar>(R.id.uploadProgress).max = 100
        findViewById<RecyclerView>(R.id.rvImages).adapter = this.adapter
        findViewById<RecyclerView>(R.id.rvImages).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rvImages).addItemDecoration(GridItemDecoration(10, 2))
        findViewById<FloatingActionButton>(R.id.fabAddNewImage).setOnClickListener {
            requestReadWriteFile {
                // EasyImage delivers the chosen picture back through onActivityResult.
                EasyImage.openChooserWithGallery(this, getString(R.string.choose_image), REQUEST_TAKE_PHOTO)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity and still passes the item to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Newest records come first, matching the add at index 0 for new uploads; the listener is
        // bound to this activity, so Firestore removes it when the activity stops and onStart
        // attaches a fresh one each time.
        this.collectionReference?.orderBy(TIME_STAMP, Query.Direction.DESCENDING)
                ?.addSnapshotListener(this, object : EventListener<QuerySnapshot> {
                    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
                        snapshot?.documentChanges?.forEach {
                            // After a restart, loaded is still true and the new listener reports
                            // every record as ADDED; the path check skips those already listed, so
                            // only unseen paths are prepended and treated as a finished upload.
                            if (!this@UploadImageFormActivity.data.map { it.path }.contains(it.document[PATH]) && it.type == DocumentChange.Type.ADDED && loaded) {
                                Snackbar.make(findViewById(R.id.coordinator), getString(R.string.successful_upload), Snackbar.LENGTH_SHORT).show()
                                hideAndResetProgress()
                                this@UploadImageFormActivity.data.add(0,
                                    ImageHolder(
                                        it.document[PATH].toString(),
                                        it.document[IMAGE_TYPE].toString()
                                    )
                                )
                                // Rebinds the whole grid even though only one item was inserted.
                                this@UploadImageFormActivity.adapter.notifyDataSetChanged()
                            }
                        }

                        // The first snapshot fills the whole list; later ones only add new uploads
                        if (!loaded && snapshot != null) {
                            // Clearing first makes the list match the snapshot exactly instead of
                            // appending to anything left from before.
                            this@UploadImageFormActivity.data.clear()
                            this@UploadImageFormActivity.data.addAll(snapshot.documents.map {
                                ImageHolder(
                                    it[PATH].toString(),
                                    it[IMAGE_TYPE].toString()
                                )
                            })
                            this@UploadImageFormActivity.adapter.notifyDataSetChanged()
                            // Set last, so the per-change loop of this same snapshot has already
                            // run with loaded false and skipped every change.
                            loaded = true
                        }
                    }
                })

    }

    /**
     * Field names of each image record in Firestore; TIME_STAMP is both the ordering key and the
     * field set to the server timestamp.
     */
    companion object {
        const val REQUEST_TAKE_PHOTO = 1
        const val IMAGE_TYPE = "image_type"
        const val PATH = "path"
        const val TIME_STAMP = "created_at"
        /**
         * Side margin in dp for the preview image in the upload dialog.
         */
        private const val MARGIN = 16
    }
}
