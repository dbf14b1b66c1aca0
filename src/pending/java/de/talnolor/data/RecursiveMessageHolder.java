package de.talnolor.data;

import java.util.List;
import de.talnolor.model.MessageHolder;

/**
 * Message holder with child elements, returned as an untyped List.
 */
public interface RecursiveMessageHolder extends MessageHolder {

    List getChildren();
}
