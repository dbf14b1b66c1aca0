package de.talnolor.data.history;

import androidx.annotation.IntDef;

import de.talnolor.data.Connection;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents an entry in the {@link ConnectionHistoryRepository}.
 */
public interface ConnectionHistoryItem extends HistoryItem<Connection> {

    /**
     * A connection can have different roles, given as bit flags: it can be the active connection,
     * a saved trip, or both.
     */
    int ROLE_ACTIVE = 1;
    /**
     * Flags may be ORed: ROLE_ACTIVE | ROLE_SAVED_TRIP = 3 marks a connection that holds both
     * roles.
     */
    int ROLE_SAVED_TRIP = 2;

    /**
     * flag = true lets lint accept ORed combinations of the roles.
     */
    @IntDef(flag = true, value = {
            ROLE_ACTIVE,
            ROLE_SAVED_TRIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionRoles {
    }

    /**
     * Get the connection request params
     */
    TalnolorConnectionRequestParams getRequest();

    /**
     * @return the request timestamp
     */
    MyCalendar getRequestTimestamp();

    /**
     * @return true, if the connection lies in the past.
     */
    boolean isExpired();

    boolean hasRoles(@ConnectionRoles int roleFlags);

    @ConnectionRoles
    int getRoles();

    public static final Companion companion = Companion.instance;
    final class Companion {
        private Companion () {}

        public static final Companion instance = new Companion();

        /**
         * These constants are taken from the interface constants, so they follow any change made
         * there.
         */
        public static final int ROLE_ACTIVE = ConnectionHistoryItem.ROLE_ACTIVE;
        public static final int ROLE_SAVED_TRIP = ConnectionHistoryItem.ROLE_SAVED_TRIP;
    }
}
