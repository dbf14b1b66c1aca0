/*
 * Wraps a no-argument action as a Lambda whose invoke runs it.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class InvokeDelegateLambda(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		action()
	}
}
