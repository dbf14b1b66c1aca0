/*
 * Extends MessageHolder with a list of child holders, which may be of any MessageHolder subtype.
 */
package de.talnolor.data;

import java.util.List;

public interface RecursiveMessageHolder extends MessageHolder {

    List<? extends MessageHolder> getChildMessageHolders();
}
