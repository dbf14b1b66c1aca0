/*
 * Dialog fragment whose content is inflated from one fixed layout and attached directly to the
 * supplied container.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R

class BookeeReturnInfoView : BaseDialogFragment2() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.haf_rmv_bookee_return_info_dialog, container, true)
    }
}
