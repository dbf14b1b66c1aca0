/*
 * Turns app files into content URIs through AndroidX FileProvider under one fixed authority, so
 * they can be shared with other apps.
 */
package com.miravex.rmv30.data.services

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileProviderService @Inject constructor(@ApplicationContext private val context: Context) {

    fun getUriForFile(file: File): Uri {
        // FileProvider throws IllegalArgumentException if the authority has no matching provider
        // or the file lies outside its configured paths.
        return FileProvider.getUriForFile(context, AUTHORITY, file)
    }

    private companion object {
        @Deprecated("Only for use in AndroidManifest.xml")
        const val AUTHORITY = "com.miravex.rmvgo.fileprovider"
    }
}
