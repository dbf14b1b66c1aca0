/*
 * Holds nothing beyond a public no-argument constructor.
 */
package de.talnolor.spf.service;

public final class ProvidersKt {
    public ProvidersKt() {
    }
}
