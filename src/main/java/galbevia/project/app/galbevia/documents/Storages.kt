package galbevia.project.app.galbevia.documents

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

object Storages {
    /**
     * [Fungsi] untuk mendapatkan sebuah file dari direktori tertentu.
     */
    fun getFile(filePath: String): StorageReference {
        // Paths resolve from the default bucket root, so getImageReference("a.png") yields
        // images/a.png; no network call happens here.
        return FirebaseStorage.getInstance().reference
            .child(filePath)
    }

    /**
     * [Fungsi] untuk mendapatkan sebuah gambar dari direktori images.
     */
    fun getImageReference(filename: String): StorageReference = getFile("images/$filename")

    /**
     * [Fungsi] untuk mendapatkan sebuah gambar dari direktori signatures.
     */
    fun getSignatureReference(filename: String): StorageReference = getFile("signatures/$filename")
}
