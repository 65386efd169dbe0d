package galbevia.project.app.galbevia.state

/**
 * State of a loading flow: loading first, then the data.
 */
sealed class ResponseState<out T> {
    object Loading : ResponseState<Nothing>()
    data class Success<out T>(val data: T) : ResponseState<T>()

    companion object {
        fun <T> loading(): ResponseState<T> = Loading
        fun <T> success(data: T): ResponseState<T> = Success(data)
    }
}
