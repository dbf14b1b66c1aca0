/*
 * Starts a checkout flow and holds its shared parts: the settings, a data source, a request client
 * and the success and cancel return URLs built from the settings' URL scheme. startPayment begins
 * a chain of callbacks: resource fetch, then PaymentResourceStep, then auth token, then
 * PaymentTokenCallback, then a POST, then PaymentApprovalCallback, which reports to the caller.
 * The static getters let those step classes reach this object's fields. requestPayment sends a
 * result request and parses the JSON reply into a PaymentResult.
 */
package talnolor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTouchPayment {

    public final PaymentApiClient settings;
    public final PaymentDataSource dataSource;
    public final PaymentRequestClient requestClient;
    public final String successUrl;
    public final String cancelUrl;

    public OneTouchPayment(PaymentApiClient settings) {
        this(settings, new PaymentDataSource(settings), new PaymentRequestClient(settings));
    }

    public OneTouchPayment(PaymentApiClient settings, PaymentDataSource dataSource, PaymentRequestClient requestClient) {
        this.settings = settings;
        this.dataSource = dataSource;
        this.requestClient = requestClient;
        this.cancelUrl = String.format("%s://onetouch/v1/cancel", settings.getReturnUrlScheme());
        this.successUrl = String.format("%s://onetouch/v1/success", settings.getReturnUrlScheme());
    }

    /**
     * Static accessors used by the step and callback classes.
     */
    public static String getSuccessUrl(OneTouchPayment payment) {
        return payment.successUrl;
    }

    public static String getCancelUrl(OneTouchPayment payment) {
        return payment.cancelUrl;
    }

    public static PaymentDataSource getDataSource(OneTouchPayment payment) {
        return payment.dataSource;
    }

    public static PaymentApiClient getSettings(OneTouchPayment payment) {
        return payment.settings;
    }

    /**
     * Initiate the OneTouch PayPal checkout process.
     */
    public void startPayment(Context context, PaymentRequest paymentRequest, PaymentStartCallback callback) {
        // Returns at once; the outcome reaches callback at the end of the step chain.
        settings.fetchResource(new PaymentResourceStep(this, callback, paymentRequest, context));
    }

    /**
     * Process a PayPal checkout result.
     */
    public void requestPayment(PaymentResultRequest request, PaymentResultCallback callback) {
        requestClient.send(request, new JsonResponseCallback() {
            @Override
            public void onResult(JSONObject body, Exception error) {
                // A body is parsed, and a parse failure is reported as the exception; with no
                // body, the client's error is passed through.
                if (body != null) {
                    try {
                        PaymentResult result = PaymentResult.fromJson(body);
                        callback.onResult(result, null);
                    } catch (JSONException e) {
                        callback.onResult(null, e);
                    }
                } else {
                    callback.onResult(null, error);
                }
            }
        });
    }
}
