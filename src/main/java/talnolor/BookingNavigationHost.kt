package talnolor

/**
 * An activity that shows booking and ticket screens on its own view [navigation]; null while it has none.
 */
interface BookingNavigationHost {
    val navigation: ViewNavigation?
}
