/*
 * Resource.success, error and loading set SUCCESS, ERROR and LOADING in turn. all() returns a new
 * array in declaration order.
 */
package de.talnolor.data;

/**
 * Status codes for {@link Resource}s.
 */
public enum Status
{
    SUCCESS, ERROR, LOADING;
    public static Status[] all()
    {
        return new Status[]{
                SUCCESS,
                ERROR,
                LOADING
        };
    }
}
