package talnolor

/**
 * Describes the fade, change size and scale parts of a transition.
 *
 * The slide passed to the constructor is not kept; [slide] is always `null`.
 */
class TransitionData(
    val fade: FadeSpec? = null,
    slide: SlideSpec? = null,
    val changeSize: ChangeSizeSpec? = null,
    val scale: ScaleValue? = null
) {
    /**
     * Always null whatever the constructor got, so it never affects equality.
     */
    val slide: SlideSpec?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionData) return false
        if (this.fade != other.fade) return false
        if (this.slide != other.slide) return false
        if (this.changeSize != other.changeSize) return false
        return this.scale == other.scale
    }

    override fun hashCode(): Int {
        val fadeHash = this.fade?.hashCode() ?: 0
        val changeSizeHash = this.changeSize?.hashCode() ?: 0
        val scaleHash = this.scale?.hashCode() ?: 0
        // 961 is 31 squared; slide is left out because it is always null, e.g. all-null fields
        // hash to 0.
        return (fadeHash * 961 + changeSizeHash) * 31 + scaleHash
    }

    override fun toString(): String {
        return "TransitionData(fade=$fade, slide=${this.slide}, changeSize=${this.changeSize}, scale=${this.scale})"
    }
}
