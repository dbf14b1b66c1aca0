/*
 * Assigns the payload directly to the view model's payload field.
 */
package talnolor;

public abstract class PayloadBinder {
    public static void bindPayload(ProductSelectViewModel payloadViewModel, Payload payload) {
        payloadViewModel.payload = payload;
    }
}
