/*
 * Final step of the start flow: turns the POST response into a PaymentStartResult for the caller.
 * It reads the redirect URL from the response, takes the token from the query parameter that fits
 * the request kind, and adds custom data and the approval URL.
 */
package talnolor;

import android.net.Uri;

import org.json.JSONException;

public class PaymentApprovalCallback implements HttpResponseCallback {

    public final PaymentTokenCallback tokenCallback;
    /**
     * Set by PaymentTokenCallback; true when the request is a BillingAgreementRequest.
     */
    public final boolean isGbPayment;
    public final AuthToken token;

    public PaymentApprovalCallback(PaymentTokenCallback tokenCallback, boolean isGbPayment, AuthToken token) {
        this.tokenCallback = tokenCallback;
        this.isGbPayment = isGbPayment;
        this.token = token;
    }

    @Override
    public void onResult(String response, Exception error) {
        if (response != null) {
            PaymentResourceStep step = tokenCallback.resourceStep;
            try {
                // The result starts with the request and the success URL, so it is returned even
                // when the response has no redirect URL.
                PaymentStartResult result = new PaymentStartResult(step.paymentRequest).successUrl(OneTouchPayment.getSuccessUrl(step.owner));
                ApprovalResponse redirectUrl = ApprovalResponse.fromJson(response);
                String url = redirectUrl.getRedirectUrl();
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    // Billing-agreement flows read "ba_token" and others read "token".
                    String param = uri.getQueryParameter(isGbPayment ? "ba_token" : "token");
                    // Custom data supplied with the request wins; otherwise it is collected
                    // through the data source with the auth token and the request's data key.
                    String customData = step.paymentRequest.getCustomData() != null ?
                        step.paymentRequest.getCustomData() :
                        OneTouchPayment.getDataSource(step.owner).collectData(step.context, token, step.paymentRequest.getDataKey());
                    // Token and custom data are set only when the parameter exists, while
                    // approvalUrl is set for any redirect URL.
                    if (param != null) {
                        result.token(param).customData(customData);
                    }
                    result.approvalUrl(uri.toString());
                }
                step.callback.onResult(result, null);
            } catch (JSONException e) {
                // A response that cannot be parsed ends the flow with that exception.
                step.callback.onResult(null, e);
            }
        } else {
            // A failed POST passes its error straight to the caller.
            tokenCallback.resourceStep.callback.onResult(null, error);
        }
    }
}
