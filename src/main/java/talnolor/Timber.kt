package talnolor

/**
 * Forwards log calls to all installed trees.
 */
abstract class Timber {

    /**
     * A logging target.
     */
    @Suppress("unused")
    abstract class Tree {
        /**
         * Per thread, so a tag set on one thread never labels calls made on another.
         */
        internal val explicitTag = ThreadLocal<String>()

        /** Log a verbose message with optional format args.  */
        abstract fun logVerbose(message: String?, vararg args: Any?)

        /** Log a warning exception and a message with optional format args.  */
        abstract fun logWarn(t: Throwable?, message: String?, vararg args: Any?)

        /** Log a debug message with optional format args.  */
        abstract fun logDebug(message: String?, vararg args: Any?)

        /** Log an exception.  */
        abstract fun logThrowable(t: Throwable?)

        /** Log an error exception and a message with optional format args.  */
        abstract fun logError(t: Throwable?, message: String?, vararg args: Any?)

        /** Log an info message with optional format args.  */
        abstract fun logInfo(message: String?, vararg args: Any?)

        /** Log a notice message with optional format args.  */
        abstract fun logNotice(message: String?, vararg args: Any?)

        /** Log an assert message with optional format args.  */
        abstract fun logAssert(message: String?, vararg args: Any?)

        /**
         * Log a WTF (What a Terrible Failure) exception and a message with optional format args.
         */
        abstract fun logWtf(t: Throwable?, message: String?, vararg args: Any?)
    }

    /**
     * A view into the planted trees as a tree itself.
     */
    companion object CompositeTree : Tree() {

        /**
         * Log calls iterate only treeArray, never this list. With no trees planted, every call
         * does nothing.
         */
        private val trees = ArrayList<Tree>()

        /**
         * Volatile, so a replaced array is seen by all logging threads without locking.
         */
        @Volatile
        private var treeArray = emptyArray<Tree>()

        override fun logVerbose(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logVerbose(message, *args)
            }
        }

        override fun logWarn(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logWarn(t, message, *args)
            }
        }

        override fun logDebug(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logDebug(message, *args)
            }
        }

        /**
         * Lets Java callers invoke this as a static method on Timber.
         */
        @JvmStatic
        override fun logThrowable(t: Throwable?) {
            for (tree in treeArray) {
                tree.logThrowable(t)
            }
        }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logError(t, message, *args)
            }
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logInfo(message, *args)
            }
        }

        override fun logNotice(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logNotice(message, *args)
            }
        }

        override fun logAssert(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logAssert(message, *args)
            }
        }

        override fun logWtf(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.logWtf(t, message, *args)
            }
        }

        /**
         * Set a one-time tag for use on the next logging call.
         *
         * @return this Tree for chaining
         */
        @JvmStatic
        fun tag(tag: String): Tree {
            // Sets the tag on every planted tree for the current thread only. Returns the
            // composite, so the chained call reaches all trees.
            for (tree in treeArray) {
                tree.explicitTag.set(tag)
            }
            return this
        }
    }
}
