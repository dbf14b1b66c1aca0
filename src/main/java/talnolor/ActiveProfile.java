package talnolor;

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import java.util.UUID;

/**
 * A connection-option profile: a named set of connection request params the user saved to apply again
 * (ProfileStorage's stores keep them). The fields they read, a profile started from the current params, and the
 * params replaced in place.
 */
public class ActiveProfile {

    /** Shown to the user; null or empty for a profile without a name. */
    public String name;

    public TalnolorConnectionRequestParams requestParams;

    /** When the profile was started, in milliseconds since the epoch. */
    public long createTime;

    /** Stays with the profile for its life; the stores find a profile by it. */
    public String id;

    /** The key the profile is stored under: its id when it is started. */
    public String key;

    /** A new profile without a name, from [params]: a new id, the current time. */
    public ActiveProfile(TalnolorConnectionRequestParams params) {
        this.requestParams = params;
        this.createTime = System.currentTimeMillis();
        this.id = UUID.randomUUID().toString();
        this.key = this.id;
    }

    /** The profile's params, as ConnectionOptionsFragment names them. */
    public TalnolorConnectionRequestParams getParams() {
        return requestParams;
    }

    /** Replaces the profile's params with [params]; name, id and creation time stay. */
    public void updateParams(TalnolorConnectionRequestParams params) {
        this.requestParams = params;
    }
}
