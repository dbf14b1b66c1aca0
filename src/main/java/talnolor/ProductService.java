/*
 * Retrofit declarations for three GET endpoints of a product guide: products for a trip, product
 * info for a sales channel, and the offer for one product. Each method is a Kotlin suspend
 * function seen from Java, so it takes a trailing Continuation and returns Object, either the
 * result or the coroutine suspension marker. Results arrive wrapped in ApiResult, pairing the
 * success type with GuideErrorResponse. The nested ProductServiceDefaults applies Kotlin-style
 * default arguments, choosing by bit mask which parameters get their default before delegating to
 * the service.
 */
package talnolor;

import com.miravex.rmv30.data.models.products.GuideErrorResponse;
import com.miravex.rmv30.data.models.products.Product;
import com.miravex.rmv30.data.models.products.ProductInfo;
import com.miravex.rmv30.data.models.products.ProductOffer;

import java.util.List;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductService {

    /**
     * Retrofit omits a query parameter whose value is null, so a null viaStopId sends no via stop.
     */
    @GET("guide/provider/talnolor-proxy/product")
    Object getProducts(
            @Query("originStopId") String originId,
            @Query("viaStopId") String viaStopId,
            @Query("destinationStopId") String destinationStopId,
            @Query("startDate") String date,
            @Query("startTime") String startTime,
            @Query("salesChannelId") String salesChannelId,
            Continuation<? super ApiResult<List<Product>, GuideErrorResponse>> continuation);

    /**
     * Product info is filtered only by sales channel.
     */
    @GET("guide/provider/talnolor-product/product")
    Object getProductInfo(
            @Query("salesChannelId") String salesChannelId,
            Continuation<? super ApiResult<List<ProductInfo.Product>, GuideErrorResponse>> continuation
    );

    /**
     * The productId is substituted into the {productId} path segment; the trip parameters go in
     * the query string.
     */
    @GET("guide/provider/talnolor-proxy/product/{productId}/offer")
    Object getProductOffer(
            @Path("productId") String productId,
            @Query("originStopId") String originId,
            @Query("viaStopId") String viaStopId,
            @Query("destinationStopId") String destinationStopId,
            @Query("startDate") String date,
            @Query("startTime") String startTime,
            @Query("salesChannelId") String salesChannelId,
            Continuation<? super ApiResult<ProductOffer, GuideErrorResponse>> continuation);

    /**
     * In each helper, mask bit n stands for the parameter at position n of the service method. A
     * set bit replaces that argument with its default, and a non-null marker is rejected.
     */
    abstract class ProductServiceDefaults {
        /**
         * Calls getProductOffer with the defaults: viaStopId is null and salesChannelId is "6"
         */
        public static Object getProductOffer(ProductService service, String productId, String originId,
                                      String viaStopId, String destinationStopId, String date,
                                      String startTime, String salesChannelId,
                                      Continuation continuation, int mask, Object marker) {
            // A non-null marker signals a super call, which these helpers refuse.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: offer");
            }
            // Bit 4 is viaStopId and bit 64 is salesChannelId. For example, mask 68 (4 | 64) sends
            // via as null and the channel as "6", and passes every other argument through
            // unchanged.
            if ((mask & 4) != 0) {
                viaStopId = null;
            }
            if ((mask & 64) != 0) {
                salesChannelId = "6";
            }

            return service.getProductOffer(productId, originId, viaStopId, destinationStopId, date, startTime, salesChannelId, continuation);
        }

        /**
         * Calls getProductInfo with the default: salesChannelId is "6"
         */
        public static Object getProductInfo(ProductService service, String salesChannelId, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: productInfo");
            }
            // salesChannelId is the first parameter, so bit 1 selects its default "6".
            if ((mask & 1) != 0) {
                salesChannelId = "6";
            }

            return service.getProductInfo(salesChannelId, continuation);
        }

        /**
         * Calls getProducts with the defaults: viaStopId is null and salesChannelId is "6"
         */
        public static Object getProducts(ProductService service, String originId, String viaStopId,
            String destinationStopId,
            String date,
            String startTime,
            String salesChannelId,
            Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: products");
            }
            // Here viaStopId is bit 2 and salesChannelId is bit 32. For example, mask 34 sets both
            // defaults.
            if ((mask & 2) != 0) {
                viaStopId = null;
            }
            if ((mask & 32) != 0) {
                salesChannelId = "6";
            }
            return service.getProducts(originId, viaStopId, destinationStopId, date, startTime, salesChannelId, continuation);

        }

    }
}
