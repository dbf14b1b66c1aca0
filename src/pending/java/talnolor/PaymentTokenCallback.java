/*
 * Second step: with an auth token, it picks the endpoint for the request kind, builds the body
 * with the success and cancel URLs, and POSTs it, handing the reply to PaymentApprovalCallback.
 */
package talnolor;

import org.json.JSONException;

public class PaymentTokenCallback implements AuthTokenCallback {

    public final PaymentResourceStep resourceStep;
    public final PaymentResource resource;

    public PaymentTokenCallback(PaymentResourceStep resourceStep, PaymentResource resource) {
        this.resourceStep = resourceStep;
        this.resource = resource;
    }

    @Override
    public void onResult(AuthToken token, Exception error) {
        // Without a token the flow ends here with the given error.
        if (token == null) {
            resourceStep.callback.onResult(null, error);
            return;
        }
        boolean isGbPayment = resourceStep.paymentRequest instanceof BillingAgreementRequest;
        try {
            // For example, a billing-agreement request posts to
            // "/v1/paypal_hermes/setup_billing_agreement".
            String path = String.format("/v1/%s", isGbPayment ?
                    "paypal_hermes/setup_billing_agreement" :
                    "paypal_hermes/create_payment_resource");
            String data = resourceStep.paymentRequest.createRequestBody(token, resource,
                    OneTouchPayment.getSuccessUrl(resourceStep.owner),
                    OneTouchPayment.getCancelUrl(resourceStep.owner));
            // The token and the request kind are passed on for reading the approval response.
            OneTouchPayment.getSettings(resourceStep.owner).sendPost(path, data, new PaymentApprovalCallback(this, isGbPayment, token));
        } catch (JSONException e) {
            resourceStep.callback.onResult(null, e);
        }
    }
}
