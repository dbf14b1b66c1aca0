/*
 * Holds any object weakly, so it can still be garbage collected.
 */
package talnolor

import java.lang.ref.WeakReference

class WeakValueReference(reference: Any): WeakReference<Any>(reference)
