package talnolor;

import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

/**
 * Room type converter of the history database: connection request params are stored in the params column as their
 * serialized text.
 */
public final class HistoryConverter {

    /** Null for null text or text that no longer reads as connection request params. */
    public TalnolorConnectionRequestParams toConnectionRequestParams(String serialized) {
        return (TalnolorConnectionRequestParams) TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams.class, serialized);
    }

    public String fromConnectionRequestParams(TalnolorConnectionRequestParams params) {
        return params == null ? null : params.serialize();
    }
}
