package talnolor

import android.view.View
import androidx.lifecycle.viewmodel.R
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Utility object to set the [ViewModelStoreOwner] in the view tree.
 */
object ViewTreeViewModelUtils {

    fun setViewModelStoreOwner(
        view: View,
        viewModelStoreOwner: ViewModelStoreOwner?
    ) {
        // Passing null clears the owner stored on this view.
        view.setTag(
            R.id.view_tree_view_model_store_owner,
            viewModelStoreOwner
        )
    }
}
