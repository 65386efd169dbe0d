// Stand-in for lifecycle-viewmodel-ktx's ViewModelLazy (the version that fits core 1.3 is not
// served): the Lazy that fragment-ktx's activityViewModels()/viewModels() and the activity's
// viewModels() hand out. The view model comes from the store and factory that the producers give,
// the first time it is read.
package androidx.lifecycle

import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer())
            .get(viewModelClass.java)
            .also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
