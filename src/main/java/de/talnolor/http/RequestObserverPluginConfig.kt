/*
 * Holds the observer that installRequestObserver hands to the request plugin.
 */
package de.talnolor.http

internal class RequestObserverPluginConfig {
    var observer: RequestObserver? = null
}
