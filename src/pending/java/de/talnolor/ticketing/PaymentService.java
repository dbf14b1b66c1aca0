package de.talnolor.ticketing;

import android.app.Activity;
import android.content.Context;

import talnolor.Continuation;
import talnolor.Result;

/**
 * Asynchronous calls hand their outcome to the given continuation; the declared return type is
 * Object.
 */
public interface PaymentService {
    public void onCreate(Context context);
    public String getPaymentServiceKey();

    Object pay_BWLJW6A(Activity activity, String orderId, String jsonData, Continuation<? super Result> continuation);

    public Object testPaymentAvailable(String difGroup, Continuation<? super Boolean> callback);
}
