package talnolor

import java.io.File

object FileUtils {

    fun File.deleteRecursively(): Boolean {
        // Every file is tried; the result is false if any of them is still there.
        return walkBottomUp().fold(true) { result, file ->
            (file.delete() || !file.exists()) && result
        }
    }

    fun File.stripDots(): String {
        // Text after the last dot; empty when the name has no dot.
        return this.name.substringAfterLast('.', "")
    }
}
