/*
 * Picks the creation extras for building a view model: the owner's default extras when it provides
 * a default factory, otherwise the empty extras.
 */
package talnolor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelExtrasUtil {

    fun getCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
        return if(owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        }else{
            CreationExtras.Empty
        }
    }
}
