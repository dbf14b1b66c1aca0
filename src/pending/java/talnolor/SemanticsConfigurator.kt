package talnolor

object SemanticsConfigurator : (zj5) -> Unit {
    /**
     * Single shared instance; each call delegates straight to xj5.j.
     */
    override fun invoke(receiver: zj5) {
        xj5.j(receiver)
    }
}
