package talnolor

/** The screen of the library's start stack, its home screen. */
typealias StartStackScreen = HomeScreenFragment
