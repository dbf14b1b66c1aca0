package talnolor

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import de.talnolor.rmv.ui.RmvToast

/*
 * The forms of RmvToast.show the message center's screens call (MessageCenterFragment, MyAlarmsFragment), joined to
 * RmvToast.showToast; the icon colours they pass are colour resources, and showToast resolves its iconTint as a colour
 * resource too (TalnolorUiUtils.getColorStateList), so the ids are handed on as they are.
 */

/** A one-line toast: [message] with [icon], tinted with [iconColorResID] when given. */
fun RmvToast.show(root: View, message: String, @DrawableRes icon: Int, @ColorRes iconColorResID: Int? = null) =
    showToast(root, message, iconRes = icon, iconTint = iconColorResID)

/** A two-line toast: [title] above [message], with [iconId] tinted with [lightModeIconColorId] when given. */
fun RmvToast.show(
    root: View,
    title: String,
    message: String,
    @DrawableRes iconId: Int,
    @ColorRes lightModeIconColorId: Int? = null,
) = showToast(
    root, title, message.ifEmpty { null }, iconRes = iconId,
    iconTint = lightModeIconColorId,
)
