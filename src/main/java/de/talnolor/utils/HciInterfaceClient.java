package de.talnolor.utils;

import android.graphics.Rect;

/**
 * The client an HCI request names: its HCI client id, app name, user agent, layout, version code and screen bounds
 * (null: unknown).
 */
public class HciInterfaceClient {
    private final String clientId;
    private final String appName;
    private final String userAgent;
    private final String clientLayout;
    private final Integer versionCode;
    private final Rect bounds;

    public HciInterfaceClient(String clientId, String appName, String userAgent, String clientLayout, Integer versionCode, Rect bounds) {
        this.clientId = clientId;
        this.appName = appName;
        this.userAgent = userAgent;
        this.clientLayout = clientLayout;
        this.versionCode = versionCode;
        this.bounds = bounds;
    }

    public String getClientID() {
        return clientId;
    }

    public String getAppname() {
        return appName;
    }

    public String getUseragent() {
        return userAgent;
    }

    public String getClientLayout() {
        return clientLayout;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public Rect getBounds() {
        return bounds;
    }
}
