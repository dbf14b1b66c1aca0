package talnolor;

/**
 * Empty interface. Implementing it adds only the type.
 */
public interface Marker {

}
