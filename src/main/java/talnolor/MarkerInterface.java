/*
 * Interface that declares no methods; implementing it adds only the type.
 */
package talnolor;

public interface MarkerInterface {

}
