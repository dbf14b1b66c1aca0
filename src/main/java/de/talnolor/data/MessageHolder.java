package de.talnolor.data;

/**
 * Holder of a list of messages, read by index (connections, sections, stops, tariffs, ...).
 */
public interface MessageHolder {

    int getMessageCount();

    Message getMessage(int index);
}
