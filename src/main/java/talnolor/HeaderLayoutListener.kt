package talnolor

import android.view.View
import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2
import de.talnolor.tariff.TariffInfoBoxContentView

class HeaderLayoutListener(
        private val contentView: TariffInfoBoxContentView,
        private val pager: ViewPager2,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs at the first layout after registration, when the combined longest box has been
     * measured, so every page fits in the pager.
     */
    override fun onGlobalLayout() {
        //One time action
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        //Apply the measured content height to the pager
        val pagerLayoutParams = pager.getLayoutParams()
        // The height must be read before the view is set to GONE below.
        pagerLayoutParams.height = contentView.getHeight()
        pager.setLayoutParams(pagerLayoutParams)

        //Hide measurement view
        contentView.setVisibility(View.GONE)

        //Make request layout to update layout params
        pager.requestLayout()
    }
}
