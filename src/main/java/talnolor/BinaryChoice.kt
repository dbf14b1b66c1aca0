package talnolor

/**
 * The private constructor prevents instances, so only the companion is used. Choices are plain
 * Ints 0 and 1.
 */
abstract class BinaryChoice private constructor() {
    companion object {

        /**
         * First option for a binary choice.
         */
        const val FIRST = 0

        /**
         * Second option for a binary choice.
         */
        const val SECOND = 1

        /**
         * Returns the value of the first option of a binary choice.
         */
        val first: Int
            get() = FIRST

        /**
         * Returns the value of the second option of a binary choice.
         */
        val second: Int
            get() = SECOND

        /**
         * Returns [choice] as a value of a binary choice.
         */
        fun fromInt(choice: Int): Int {
            // Any Int passes through unchanged, so 2 is not rejected.
            return choice
        }

        /**
         * Checks for equality of two binary choices.
         */
        fun isEqual(choice: Int, other: Int): Boolean {
            return choice == other
        }
    }
}
