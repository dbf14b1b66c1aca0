/*
 * Compound view that inflates the bullet-point item layout into itself and shows the text from its
 * rmvText XML attribute, hiding the whole view when that text is missing or blank.
 */
package de.talnolor.rmv.whatsnew

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.android.R
import talnolor.setVisibleOrGone

/**
 * WhatsNew text with bullet point symbol
 */
class RmvWhatsNewBulletPointTextView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var bulletPointText: TextView? = null

    init {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.haf_rmv_whats_new_item, this, true)

        // Nullable because findViewById gives null if the inflated layout lacks this id, so the
        // text is set through a safe call.
        bulletPointText = findViewById(R.id.text_bullet_point)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RmvWhatsNewBulletPointTextView, 0, 0)
        val text = typedArray.getString(R.styleable.RmvWhatsNewBulletPointTextView_rmvText)

        bulletPointText?.text = text

        // Null, empty or whitespace-only text makes the view gone rather than just empty, so it
        // takes no space in its parent.
        setVisibleOrGone(this, !text.isNullOrBlank())
        // Recycled only after the string has been read, since the typed array must not be used
        // once recycled.
        typedArray.recycle()
    }
}
