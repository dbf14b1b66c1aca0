package talnolor

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.ui.bottomnavigation.BottomNavigationTab

/**
 * One tab of the bottom navigation bar: the entry's icon above its label, centred. A selected tab lifts its content
 * from [unselectedPadding] to [selectedPadding] from the top.
 */
class BottomNavigationTabView(context: Context) : BottomNavigationTab(context) {
    init {
        val density = resources.displayMetrics.density
        selectedPadding = (6 * density).toInt()
        unselectedPadding = (8 * density).toInt()
        imageView = ImageView(context)
        textView = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, unselectedPadding, 0, 0)
            addView(imageView)
            addView(textView)
        }
        addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
