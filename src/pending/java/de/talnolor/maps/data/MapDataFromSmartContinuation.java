/*
 * Holds the suspended state of the three-argument MapData.Companion.from: the label, smart
 * location, LocationParamsType and last result. On resume it stores the result, sets label's top
 * bit through Integer.MIN_VALUE and re-enters from with null arguments, passing itself as the
 * continuation.
 */
package de.talnolor.maps.data;

import de.talnolor.data.history.SmartLocation;
import de.talnolor.maps.LocationParamsType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import talnolor.SuspendContinuation;

@DebugMetadata(c = "de.talnolor.maps.data.MapData$Companion", f = "MapData.kt", l = {153}, m = "from")
public final class MapDataFromSmartContinuation extends SuspendContinuation {

    public int label;
    public SmartLocation smartLocation;
    public LocationParamsType locationParamsType;
    public Object result;
    public final MapData.Companion outer;

    public MapDataFromSmartContinuation(MapData.Companion companion, Continuation continuation) {
        super(continuation);
        this.outer = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return outer.from(null, null, null, this);
    }
}
