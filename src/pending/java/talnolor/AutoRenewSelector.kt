package talnolor

object AutoRenewSelector : (Subscription) -> Boolean? {
    override fun invoke(subscription: Subscription): Boolean? {
        // Returns the value as is; null stays null.
        return subscription.transferable;
    }
}
