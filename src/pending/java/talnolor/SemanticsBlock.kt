/*
 * Applies semantics for a progress-style element. It sets the content description to labelProvider
 * applied to progress when both are non-null. It also registers a setProgress action built from
 * maxLines, items, valueProvider and action.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.setProgress
import kotlin.jvm.internal.Lambda

class SemanticsBlock(
	val labelProvider: ((Double) -> String?)?,
	val progress: Double,
	val maxLines: Int,
	val items: List<Double>,
	val valueProvider: (Double) -> Unit,
	val action: () -> Unit
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
	override operator fun invoke(receiver: SemanticsPropertyReceiver) {
		labelProvider?.invoke(progress)
			?.let { receiver.contentDescription = it }
		receiver.setProgress(action = BlockContent(maxLines, items, valueProvider, action))
	}
}
