package talnolor

/**
 * A list kept in one object.
 */
class ListHolder(val items: ArrayList<Any?>)
