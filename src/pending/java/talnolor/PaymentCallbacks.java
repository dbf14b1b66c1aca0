package talnolor;

/**
 * Marker interface. It adds no members to CallbackBase.
 */
public interface PaymentCallbacks extends CallbackBase {
}
