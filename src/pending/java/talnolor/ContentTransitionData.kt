package talnolor

class ContentTransitionData(
    val targetContentEnter: bt1,
    val initialContentExit: vw1,
    initialProgress: Float = 0f,
    var sizeTransform: gr5? = yd.d()
) {
    /**
     * progress reads this state, which starts at initialProgress.
     */
    private val progressState = wt4.a(initialProgress)
    val progress get() = progressState.c()
}
