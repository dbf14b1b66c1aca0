/*
 * Base for connectors that tie an Activity to one ticketing library, named by TicketLib.
 * Subclasses start and show the library, say which links they can handle and react to result
 * codes.
 */
package de.talnolor.ticketing;

import android.app.Activity;

public abstract class TicketLibConnector {

    public Activity activity;
    public TicketLibConnector(Activity activity) {
        this.activity = activity;
    }


    public abstract void start(Object... args);
    public abstract TicketLib getTicketLib();
    public void onStop(){};
    public abstract void show(Object... args);
    public abstract boolean canHandle(String uriString, String deepLink);
    /**
     * Reports unsupported unless a subclass overrides it.
     */
    public boolean isSupported(){ return false;}
    public abstract void onStateChanged(int resultCode);


    /**
     * The ticketing libraries a {@link TicketLibConnector} can be backed by.
     */
    public enum TicketLib{
        HANSECOM_HANDY_TICKET,
        WEB,
        BYTEMARK;

        /**
         * Builds a new array on each call, so a caller's changes never reach other callers.
         */
        public static TicketLib[] getAll(){
            return new TicketLib[]{
                    HANSECOM_HANDY_TICKET,
                    WEB,
                    BYTEMARK
            };
        }
    }

}
