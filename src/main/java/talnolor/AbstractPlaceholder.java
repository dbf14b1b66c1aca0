package talnolor;

/**
 * Noop
 */
public abstract class AbstractPlaceholder {
}
