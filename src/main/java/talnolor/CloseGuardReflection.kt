/*
 * Wraps the Android dalvik.system.CloseGuard API through reflection, so leak tracking works where
 * the class exists and does nothing where it does not. Factory.create looks up the three methods
 * once. open then fetches a guard, marks it open with the closer label and returns it, or returns
 * null on any failure. The caller keeps that guard and later passes it to warnIfOpen, which asks
 * CloseGuard to warn if the resource was never closed.
 */
package talnolor

import java.lang.reflect.Method

class CloseGuardReflection(
    getMethod: Method?,
    openMethod: Method?,
    warnIfOpenMethod: Method?
) {
    val getMethod: Method?
    val openMethod: Method?
    val warnIfOpenMethod: Method?

    init {
        this.getMethod = getMethod
        this.openMethod = openMethod
        this.warnIfOpenMethod = warnIfOpenMethod
    }

    fun open(closer: String): Any? {
        var result: Any? = null
        if (getMethod != null) {
            try {
                val cg: Any? = getMethod.invoke(null)
                // create sets all three methods or none of them, so openMethod is non-null
                // whenever getMethod is; any exception here leaves result null.
                openMethod!!.invoke(cg, closer)
                result = cg
            } catch (unused: Exception) {
            }
        }
        return result
    }

    fun warnIfOpen(cg: Any?): Boolean {
        if (cg == null) {
            return false
        }
        try {
            // A null guard means open failed or CloseGuard is unavailable; true is returned only
            // when the warning call itself succeeds.
            warnIfOpenMethod!!.invoke(cg)
            return true
        } catch (unused: Exception) {
        }
        return false
    }

    companion object Factory {
        // Looks up the platform CloseGuard by reflection; all methods stay null when unavailable
        fun create(): CloseGuardReflection {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val cgClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = cgClass.getMethod("get")
                openMethod = cgClass.getMethod("open", String::class.java)
                warnIfOpenMethod = cgClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                getMethod = null
                openMethod = null
                warnIfOpenMethod = null
            }
            return CloseGuardReflection(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
