/*
 * Pairs a Status with optional data and a message. The factories set the status, and only error
 * supplies a message, so success and loading results carry a null message.
 */
package de.talnolor.data;

public class Resource<T>
{
    public final Status status;

    public final T data;

    public final CharSequence message;

    public Resource(Status status, T data, CharSequence message)
    {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data)
    {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(CharSequence msg, T data)
    {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data)
    {
        return new Resource<>(Status.LOADING, data, null);
    }
}
