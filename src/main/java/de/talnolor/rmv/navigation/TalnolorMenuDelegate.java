/*
 * Opens and closes a menu, optionally animated, and exposes whether it is open as LiveData.
 */
package de.talnolor.rmv.navigation;

import androidx.lifecycle.LiveData;

import de.talnolor.proguard.Keep;

@Keep
public interface TalnolorMenuDelegate {

    void openMenu(boolean animated);

    void closeMenu(boolean animated);

    LiveData<Boolean> isMenuOpened();

}
