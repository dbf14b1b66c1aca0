/*
 * Semantics block, kept as a function object, that marks a Compose node as a button and sets its
 * content description to the given text.
 */
package talnolor

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import kotlin.jvm.internal.Lambda

internal class SemanticsContentDescription(private val contentDescription: String) :
    Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
        receiver.contentDescription = contentDescription
    }
}
