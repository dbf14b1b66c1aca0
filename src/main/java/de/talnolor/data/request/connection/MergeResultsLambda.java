/*
 * Merges the per-request results of a multi-source connection search into one ConnectionState. The
 * loading flag, the more-menu item and the error event come only from results whose request id is
 * in the repository's current group configuration. The merged holder is built from every result
 * that has a holder. That holder also seeds the repository's sort state when it has none yet. In
 * debug builds the results are logged with the merged connection count.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.ConnectionHolder;
import de.talnolor.data.request.connection.groups.MultiSourceConnectionHolder;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.livedata.Event;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import talnolor.ContinuationLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@DebugMetadata(c = "de.talnolor.data.request.connection.MultiSourceConnectionRepository$mergeResults$2", f = "MultiSourceConnectionRepository.kt", l = {}, m = "invokeSuspend")
public final class MergeResultsLambda extends ContinuationLambda implements Function2<Object, Object, Object> {
    // Snapshot of the per-request results captured at construction; create hands the same array to
    // each new instance.
    public final MultiSourceConnectionRepository.RequestResult[] $results;
    // Repository whose group configuration and sort state are read, and possibly updated, during
    // the merge.
    public final MultiSourceConnectionRepository this$0;

    public MergeResultsLambda(MultiSourceConnectionRepository multiSourceConnectionRepository, Continuation continuation, MultiSourceConnectionRepository.RequestResult[] requestResultArr) {
        super(2, continuation);
        this.$results = requestResultArr;
        this.this$0 = multiSourceConnectionRepository;
    }

    // Builds a fresh instance bound to the given continuation through create and runs its body at
    // once; create ignores the first argument.
    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MergeResultsLambda) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiSourceConnectionRepository.RequestResult[] requestResultArr = this.$results;
        return new MergeResultsLambda(this.this$0, continuation, requestResultArr);
    }

    @Override
    public final Object invokeSuspend(Object results) {
        // The body never suspends, so the returned marker is discarded and the merge runs straight
        // through to its result.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(results);

        final MultiSourceConnectionRepository multiSourceConnectionRepository = this.this$0;
        // only the results of requests that belong to the current configuration
        ArrayList<MultiSourceConnectionRepository.RequestResult> configuredResults = new ArrayList<>();
        for (MultiSourceConnectionRepository.RequestResult requestResult : this.$results) {
            if (multiSourceConnectionRepository.getGroupConfiguration().getRequestIds().contains(requestResult.requestId)) {
                configuredResults.add(requestResult);
            }
        }
        ArrayList<ConnectionState> states = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(configuredResults, 10));
        for (MultiSourceConnectionRepository.RequestResult requestResult : configuredResults) {
            states.add(requestResult.result);
        }

        // Example: configured result A is loading and B has finished with an error; active becomes
        // true, so the event step below passes nothing on even though B carries one.
        boolean active = false;
        for (ConnectionState result : states) {
            if (result.getLoading()) {
                active = true;
                break;
            }
        }

        ConnectionState.MoreMenuItem moreMenuItem;
        // No configured results give PASSIVE. Otherwise a single INCOMPLETE result makes the whole
        // merge INCOMPLETE, and the item is COMPLETE only when none is.
        if (states.isEmpty()) {
            moreMenuItem = ConnectionState.MoreMenuItem.PASSIVE;
        } else {
            moreMenuItem = ConnectionState.MoreMenuItem.COMPLETE;
            for (ConnectionState result : states) {
                if (result.getMoreMenuItem() == ConnectionState.MoreMenuItem.INCOMPLETE) {
                    moreMenuItem = ConnectionState.MoreMenuItem.INCOMPLETE;
                    break;
                }
            }
        }

        // an event is only passed on when nothing is active and every result carries one
        Event event = null;
        // With no configured results, allHaveEvent stays true but the second loop finds nothing,
        // so event stays null. When several results have errors, the first configured result's
        // error wins.
        if (!active) {
            boolean allHaveEvent = true;
            for (ConnectionState result : states) {
                if (result.getError() == null) {
                    allHaveEvent = false;
                    break;
                }
            }
            if (allHaveEvent) {
                for (ConnectionState result : states) {
                    if (result.getError() != null) {
                        event = result.getError();
                        break;
                    }
                }
            }
        }

        // Unlike the steps above, pairing runs over all results, including those outside the
        // configuration; pairs without a holder are dropped next.
        ArrayList arrayList = new ArrayList(this.$results.length);
        for (MultiSourceConnectionRepository.RequestResult requestResult : this.$results) {
            arrayList.add(new Pair<>(requestResult.requestId, requestResult.result.getHolder()));
        }
        ArrayList filteredDestination = new ArrayList<>();
        for (Object pair : arrayList) {
            if (((Pair) pair).getSecond() != null) {
                filteredDestination.add(pair);
            }
        }
        // toMap keeps the last holder for a repeated request id. When no result has a holder the
        // map is null, and so are the merged holder and the request params.
        Map mapFromPairs = filteredDestination.isEmpty() ? null : MapsKt.toMap(filteredDestination);
        TalnolorConnectionRequestParams requestParams = null;
        if (mapFromPairs != null) {
            ArrayList arrayList2 = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) mapFromPairs.entrySet()) {
                ConnectionHolder connectionHolder = (ConnectionHolder) entry.getValue();
                TalnolorConnectionRequestParams requestParams2 = connectionHolder != null ? connectionHolder.getRequestParams() : null;
                if (requestParams2 != null) {
                    arrayList2.add(requestParams2);
                }
            }

            // The request params of the first holder in map order that has any become the merged
            // params. The copy constructor rebuilds them through serialization, so clearing the
            // variant leaves the source holder's params unchanged.
            TalnolorConnectionRequestParams talnolorRequestParams = (TalnolorConnectionRequestParams) CollectionsKt.firstOrNull(CollectionsKt.toList(arrayList2));
            if (talnolorRequestParams != null) {
                TalnolorConnectionRequestParams copy = new TalnolorConnectionRequestParams(talnolorRequestParams);
                copy.setRequestVariant(null);
                requestParams = copy;
            }
        }

        MultiSourceConnectionHolder multiSourceConnectionHolder = null;
        if (mapFromPairs != null) {
            multiSourceConnectionHolder = new MultiSourceConnectionHolder(requestParams, multiSourceConnectionRepository.getGroupConfiguration(), mapFromPairs);
        }
        // The sort state is seeded only while it is empty, so the first merge that yields a holder
        // sets its sort type and later merges leave any value already set in place.
        if (multiSourceConnectionRepository.getSortState().getValue() == null) {
            multiSourceConnectionRepository.getSortState().setValue(multiSourceConnectionHolder != null ? multiSourceConnectionHolder.getSortType() : null);
        }
        if (AppUtils.isDebug()) {
            // The count passed to the log is 0 when no holder was merged.
            multiSourceConnectionRepository.logResults(this.$results, multiSourceConnectionHolder != null ? multiSourceConnectionHolder.getConnectionCount() : 0);
        }
        return new ConnectionState(active, multiSourceConnectionHolder, event, moreMenuItem);
    }
}
