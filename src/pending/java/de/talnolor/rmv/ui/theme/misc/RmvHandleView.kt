/*
 * Wraps the Compose RmvHandle in a classic View. Its expanded flag and color live in Compose
 * states, so setExpanded and setColor trigger recomposition. Both values survive configuration
 * changes in a Bundle that also nests the parent's state.
 */
package de.talnolor.rmv.ui.theme.misc

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.os.bundleOf
import de.talnolor.rmv.ui.theme.RmvTheme
import talnolor.RmvHandle
import talnolor.RmvThemeContent

/**
 * A @see [RmvHandle] as View.
 */
public class RmvHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private val colorState = mutableStateOf<Color?>(null)
    private val expandedState = mutableStateOf(false)

    @Composable
    override fun Content() {
        RmvThemeContent {
            // A null color falls back to the theme's handle color, which happens until setColor is
            // called or when no color was saved.
            RmvHandle(expanded = expandedState.value, color = colorState.value ?: RmvTheme.colors.handle)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only Bundles written by onSaveInstanceState are unpacked; any other state goes straight
        // to the parent.
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("RmvHandleView#superstate"))
            expandedState.value = state.getBoolean("RmvHandleView#expanded", false)
            // A missing or null saved color reads back as Long.MIN_VALUE, which means no custom
            // color.
            val colorBits = state.getLong("RmvHandleView#color", Long.MIN_VALUE)
            // The stored long is the packed color value, not an ARGB int
            colorState.value = colorBits.takeIf { it != Long.MIN_VALUE }?.let { Color(it.toULong()) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // The color is saved as the raw bits of its packed ULong value; restore turns it back with
        // toULong.
        return bundleOf(
            "RmvHandleView#superstate" to super.onSaveInstanceState(),
            "RmvHandleView#expanded" to expandedState.value,
            "RmvHandleView#color" to colorState.value?.value?.toLong()
        )
    }

    public fun setColor(color: Int) {
        // The Int is read as an ARGB color.
        colorState.value = Color(color)
    }

    public fun setExpanded(expanded: Boolean) {
        expandedState.value = expanded
    }

}
