package talnolor

/** The name the location sheet's badge row gives to [RmvProductSignet] (same constructor and members). */
typealias ProductSignet = RmvProductSignet
