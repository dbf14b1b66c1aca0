package talnolor

/**
 * Readers get null until a provider supplies a value.
 */
val LocalSlot: gx4 = uw3.a { null }
