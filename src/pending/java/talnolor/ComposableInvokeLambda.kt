package talnolor

import kotlin.jvm.internal.Lambda

class ComposableInvokeLambda(
    private val block: Function0<Unit>,
    private val content: Function1<*, *>,
    private val modifier: rw3,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<zn0, Int, Unit> {

    /**
     * changedFlags is ignored; the captured changed value is passed with bit 0x1 set.
     */
    override fun invoke(composer: zn0, changedFlags: Int) {
        ao8.c(
            block,
            content,
            modifier,
            composer,
            s15.a(changed or 0x1),
            defaultFlags
        )
    }
}
