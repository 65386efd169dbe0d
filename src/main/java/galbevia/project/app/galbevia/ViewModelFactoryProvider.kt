/*
 * Returns the activity's default ViewModel factory as a function object, so it can be passed where
 * a factory-producing lambda is expected.
 */
package galbevia.project.app.galbevia

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private  val activity : ComponentActivity) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
