package talnolor

/**
 * The library's view navigation under the name the screens hand on to what they open
 * ([BaseFragment2.createAppScope] gives the activity's).
 */
typealias ViewNavigation = de.talnolor.app.TalnolorViewNavigation
