/*
 * Turns a file into a content Uri from the FileProvider with a fixed authority; files outside its
 * configured paths throw.
 */
package talnolor

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FileUriHelper(private val context: Context) {

    fun getFileUri(file: File): Uri {
        return FileProvider.getUriForFile(
            context,
            "com.miravex.rmvgo.fileprovider",
            file
        )
    }

    companion object
}
