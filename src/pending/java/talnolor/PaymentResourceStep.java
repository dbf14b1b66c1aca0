/*
 * First step after startPayment: on a fetched resource it requests an auth token, passing itself
 * and the resource forward; on failure it reports the error to the caller.
 */
package talnolor;

import android.content.Context;

public class PaymentResourceStep implements ResourceCallback {

    public final OneTouchPayment owner;
    public final PaymentStartCallback callback;
    public final PaymentRequest paymentRequest;
    public final Context context;

    public PaymentResourceStep(OneTouchPayment owner, PaymentStartCallback callback, PaymentRequest paymentRequest, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.paymentRequest = paymentRequest;
        this.context = context;
    }

    @Override
    public void onResult(PaymentResource response, Exception error) {
        if (response != null) {
            // The resource travels with the token callback so that step can build the request
            // body.
            OneTouchPayment.getSettings(owner).fetchAuthToken(new PaymentTokenCallback(this, response));
        } else {
            callback.onResult(null, error);
        }
    }
}
