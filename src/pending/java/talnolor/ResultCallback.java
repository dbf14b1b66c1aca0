/*
 * Callback reporting either an InferenceResult or an exception, each handler returning a boolean.
 */
package talnolor;

public interface ResultCallback {
    boolean onSuccess(InferenceResult result);

    boolean onError(Exception e);
}
