/*
 * Stand-in for the Matomo Android SDK's Dispatcher interface (not served here): what a tracker hands its events to.
 */
package org.matomo.sdk.dispatcher;

import java.util.List;

import org.matomo.sdk.TrackMe;

public interface Dispatcher {
    int getConnectionTimeOut();

    void setConnectionTimeOut(int timeOut);

    long getDispatchInterval();

    void setDispatchInterval(long dispatchInterval);

    boolean getDispatchGzipped();

    void setDispatchGzipped(boolean dispatchGzipped);

    DispatchMode getDispatchMode();

    void setDispatchMode(DispatchMode dispatchMode);

    boolean forceDispatch();

    void forceDispatchBlocking();

    void clear();

    void submit(TrackMe trackMe);

    List<Packet> getDryRunTarget();

    void setDryRunTarget(List<Packet> dryRunTarget);
}
