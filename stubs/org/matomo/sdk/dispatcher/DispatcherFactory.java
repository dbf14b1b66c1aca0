/*
 * Stand-in for the Matomo Android SDK's DispatcherFactory (not served here).
 */
package org.matomo.sdk.dispatcher;

import org.matomo.sdk.Tracker;

public interface DispatcherFactory {
    Dispatcher build(Tracker tracker);
}
