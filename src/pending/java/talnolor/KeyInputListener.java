/*
 * Callback interface for changes to the selected index, the current item and the item list, and
 * for raw key events.
 */
package talnolor;

import android.view.KeyEvent;

import java.util.List;

public interface KeyInputListener {
  void onIndexChanged(int index);

  void onItemChanged(ListItem currItem);

  void onItemsChanged(List listItem);

  void onKeyEvent(KeyEvent keyEvent);
}
