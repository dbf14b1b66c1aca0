/*
 * Stand-in for the Matomo Android SDK's EcommerceItems (not served here): the items of a cart update or order,
 * sent as the JSON array the tracking API reads from "ec_items": [[sku, name, category, price, quantity], ...].
 * Prices are in cents and go out in units with two decimals; an item added again under the same sku replaces it.
 */
package org.matomo.sdk.extra;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class EcommerceItems {
    private final Map<String, JSONArray> items = new LinkedHashMap<>();

    public void addItem(Item item) {
        items.put(item.sku, item.toJson());
    }

    public String toJson() {
        JSONArray json = new JSONArray();
        for (JSONArray item : items.values()) json.put(item);
        return json.toString();
    }

    static String priceString(Integer cents) {
        return cents == null ? null : String.format(Locale.US, "%.2f", cents / 100.0);
    }

    public static class Item {
        private final String sku;
        private String name;
        private String category;
        private Integer price;
        private Integer quantity;

        public Item(String sku) {
            this.sku = sku;
        }

        public Item name(String name) {
            this.name = name;
            return this;
        }

        public Item category(String category) {
            this.category = category;
            return this;
        }

        public Item price(int price) {
            this.price = price;
            return this;
        }

        public Item quantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        JSONArray toJson() {
            return new JSONArray()
                    .put(sku)
                    .put(name != null ? name : "")
                    .put(category != null ? category : "")
                    .put(priceString(price != null ? price : 0))
                    .put(String.valueOf(quantity != null ? quantity : 1));
        }
    }
}
