package de.talnolor.app.menu.entries;

import android.app.PendingIntent;

/**
 * A menu entry that can be tapped: it sends its onClickIntent if it has one, else the menu navigates to its tag.
 */
public interface ClickableMenuEntry {
    PendingIntent getOnClickIntent();
}
