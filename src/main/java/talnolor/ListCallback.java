/*
 * Declares a callback receiving a loaded list of ListCallback-typed elements.
 */
package talnolor;

import java.util.List;

public interface ListCallback {
	public void onListLoaded(List<? extends ListCallback> newList);
}
