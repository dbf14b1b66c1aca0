package de.talnolor.utils;

/**
 * Describes the options set in a request as one line of text (empty when nothing is to be shown),
 * as the option description views display it.
 */
public interface OptionDescriptionProvider {

    String getOptionsDescription();
}
