package talnolor

/**
 * This class can't be instantiated.
 */
abstract class NonInstantiable private constructor()
