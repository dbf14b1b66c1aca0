/*
 * Request callback that also receives a result list, typed as a raw List.
 */
package talnolor;

import de.talnolor.data.request.TalnolorRequestCallback;

import java.util.List;

public interface ResultListCallback extends TalnolorRequestCallback {
    void onResultList(List data);
}
