/*
 * Callback that receives the TaskResult when a response arrives.
 */
package talnolor;

public interface ResponseCallback {
    void onResponse(TaskResult taskResult);
}
