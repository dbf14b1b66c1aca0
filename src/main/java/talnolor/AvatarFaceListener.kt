package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Shows the drawable of a [DrawableResult] as avatar face of the fragment's drag and drop layout.
 */
internal class AvatarFaceListener(
    private val fragment: DialRequestFragment
) : Lambda<Unit>(1), (DrawableResult) -> Unit {
    /**
     * Arity 1 in the Lambda base matches this single DrawableResult parameter.
     */
    override fun invoke(result: DrawableResult) {
        fragment.dragAndDropLayout.setAvatarFace(result.drawable)
    }
}
