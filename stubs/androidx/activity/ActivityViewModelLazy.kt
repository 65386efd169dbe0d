// Stand-in for activity-ktx's viewModels() delegate (the version that fits core 1.3 is not
// served): an activity's view model, from its store and its default factory (Hilt's for a Hilt
// activity), made when first read.
package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory })
