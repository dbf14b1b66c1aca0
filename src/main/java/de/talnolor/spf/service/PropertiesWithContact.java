/*
 * Declares a single accessor for types that expose a provider contact.
 */
package de.talnolor.spf.service;

public interface PropertiesWithContact {
    ProviderContact getContact();
}
