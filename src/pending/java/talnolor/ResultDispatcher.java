/*
 * Declares callbacks that receive typed results, and events with their payloads.
 */
package talnolor;

public interface ResultDispatcher extends ResultSource
{

    void onResult(ResultSource.Type type, Object result);

    void onEvent(ResultSource.Type type, ResultSource.Event event, Object payload);

}
