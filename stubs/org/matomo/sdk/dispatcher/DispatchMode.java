/*
 * Stand-in for the Matomo Android SDK's DispatchMode (not served here).
 */
package org.matomo.sdk.dispatcher;

public enum DispatchMode {
    ALWAYS, WIFI_ONLY, EXCEPTION
}
