/*
 * Shows a popup menu for choosing a location icon, then routes the choice to one of four sources:
 * an icon selection screen, the camera, the gallery or an initials edit screen. Camera and gallery
 * go through an ImageCropper, whose results arrive in photoCallback. The two screens report back
 * through listeners that use request keys derived from the given key. The callback field is shared
 * state, and setCallback must run before any result can reach a receiver. Each path calls
 * beforeRequest when a menu item is clicked and afterRequest when its result or error comes in.
 */
package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.history.SmartLocationResourceProvider
import de.talnolor.tracking.Webbug
import de.talnolor.ui.IconPicker
import talnolor.ActivityResultHost
import talnolor.AnchoredPopupMenu
import talnolor.LifecycleProvider
import talnolor.TakeMeThereIconSelectionScreen
import talnolor.TakeMeThereInitialsEditScreen

class IconPickerImplementation(
    context: Context,
    val viewNavigation: TalnolorViewNavigation,
    val lifecycleOwner: LifecycleProvider,
    requestKey: String,
    activityResultCaller: ActivityResultHost,
) : IconPicker {

    /**
     * The suffixes keep the results of the two screens apart under one base key: for a base key of
     * "A" the screens answer under "A.icon" and "A.initials", and setCallback listens on those
     * same strings.
     */
    private val iconRequestKey = "$requestKey.icon"
    private val initialsRequestKey = "$requestKey.initials"

    /**
     * Receives the cropped photo or an error; both paths end with afterRequest, but onPhotoTaken
     * does so only while a callback is set, and a null bitmap selects nothing.
     */
    val photoCallback = object : PhotoCallback {
        override fun onPhotoError(errorCode: PhotoCallback.ErrorCode) {
            callback?.afterRequest()
            UiUtils.showToast(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG)
        }

        override fun onPhotoTaken(bitmap: Bitmap?) {
            callback?.let { callback ->
                if (bitmap != null)
                    callback.onIconSelected(IconPicker.IconWrapper(bitmap = bitmap))
                callback.afterRequest()
            }
        }
    }

    /**
     * Must be declared after photoCallback, because property initializers run in order and the
     * cropper is handed the callback object when it is constructed.
     */
    private val imageCropper = ImageCropper(context, activityResultCaller, photoCallback)

    private var callback: IconPicker.Callback? = null

    override fun selectIcon(
        context: Context,
        anchorView: View,
        currentIcon: IconPicker.IconWrapper,
        iconName: String?,
        trackingEvent: String?
    ) {
        val menuHelper = AnchoredPopupMenu(context, anchorView)
        menuHelper.getMenuInflater().inflate(R.menu.haf_takemethere_icon_edit, menuHelper.getMenu())

        // beforeRequest runs for every clicked item, including ids the when does not handle; the
        // listener returns whether the item was handled, and tracking is sent only for handled
        // items when trackingEvent is given, with trackingOption naming the branch that ran.
        val clickListener: PopupMenu.OnMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
            callback?.beforeRequest()
            var trackingOption = ""
            val isHandled = when {
                item.itemId == R.id.menu_takemethere_icon -> {
                    trackingOption = "icon"
                    // Open TakeMeThereIconSelectionScreen
                    val iconKey = currentIcon?.iconKey

                    viewNavigation.changeView(
                        TakeMeThereIconSelectionScreen().apply {
                            arguments = Bundle().apply {
                                if (iconKey != null) {
                                    putString("TakeMeThereIconSelectionScreen.icon", iconKey)
                                }
                                putString("TakeMeThereIconSelectionScreen.requestKey", iconRequestKey)
                            }
                        },
                        7
                    )

                    true
                }
                item.itemId == R.id.menu_takemethere_camera -> {
                    trackingOption = "camera"
                    imageCropper.checkCameraPermissionTakePhotoAndCrop()
                    true
                }
                item.itemId == R.id.menu_takemethere_gallery -> {
                    trackingOption = "album"
                    imageCropper.chooseGalleryPhotoAndCrop()
                    true
                }
                item.itemId == R.id.menu_takemethere_initials -> {
                    trackingOption = "initials"
                    // Open TakeMeThereInitialsEditScreen
                    val initials: String? = when {
                        // Existing initials take precedence; otherwise they are derived from
                        // iconName, and with neither the screen opens without an initials
                        // argument.
                        currentIcon?.initials != null -> currentIcon.initials
                        iconName != null -> SmartLocationResourceProvider.makeInitials(iconName)
                        else -> null
                    }
                    viewNavigation.changeView(
                        TakeMeThereInitialsEditScreen().apply {
                            arguments = Bundle().apply {
                                if (initials != null) {
                                    putString("TakeMeThereInitialsEditScreen.initials", initials)
                                }
                                putString("TakeMeThereInitialsEditScreen.requestKey", initialsRequestKey)
                            }
                        },
                        7
                    )
                    true
                }
                else -> false
            }

            if (isHandled) {
                if (trackingEvent != null) {
                    Webbug.trackEvent(trackingEvent, Webbug.Param("type", trackingOption))
                }
            }
            isHandled
        }
        menuHelper.setOnMenuItemClickListener(clickListener)

        // When the inflated menu has exactly one item, that item is triggered directly and the
        // popup is never shown.
        if (menuHelper.getMenu().size() == 1) {
            clickListener.onMenuItemClick(menuHelper.getMenu().getItem(0))
        } else {
            menuHelper.show()
        }
    }

    /**
     * Each listener lambda captures the callback argument of this call rather than the field, so
     * screen results go to the callback passed here; a null result still ends with afterRequest.
     */
    override fun setCallback(callback: IconPicker.Callback?) {
        this.callback = callback

        // listen to icon selection result and deliver result via callback
        TakeMeThereIconSelectionScreen.listenForResult(iconRequestKey, lifecycleOwner) { iconResult ->
            iconResult?.let { callback?.onIconSelected(IconPicker.IconWrapper(iconKey = iconResult)) }
            callback?.afterRequest()
        }

        // listen to initials edit result and deliver result via callback
        TakeMeThereInitialsEditScreen.listenForResult(initialsRequestKey, lifecycleOwner) { initialsResult ->
            initialsResult?.let { callback?.onIconSelected(IconPicker.IconWrapper(initials = initialsResult)) }
            callback?.afterRequest()
        }
    }
}
