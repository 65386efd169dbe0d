/*
 * Holds one lazily created AsyncHttpClient, built on first access to client and reused afterwards.
 */
package galbevia.project.app.galbevia.http

import com.loopj.android.http.AsyncHttpClient

class Http {
    companion object{
        val client: AsyncHttpClient by lazy {
            Http().get()
        }
    }

    internal fun get(): AsyncHttpClient {
        return AsyncHttpClient()
    }
}
