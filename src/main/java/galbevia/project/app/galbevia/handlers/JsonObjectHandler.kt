package galbevia.project.app.galbevia.handlers

import com.loopj.android.http.JsonHttpResponseHandler

import cz.msebera.android.httpclient.Header

import org.json.JSONObject

class JsonObjectHandler(
        val succeed: (JSONObject) -> Unit,
        val error: (Throwable) -> Unit
) : JsonHttpResponseHandler() {
    // Values are handed on as received, null included
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
        (succeed as (JSONObject?) -> Unit)(response)
    }

    /**
     * As with success, a null throwable reaches error despite its non-null type; statusCode and
     * responseString are dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(statusCode: Int,
                           headers: Array<out Header>?,
                           responseString: String?,
                           throwable: Throwable?) {
        (error as (Throwable?) -> Unit)(throwable)
    }

    /** A failure whose body is JSON (an API's error object) reaches error the same way. */
    override fun onFailure(statusCode: Int,
                           headers: Array<out Header>?,
                           throwable: Throwable?,
                           errorResponse: JSONObject?) =
        onFailure(statusCode, headers, errorResponse?.toString(), throwable)
}
