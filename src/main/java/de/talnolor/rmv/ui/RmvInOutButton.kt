/*
 * Wraps a MaterialButton and a warning icon from an inflated layout. Its colors and icon are set
 * from an external in/out state. Clicks are forwarded to a listener held in
 * TalnolorLibraryDelegates.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.button.MaterialButton

import de.talnolor.android.R
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.external.InOutButtonState

import talnolor.colorStateList
import talnolor.setVisibleOrGone

internal class RmvInOutButton : FrameLayout {

    private val button: MaterialButton?
    private val icon: ImageView?

    init {
        inflate(context, R.layout.haf_rmv_button_in_out, this)
        button = findViewById(R.id.button_in_out_button)
        icon = findViewById(R.id.button_in_out_icon)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    private fun onInOutButtonClick(view: View) {
        TalnolorLibraryDelegates.inOutButtonClickListener?.invoke()
    }

    fun setState(state: InOutButtonState.State) {
        button?.apply {
            // READY gets the primary button colors. Every other state gets the active colors for
            // tint, text and background alike.
            iconTint = if (state == InOutButtonState.State.READY) {
                colorStateList(R.color.haf_rmv_icon_primarybutton, context)
            } else {
                colorStateList(R.color.haf_rmv_text_mapbuttonactive, context)
            }
            setTextColor(
                context.getColor(
                    if (state == InOutButtonState.State.READY) {
                        R.color.haf_rmv_text_primarybutton
                    } else {
                        R.color.haf_rmv_text_mapbuttonactive
                    }
                )
            )
            backgroundTintList = colorStateList(
                if (state == InOutButtonState.State.READY) {
                    R.color.haf_rmv_buttons_primarybg
                } else {
                    R.color.haf_rmv_bg_activegreen
                },
                context
            )

            // The listener is attached only here, so clicks do nothing until setState has run
            // once. The delegate is read at click time, so a null delegate makes a click do
            // nothing.
            setOnClickListener { onInOutButtonClick(it) }
        }
        // The icon is visible only for WARNING.
        icon?.setVisibleOrGone(state == InOutButtonState.State.WARNING)
    }

    fun setText(text: String?) {
        button?.text = text
    }
}
