package talnolor

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import de.talnolor.rmv.ui.RmvToast

/*
 * The forms of RmvToast.show the message center's screens call (MessageCenterFragment, MyAlarmsFragment), joined to
 * RmvToast.showToast; the icon colours they pass are colour resources.
 */

/** A one-line toast: [message] with [icon], tinted with [iconColorResID] when given. */
fun RmvToast.show(root: View, message: String, @DrawableRes icon: Int, @ColorRes iconColorResID: Int? = null) =
    showToast(root, message, iconRes = icon, iconTint = iconColorResID?.let { ContextCompat.getColor(context, it) })

/** A two-line toast: [title] above [message], with [iconId] tinted with [lightModeIconColorId] when given. */
fun RmvToast.show(
    root: View,
    title: String,
    message: String,
    @DrawableRes iconId: Int,
    @ColorRes lightModeIconColorId: Int? = null,
) = showToast(
    root, title, message.ifEmpty { null }, iconRes = iconId,
    iconTint = lightModeIconColorId?.let { ContextCompat.getColor(context, it) },
)
