/*
 * Holds five captured values in a two-argument lambda; each call forwards them, with the Composer
 * it receives, to ao8.c.
 */
package talnolor

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The arity of 2 given to Lambda matches the Composer and Int parameters of invoke.
 */
class ComposableInvokeLambda(
    private val block: Function0<Unit>,
    private val content: Function1<*, *>,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * changedFlags is ignored; the captured changed value is passed with bit 0x1 set.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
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
