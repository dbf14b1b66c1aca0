@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

/*
 * Joins: internal classes of libraries (Compose) under the names the app's code uses. The files that use them are
 * copies of library code and carry the same @file:Suppress (README, "Library classes under other names").
 */

// androidx.compose.foundation.layout
/** androidx.compose.foundation.layout.CrossAxisAlignment (rows' and columns' parent data) */
internal typealias CrossAxisAlignment = androidx.compose.foundation.layout.CrossAxisAlignment
