package de.talnolor.app.menu

/** Opens and closes the menu a navigation menu view is shown in (the side drawer); its entries close it when tapped. */
interface MenuActionDelegate {
    fun showMenu()

    fun hideMenu()
}
