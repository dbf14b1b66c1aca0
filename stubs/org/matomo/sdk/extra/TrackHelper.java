/*
 * Stand-in for the Matomo Android SDK's TrackHelper (not served here): builds the TrackMe of an event, a screen
 * view, an outlink, a cart update or an order, on top of the base parameters (custom dimensions) given before,
 * and hands it to a Tracker. safelyWith swallows what tracking throws, as the SDK's does.
 */
package org.matomo.sdk.extra;

import java.net.URL;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    protected final TrackMe baseTrackMe;

    private TrackHelper() {
        this(null);
    }

    private TrackHelper(TrackMe baseTrackMe) {
        this.baseTrackMe = baseTrackMe != null ? baseTrackMe : new TrackMe();
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    /** Sets custom dimension id on every request built from the returned helper. */
    public Dimension dimension(int id, String value) {
        return new Dimension(baseTrackMe).dimension(id, value);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public Outlink outlink(URL url) {
        return new Outlink(this, url);
    }

    /** A cart update; grandTotal in cents. */
    public CartUpdate cartUpdate(int grandTotal) {
        return new CartUpdate(this, grandTotal);
    }

    /** A completed order; grandTotal in cents. */
    public Order order(String orderId, int grandTotal) {
        return new Order(this, orderId, grandTotal);
    }

    public static class Dimension extends TrackHelper {
        Dimension(TrackMe base) {
            super(base);
        }

        @Override
        public Dimension dimension(int id, String value) {
            CustomDimension.setDimension(baseTrackMe, id, value);
            return this;
        }
    }

    public abstract static class BaseEvent {
        private final TrackHelper builder;

        BaseEvent(TrackHelper builder) {
            this.builder = builder;
        }

        /** A new request holding the helper's base parameters. */
        TrackMe newTrackMe() {
            return new TrackMe(builder.baseTrackMe);
        }

        public abstract TrackMe build();

        /**
         * Any RuntimeException from building or tracking gives false here with nothing logged,
         * unlike the SDK's safelyWith, which logs the failure before returning false.
         */
        public boolean safelyWith(Tracker tracker) {
            try {
                tracker.track(build());
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    public static class EventBuilder extends BaseEvent {
        private final String category;
        private final String action;
        private String name;

        EventBuilder(TrackHelper builder, String category, String action) {
            super(builder);
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public TrackMe build() {
            return newTrackMe()
                    .set(QueryParams.EVENT_CATEGORY, category)
                    .set(QueryParams.EVENT_ACTION, action)
                    .set(QueryParams.EVENT_NAME, name);
        }
    }

    public static class Screen extends BaseEvent {
        private final String path;
        private String title;

        Screen(TrackHelper builder, String path) {
            super(builder);
            this.path = path;
        }

        public Screen title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public TrackMe build() {
            return newTrackMe().set(QueryParams.URL_PATH, path).set(QueryParams.ACTION_NAME, title);
        }
    }

    public static class Outlink extends BaseEvent {
        private final URL url;

        Outlink(TrackHelper builder, URL url) {
            super(builder);
            this.url = url;
        }

        /** Only http, https and ftp links are outlinks. */
        @Override
        public TrackMe build() {
            if (url == null || url.toExternalForm().isEmpty()) {
                throw new IllegalArgumentException("Outlink tracking requires a non-empty URL");
            }
            String protocol = url.getProtocol();
            if (!protocol.equals("http") && !protocol.equals("https") && !protocol.equals("ftp")) {
                throw new IllegalArgumentException("Only http|https|ftp is supported for outlinks");
            }
            return newTrackMe().set(QueryParams.LINK, url.toExternalForm()).set(QueryParams.URL_PATH, url.toExternalForm());
        }
    }

    public static class CartUpdate extends BaseEvent {
        private final int grandTotal;
        private EcommerceItems items;

        CartUpdate(TrackHelper builder, int grandTotal) {
            super(builder);
            this.grandTotal = grandTotal;
        }

        public CartUpdate items(EcommerceItems items) {
            this.items = items;
            return this;
        }

        @Override
        public TrackMe build() {
            return newTrackMe()
                    .set(QueryParams.GOAL_ID, "0")
                    .set(QueryParams.REVENUE, EcommerceItems.priceString(grandTotal))
                    .set(QueryParams.ECOMMERCE_ITEMS, (items != null ? items : new EcommerceItems()).toJson());
        }
    }

    public static class Order extends BaseEvent {
        private final String orderId;
        private final int grandTotal;
        private Integer tax;
        private Integer discount;
        private EcommerceItems items;

        Order(TrackHelper builder, String orderId, int grandTotal) {
            super(builder);
            this.orderId = orderId;
            this.grandTotal = grandTotal;
        }

        public Order tax(Integer tax) {
            this.tax = tax;
            return this;
        }

        public Order discount(Integer discount) {
            this.discount = discount;
            return this;
        }

        public Order items(EcommerceItems items) {
            this.items = items;
            return this;
        }

        @Override
        public TrackMe build() {
            return newTrackMe()
                    .set(QueryParams.GOAL_ID, "0")
                    .set(QueryParams.ORDER_ID, orderId)
                    .set(QueryParams.REVENUE, EcommerceItems.priceString(grandTotal))
                    .set(QueryParams.ECOMMERCE_ITEMS, (items != null ? items : new EcommerceItems()).toJson())
                    .set(QueryParams.TAX, EcommerceItems.priceString(tax))
                    .set(QueryParams.DISCOUNT, EcommerceItems.priceString(discount));
        }
    }
}
