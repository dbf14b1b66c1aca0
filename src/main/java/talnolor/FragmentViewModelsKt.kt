/*
 * Gives a fragment a lazily created ViewModel: createViewModelLazy hands ViewModelLazy producers
 * for the store, the creation extras and the factory, so nothing is built until the value is first
 * read.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

fun resolveViewModelStoreOwner(owner: Lazy<ViewModelStoreOwner>): ViewModelStoreOwner {
    return owner.value
}

fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras = { this.defaultViewModelCreationExtras },
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // With no factory producer the fragment's default factory is used, just as the extras default
    // to the fragment's default creation extras.
    val factoryPromise = factoryProducer ?: { this.defaultViewModelProviderFactory }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise, extrasProducer)
}
