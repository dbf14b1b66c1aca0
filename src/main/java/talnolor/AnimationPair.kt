package talnolor

/** The two animations of a view around an expandable map: [hide] runs when the map expands, [show] when it collapses. */
data class AnimationPair(val hide: AnimatorFactory, val show: AnimatorFactory)
