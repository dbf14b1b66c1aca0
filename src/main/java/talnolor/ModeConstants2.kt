/*
 * Holds seven integer mode constants, 0 through 6, and a helper that compares two mode values by
 * plain equality.
 */
package talnolor

abstract class ModeConstants2 {
    companion object {
        const val MODE_0 = 0
        const val MODE_1 = 1
        const val MODE_2 = 2
        const val MODE_3 = 3
        const val MODE_4 = 4
        const val MODE_5 = 5
        const val MODE_6 = 6

        fun isSameMode(currentMode: Int, targetMode: Int): Boolean {
            return currentMode == targetMode
        }
    }
}
