package haf

import talnolor.TalnolorViewFragment

/**
 * A screen to show: [talnolor.NavigationStackManager.dispatch] adds it under the operation its entry names.
 */
class ScreenAction(val screen: TalnolorViewFragment)
