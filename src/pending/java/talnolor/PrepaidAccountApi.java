/*
 * Declares the HTTP endpoints for prepaid accounts as coroutine-style methods: each takes a
 * Continuation and returns Object. Results arrive as an ApiResult holding either the payload or an
 * ErrorResponse. Every endpoint sends a header asking for personal authorization. A nested helper
 * fills default arguments for the list call, driven by a bitmask.
 */
package talnolor;

import com.miravex.rmv30.data.models.AddPrepaidValueRequest;
import com.miravex.rmv30.data.models.ErrorResponse;
import com.miravex.rmv30.data.models.PrepaidAccount;
import com.miravex.rmv30.data.models.PrepaidAccountCreateRequestDTO;
import com.miravex.rmv30.data.models.PrepaidAccountListResponse;

public interface PrepaidAccountApi {

    @PostRequest("prepaid/account")
    @RequestHeaders("x-authorization-required: personal")
    Object createPrepaidAccount(
            @BodyParam PrepaidAccountCreateRequestDTO body,
            Continuation<? super ApiResult<PrepaidAccount, ErrorResponse>> continuation
    );

    /**
     * The accountId fills the {accountId} path segment. The request body carries the booking, and
     * the success payload is an untyped Object.
     */
    @PostRequest("prepaid/account/{accountId}/booking")
    @RequestHeaders("x-authorization-required: personal")
    Object addPrepaidValue(
            @PathParam("accountId") int accountId,
            @BodyParam AddPrepaidValueRequest body,
            Continuation<? super ApiResult<Object, ErrorResponse>> continuation
    );

    /**
     * Filters, sorting and paging travel as query parameters; states and prepaidTypes are passed
     * as plain strings.
     */
    @GetRequest("prepaid/account")
    @RequestHeaders("x-authorization-required: personal")
    Object listPrepaidAccounts(
        @QueryParam("externalCustomerId") int externalCustomerId,
        @QueryParam("channelId") int channelId,
        @QueryParam("mandantId") int mandantId,
        @QueryParam("states") String states,
        @QueryParam("prepaidTypes") String prepaidTypes,
        @QueryParam("sort") String sort,
        @QueryParam("page") int page,
        @QueryParam("size") int size,
        Continuation<? super ApiResult<PrepaidAccountListResponse, ErrorResponse>> continuation
    );

    @GetRequest("prepaid/account/{accountId}")
    @RequestHeaders("x-authorization-required: personal")
    Object getPrepaidAccount(
        @PathParam("accountId") int accountId,
        Continuation<? super ApiResult<PrepaidAccount, ErrorResponse>> continuation
    );

    /**
     * Cancel uses PUT on the account's cancel sub-path and returns the resulting account.
     */
    @RequestHeaders("x-authorization-required: personal")
    @PutRequest("prepaid/account/{accountId}/cancel")
    Object cancelPrepaidAccount(
        @PathParam("accountId") int accountId,
        Continuation<? super ApiResult<PrepaidAccount, ErrorResponse>> continuation
    );

    public static abstract class PrepaidAccountApiDefaults {
        /**
         * Mask bits choose which trailing arguments take defaults: 8 nulls states, 16 nulls
         * prepaidTypes, 32 nulls sort, 64 sets page to 0 and 128 sets size to 50. Bits 1, 2 and 4
         * are never read, so the three ids always pass through. For example, mask 192 sends page 0
         * and size 50 and keeps the rest.
         */
        public static Object listPrepaidAccounts(
            PrepaidAccountApi api,
            int externalCustomerId, int channelId, int mandantId, String states, String prepaidTypes, String sort, int page, int size,
            Continuation<? super ApiResult<PrepaidAccountListResponse, ErrorResponse>> continuation,
            int mask, Object obj
        ) {
            // A non-null obj aborts with UnsupportedOperationException before any request is made.
            if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listPrepaidAccounts");
            return api.listPrepaidAccounts(
                externalCustomerId, channelId, mandantId,
                (mask & 8) != 0 ? null : states,
                (mask & 16) != 0 ? null : prepaidTypes,
                (mask & 32) != 0 ? null : sort,
                (mask & 64) != 0 ? 0 : page,
                (mask & 128) != 0 ? 50 : size,
                continuation
            );
        }
    }
}
