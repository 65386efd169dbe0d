/*
 * Returns the activity's ViewModelStore as a function object, so it can be passed where a
 * store-producing lambda is expected.
 */
package galbevia.project.app.galbevia

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private  val activity : ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
