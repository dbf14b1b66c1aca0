/*
 * Interface that returns a Resource for a type string and a Locales value.
 */
package talnolor;

public interface ResourceProvider {
    Resource getResource(String type);
    Locales getLocales();
}
