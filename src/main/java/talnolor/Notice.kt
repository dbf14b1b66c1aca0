/*
 * Describes one notice: its type, icon, text and optional action and close buttons, plus mutable
 * listeners and a first-entry flag. Equality and hashing depend only on noticeType, so two notices
 * of the same type with different resources or listeners count as the same entry in sets, maps or
 * list lookups.
 */
package talnolor

import android.view.View

class Notice(
    val noticeType: NoticeType = NoticeType.UNDEFINED,
    val iconRes: Int = 0,
    val noticeRes: Int = 0,
    val actionButtonTextRes: Int = 0,
    val showActionButton: Boolean = false,
    var isFirstEntry: Boolean = false,
    var onActionButtonClickListener: View.OnClickListener? = null,
    var onCloseButtonClickListener: View.OnClickListener? = null,
    val showCloseButton: Boolean = true
) {

    /**
     * For anything that is not a Notice, it defers to Any.equals, which compares references.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Notice) {
            other.noticeType == noticeType
        } else {
            super.equals(other)
        }
    }

    /** Follows [equals]: only the noticeType counts. */
    override fun hashCode(): Int {
        return noticeType.hashCode()
    }

    /**
     * Lists every field, including both listeners, which print through their own toString.
     */
    override fun toString(): String {
        return "Notice(noticeType=$noticeType, iconRes=$iconRes, noticeRes=$noticeRes, actionButtonTextRes=$actionButtonTextRes, showActionButton=$showActionButton, isFirstEntry=$isFirstEntry, onActionButtonClickListener=$onActionButtonClickListener, onCloseButtonClickListener=$onCloseButtonClickListener, showCloseButton=$showCloseButton)"
    }
}
