@file:JvmName("ClassNameUtils")

package de.talnolor.utils

/** The class this string names, or null if it cannot be loaded. */
fun String.tryGetClass(): Class<*>? = tryGetClass(this)
