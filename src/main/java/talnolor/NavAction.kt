package talnolor

import android.os.Bundle

import androidx.navigation.NavOptions

class NavAction
/**
 * Constructs a new Action.
 *
 * @param destinationId The destination this Action will move to.
 * @param navOptions Optional [NavOptions] to be used with this action.
 * @param arguments Optional arguments of this action.
 */
    (
    /**
     * @return The destination this action should navigate to
     */
    val destinationId: Int,
    var navOptions: NavOptions? = null,
    var arguments: Bundle? = null
) {

    // Equality checks destination, then options, then arguments; hashCode folds in the same three.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is NavAction) {
            return false
        }
        if (destinationId != other.destinationId) {
            return false
        }
        if (navOptions != other.navOptions) {
            return false
        }
        // Also true when both arguments are null. A null here with non-null arguments on the other
        // side gives false on the next line.
        if (arguments == other.arguments) {
            return true
        }
        // Only the keys of this action's arguments are compared
        val keys = arguments?.keySet() ?: return false
        // Keys present only in the other action's arguments are never looked at, so the other may
        // carry extra entries and still compare equal.
        for (key in keys) {
            if (arguments?.get(key) != other.arguments?.get(key)) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        // With id 2, no options and no arguments this yields 62. Each argument value then adds in
        // keySet order, and null values count as 0.
        var result = 31 * destinationId
        result = result + (navOptions?.hashCode() ?: 0)
        if (arguments != null) {
            for (key in arguments!!.keySet()) {
                result = 31 * result + (arguments!![key]?.hashCode() ?: 0)
            }
        }
        return result
    }

    // Arguments are left out, so id 255 without options prints "NavAction(0xff)".
    override fun toString(): String {
        return "${NavAction::class.java.simpleName}(0x${
            Integer.toHexString(destinationId)
        })${
            if (navOptions != null) " navOptions=$navOptions" else ""
        }"
    }
}
