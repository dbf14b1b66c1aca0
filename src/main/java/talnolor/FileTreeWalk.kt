/*
 * Walks a file tree lazily as a Sequence: each iterator keeps a stack of walk states, one per
 * directory being entered, and gotoNext asks the top state for its next file, pushing a state for
 * each subdirectory and popping exhausted ones. Top-down states yield a directory before its
 * contents, bottom-up states after them. The onEnter, onLeave and onFail callbacks run as
 * directories are entered, finished or fail to list, and maxDepth caps the stack size.
 */
package talnolor

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

/**
 * maxDepth counts stack entries, with the start directory as 1; with maxDepth 1 the start's
 * children are returned but subdirectories among them are not entered.
 */
private class FileTreeWalk(private val start: File, private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN, private val onEnter: ((File) -> Boolean)?, private val onLeave: ((File) -> Unit)?, private val onFail: ((File, IOException) -> Unit)?, private val maxDepth: Int = Int.MAX_VALUE) : Sequence<File> {

    constructor(start: File, direction: FileWalkDirection) : this(start, direction, null, null, null)

    /**
     * Each call builds a fresh iterator, so the sequence can be walked more than once, and each
     * walk lists the disk again.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val state = ArrayDeque<WalkState>()

        // A start that is neither a directory nor a file yields an empty sequence.
        init {
            if (start.isDirectory)
                state.push(directoryState(start))
            else if (start.isFile)
                state.push(SingleFileState(start))
            else
                done()
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null) {
                setNext(nextFile)
            } else {
                done()
            }
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        private fun gotoNext(): File? {
            do {
                val topState = state.peek() ?: return null
                val file = topState.nextFile()

                if (file != null) {
                    // The root check stops a top-down state from pushing itself again when it
                    // returns its own directory; a directory at the depth limit is returned like a
                    // plain file.
                    if (file != topState.root && file.isDirectory && state.size < maxDepth)
                        // visiting the next directory if the file is a directory and the max depth hasn't been reached yet
                        state.push(directoryState(file))
                    else
                        return file
                } else
                // visiting the next element if we reached the end of current state
                    state.pop()
            } while (true)
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false

            private var fileList: Array<out File>? = null
            private var fileIndex = 0

            override fun nextFile(): File? {
                // If onEnter returns false the state yields nothing, so the directory and its
                // contents are skipped and onLeave is not called.
                if (!rootVisited) {
                    // the directory itself is visited before its nested files
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }
                    rootVisited = true
                    return root
                }
                if (fileList != null && fileIndex >= fileList!!.size) {
                    onLeave?.invoke(root)
                    return null
                }
                // Listing happens lazily on the second call; a null listing is reported to onFail
                // and then ends the state through onLeave, the same path as an empty directory.
                if (fileList == null) {
                    fileList = root.listFiles()
                    if (fileList == null) {
                        onFail?.invoke(root, AccessDeniedException(file = root, reason = "Cannot list files in a directory"))
                    }
                    if (fileList != null && fileList!!.isNotEmpty()) {
                        return fileList!![fileIndex++]
                    }
                    onLeave?.invoke(root)
                    return null
                }
                return fileList!![fileIndex++]
            }
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false

            private var fileList: Array<out File>? = null
            private var fileIndex = 0

            private var failed = false

            override fun nextFile(): File? {
                // The failed flag keeps a failed listing from being retried on later calls, since
                // fileList stays null.
                if (!failed && fileList == null) {
                    if (onEnter?.invoke(root) == false) {
                        return null
                    } else {
                        fileList = root.listFiles()
                        if (fileList == null) {
                            onFail?.invoke(root, AccessDeniedException(file = root, reason = "Cannot list files in a directory"))
                            failed = true
                        }
                    }
                }
                if (fileList != null && fileIndex < fileList!!.size) {
                    // first visiting all nested files, then directory itself
                    return fileList!![fileIndex++]
                }

                // The root is returned even after a failed listing; onLeave runs on the call after
                // the root has been returned.
                if (!rootVisited) {
                    rootVisited = true
                    return root
                } else onLeave?.invoke(root)
                return null
            }
        }

        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            override fun nextFile(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return root
                }
            }
        }
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private abstract class WalkState(val root: File) {
        /** Call of this function implies that current file has been processed and can be turned into the next one, if required. */
        abstract fun nextFile(): File?
    }
}
