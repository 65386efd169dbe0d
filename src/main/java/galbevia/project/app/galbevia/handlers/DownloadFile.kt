/*
 * Receives a file download from the async HTTP client and hands the downloaded file to the
 * onSuccess callback given at construction. Errors show up as short toasts on the stored context.
 * This covers both an exception thrown by that callback and a failed request reported by the
 * client, whose message includes the throwable's localized text.
 */
package galbevia.project.app.galbevia.handlers

import android.content.Context
import android.widget.Toast

import com.loopj.android.http.FileAsyncHttpResponseHandler

import cz.msebera.android.httpclient.Header

import java.io.File

class DownloadFile(
        val context: Context,
        val onSuccess: (File) -> Unit
): FileAsyncHttpResponseHandler(context) {
    override fun onSuccess(
            statusCode: Int,
            headers: Array<out Header>?,
            file: File?
    ) {
        // A null file skips the callback and shows no message.
        if (file != null) {
            try {
                onSuccess(file)
            } catch (e: Exception) {
                Toast.makeText(
                        this.context,
                        "Ada kesalahan. Pastikan memory anda cukup untuk menyimpan berkas",
                        Toast.LENGTH_SHORT
                ).apply { show() }.show()
            }
        }
    }

    override fun onFailure(
            statusCode: Int,
            headers: Array<out Header>?,
            throwable: Throwable?,
            file: File?
    ) {
        Toast.makeText(
                this.context,
                "Ada kesalahan: ${throwable?.localizedMessage}",
                Toast.LENGTH_SHORT
        ).apply { show() }.show()
    }
}
