package talnolor

/** The base of a booking's state as a booking screen tracks it ([BookingState]). */
abstract class BookingStateBase
