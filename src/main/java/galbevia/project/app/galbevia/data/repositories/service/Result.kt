package galbevia.project.app.galbevia.data.repositories.service

/**
 * Outcome of a remote call.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
}
