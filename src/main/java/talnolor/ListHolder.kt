package talnolor

/**
 * A list kept in one object. Declared nowhere in the first commit; written from its caller
 * (`ListHolder(ArrayList())` in RmvAlarmOptionsResult), which only creates it.
 */
class ListHolder(val items: ArrayList<Any?>)
