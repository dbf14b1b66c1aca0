/*
 * Wraps an Android Context in an object that exposes it as a read-only property.
 */
package talnolor

import android.content.Context

class ContextHolder(val context:Context)
