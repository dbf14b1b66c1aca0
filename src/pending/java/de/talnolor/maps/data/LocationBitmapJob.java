/*
 * Wraps one call to GraphicUtils.getBitmapOrNull as a two-argument suspend lambda that completes
 * in a single step, returning its result for the stored context and params.radiusMeters. create
 * copies the job onto a new continuation. invoke builds such a copy and runs its body at once, so
 * each invocation has its own continuation.
 */
package de.talnolor.maps.data;

import android.content.Context;

import de.talnolor.utils.GraphicUtils;

import kotlin.coroutines.Continuation;
import talnolor.ContinuationLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import talnolor.NearbyLocationResult;
import talnolor.ResultHelpersKt;
import kotlin.Unit;

@DebugMetadata(c = "de.talnolor.maps.data.MapData$Companion$from$locationParams$1", f = "MapData.kt", l = {}, m = "invokeSuspend")
public final class LocationBitmapJob extends ContinuationLambda implements Function2 {

    public final Context context;
    public final NearbyLocationResult params;

    public LocationBitmapJob(Context context, NearbyLocationResult nearbyLocationResult, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.params = nearbyLocationResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocationBitmapJob(this.context, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocationBitmapJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspension marker is read but not used, as this body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultHelpersKt.throwOnFailure(obj);
        return GraphicUtils.getBitmapOrNull(this.context, this.params.radiusMeters);
    }
}
