/*
 * Carries the five navigation arguments for a web view screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. title and urlOrData are required,
 * baseUrl defaults to null, and the two flags default to false. toBundle pairs with fromBundle,
 * and toSavedStateHandle pairs with fromSavedStateHandle. The key names must stay identical within
 * each pair: otherwise a round trip throws IllegalArgumentException for the required values and
 * silently resets the optional ones.
 */
package com.miravex.rmv30.ui.more

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val title: String,
    val urlOrData: String,
    val baseUrl: String? = null,
    val allLinksExternal: Boolean = false,
    val allowFileAccess: Boolean = false
) : NavArgs {
    /**
     * Writes every field, including a null baseUrl, so fromBundle finds the key present and reads
     * null back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("urlOrData", this.urlOrData)
        result.putString("baseUrl", this.baseUrl)
        result.putBoolean("allLinksExternal", this.allLinksExternal)
        result.putBoolean("allowFileAccess", this.allowFileAccess)
        return result
    }

    /**
     * Stores the flags as non-null Boolean values, so reading this handle back through
     * fromSavedStateHandle never hits its null checks.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        result.set("urlOrData", this.urlOrData)
        result.set("baseUrl", this.baseUrl)
        result.set("allLinksExternal", this.allLinksExternal)
        result.set("allowFileAccess", this.allowFileAccess)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Set before any read so that values unparcelled from the bundle resolve against this
            // app's class loader.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            // Required: a missing key and a key mapped to null both throw, while an empty string
            // passes.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __urlOrData : String?
            if (bundle.containsKey("urlOrData")) {
                __urlOrData = bundle.getString("urlOrData")
                if (__urlOrData == null) {
                    throw IllegalArgumentException("Argument \"urlOrData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlOrData\" is missing and does not have an android:defaultValue")
            }
            // Optional: an absent key and a stored null both yield null.
            val __baseUrl : String?
            if (bundle.containsKey("baseUrl")) {
                __baseUrl = bundle.getString("baseUrl")
            } else {
                __baseUrl = null
            }
            // An absent key falls back to false, the same default as the constructor, and
            // getBoolean also returns false for a key that holds a non-boolean value.
            val __allLinksExternal : Boolean
            if (bundle.containsKey("allLinksExternal")) {
                __allLinksExternal = bundle.getBoolean("allLinksExternal")
            } else {
                __allLinksExternal = false
            }
            val __allowFileAccess : Boolean
            if (bundle.containsKey("allowFileAccess")) {
                __allowFileAccess = bundle.getBoolean("allowFileAccess")
            } else {
                __allowFileAccess = false
            }
            return WebViewFragmentArgs(__title, __urlOrData, __baseUrl, __allLinksExternal, __allowFileAccess)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            // Applies the same required and optional rules as fromBundle, reading values with the
            // handle's generic get.
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __urlOrData : String?
            if (savedStateHandle.contains("urlOrData")) {
                __urlOrData = savedStateHandle["urlOrData"]
                if (__urlOrData == null) {
                    throw IllegalArgumentException("Argument \"urlOrData\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urlOrData\" is missing and does not have an android:defaultValue")
            }
            val __baseUrl : String?
            if (savedStateHandle.contains("baseUrl")) {
                __baseUrl = savedStateHandle["baseUrl"]
            } else {
                __baseUrl = null
            }
            // Unlike the Bundle path, a key that is present with a null value throws here instead
            // of becoming false, and only an absent key gives false. For example, allLinksExternal
            // set to null fails, while having no allLinksExternal entry yields false.
            val __allLinksExternal : Boolean?
            if (savedStateHandle.contains("allLinksExternal")) {
                __allLinksExternal = savedStateHandle["allLinksExternal"]
                if (__allLinksExternal == null) {
                    throw IllegalArgumentException("Argument \"allLinksExternal\" of type boolean does not support null values")
                }
            } else {
                __allLinksExternal = false
            }
            val __allowFileAccess : Boolean?
            if (savedStateHandle.contains("allowFileAccess")) {
                __allowFileAccess = savedStateHandle["allowFileAccess"]
                if (__allowFileAccess == null) {
                    throw IllegalArgumentException("Argument \"allowFileAccess\" of type boolean does not support null values")
                }
            } else {
                __allowFileAccess = false
            }
            return WebViewFragmentArgs(__title, __urlOrData, __baseUrl, __allLinksExternal, __allowFileAccess)
        }
    }
}
