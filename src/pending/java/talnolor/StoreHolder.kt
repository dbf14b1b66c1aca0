/*
 * Creates a top-level state holder whose initial state is StoreState().
 */
package talnolor

val store = createStateHolder { StoreState() }
