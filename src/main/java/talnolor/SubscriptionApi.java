/*
 * Declares the Retrofit endpoints that create, read, search, transfer and terminate subscriptions.
 * Each is a suspending call that takes a Continuation and yields an ApiResult, which pairs the
 * success body with a GuideErrorResponse. Every endpoint sends the same personal authorization
 * header. DefaultImpls fills in default argument values chosen by a bit mask and then delegates to
 * the interface methods.
 */
package talnolor;

import com.miravex.rmv30.data.models.products.GuideErrorResponse;
import com.miravex.rmv30.data.models.subscription.SubscriptionRequest;
import com.miravex.rmv30.data.models.subscription.SubscriptionResponse;
import com.miravex.rmv30.data.models.subscription.SubscriptionType;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SubscriptionApi {
    @Headers({"x-authorization-required: personal"})
    @POST("subscription/")
    Object createSubscription(@Body SubscriptionRequest subscriptionRequest, Continuation<? super ApiResult<SubscriptionResponse, GuideErrorResponse>> continuation);

    @Headers({"x-authorization-required: personal"})
    @GET("subscription/{id}")
    Object getSubscription(@Path("id") long id, @Query("extended") boolean extended, Continuation<? super ApiResult<SubscriptionResponse, GuideErrorResponse>> continuation);

    @Headers({"x-authorization-required: personal"})
    @GET("subscription/")
    Object findSubscriptions(@Query("accountId") String accountId, @Query("deviceId") String deviceId, @Query("subscriptionType") SubscriptionType subscriptionType, @Query("id") Long id, @Query("validityDate") Date validityDate, Continuation<? super ApiResult<List<SubscriptionResponse>, GuideErrorResponse>> continuation);

    @Headers({"x-authorization-required: personal"})
    @PUT("subscription/{id}/transfer/{deviceId}")
    Object transferSubscription(@Path("id") long id, @Path("deviceId") String deviceId, @Query("accountId") String accountId, Continuation<? super ApiResult<Unit, GuideErrorResponse>> continuation);

    @Headers({"x-authorization-required: personal"})
    @PUT("subscription/{id}/terminate")
    Object terminateSubscription(@Path("id") long id, Continuation<? super ApiResult<Unit, GuideErrorResponse>> continuation);

    abstract class DefaultImpls {
        /**
         * Bit 2 of mask marks extended as omitted and replaces it with true. A non-null obj stands
         * for a super call and is rejected.
         */
        public static Object getSubscriptionDefault(SubscriptionApi subscriptionApi, long id, boolean extended, Continuation continuation, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscriptionExtendedInfo");
            }
            return subscriptionApi.getSubscription(id, (mask & 2) != 0 ? true : extended, continuation);
        }

        /**
         * Mask bits 2, 8 and 16 replace deviceId, id and date with null, so mask 26 nulls all
         * three. accountId and subscriptionType are always passed as given.
         */
        public static Object findSubscriptionsDefault(SubscriptionApi subscriptionApi, String accountId, String deviceId, SubscriptionType subscriptionType, Long id, Date date, Continuation continuation, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscriptions");
            }
            return subscriptionApi.findSubscriptions(accountId, (mask & 2) != 0 ? null : deviceId, subscriptionType, (mask & 8) != 0 ? null : id, (mask & 16) != 0 ? null : date, continuation);
        }
    }
}
