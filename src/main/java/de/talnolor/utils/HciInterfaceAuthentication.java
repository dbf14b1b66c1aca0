package de.talnolor.utils;

/**
 * How the app authenticates at the journey-planner server: the HCI auth type ("AID" or "HASH") and its aid or hash.
 */
public class HciInterfaceAuthentication {
    public final String type;
    public final String aid;
    public final String hash;

    public HciInterfaceAuthentication(String type, String aid, String hash) {
        this.type = type;
        this.aid = aid;
        this.hash = hash;
    }
}
