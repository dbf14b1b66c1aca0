package de.talnolor.data.dummy;

import de.talnolor.data.Message;
import de.talnolor.data.MessageHolder;

/**
 * Base of the dummy data classes: they hold no messages.
 */
public abstract class DummyMessageHolder implements MessageHolder {

    @Override
    public int getMessageCount() {
        return 0;
    }

    @Override
    public Message getMessage(int index) {
        throw new IndexOutOfBoundsException("No messages: " + index);
    }
}
