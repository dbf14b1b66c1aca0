/*
 * Sealed ticket fragment base; every subclass must implement createInstance.
 */
package talnolor

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
sealed class TicketBaseFragment : TicketFragmentBase(), TicketFragmentContract {
    abstract fun createInstance(): TicketBaseFragment
}
