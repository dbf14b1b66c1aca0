/*
 * Keeps a persisted history of connection request parameters, keyed by start and target plus a
 * hash of the parameters. It accepts only requests for which isAllFavorable holds.
 */
package de.talnolor.data.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.app.SimpleConfig;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

public class ConnectionRequestParamsHistoryRepository extends PersistedHistoryRepository<TalnolorConnectionRequestParams> {

    public ConnectionRequestParamsHistoryRepository() {
        super(new ConnectionRequestParamsHistoryStore());
    }

    @Override
    public final String getKey(@NonNull TalnolorConnectionRequestParams item) {
        // Without both a start and a target location the key is the empty string. Otherwise it
        // joins both location history keys and hashCodeFor with newlines. The flag argument is 512
        // when HISTORY_STORE_REQUEST_OPTIONS is false (default true), else 0, ORed with a fixed
        // mask.
        return item.getStartLocation() != null && item.getTargetLocation() != null ? item.getStartLocation().getHistoryKey() + "\n" + item.getTargetLocation().getHistoryKey() + "\n" + item.hashCodeFor((SimpleConfig.getCurrent().getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512) | 0x39cf) : "";
    }

    @Override
    public final boolean isAccepted(@NonNull TalnolorConnectionRequestParams item) {
        return item.isAllFavorable();
    }

    @Override
    public final MutableHistoryItem<TalnolorConnectionRequestParams> createItem(@NonNull TalnolorConnectionRequestParams item, @Nullable HistoryItem<TalnolorConnectionRequestParams> old) {
        // A new parameter object, built with a flag value chosen from the same setting, is stored
        // instead of the caller's instance.
        return super.createItem(new TalnolorConnectionRequestParams(item, (SimpleConfig.getCurrent().getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true) ? 0 : 512) | 0x38cf), old);
    }

}
