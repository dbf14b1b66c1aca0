package haf

/** Thrown where a state is reached that only a programming mistake can produce. */
class ProgrammerErrorException(message: String) : RuntimeException(message)
