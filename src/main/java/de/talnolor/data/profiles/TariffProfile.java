/*
 * Holds a tariff choice of travel class and price reduction, defaulting to class 2 at full price.
 * It renders the choice as a JSON string such as
 * {"travelClass":2,"pricingReduction":"PRICE_FULL"}.
 */
package de.talnolor.data.profiles;

import com.google.gson.JsonObject;

public class TariffProfile {
	public int travelClass = 2;

	public enum PricingReduction {
		PRICE_FULL("PRICE_FULL"), PRICE_HALF("PRICE_HALF"), PRICE_FREE("PRICE_FREE");
		public final String value;
		PricingReduction(String v) {
			value = v;
		}

		@Override
		public String toString() {
			return value;
		}

		static public PricingReduction[] all() {
			// Returns a new array on each call, so a caller's changes never affect other callers.
			return new PricingReduction[] { PRICE_FULL, PRICE_HALF, PRICE_FREE };
		}
	}
	public PricingReduction pricingReduction = PricingReduction.PRICE_FULL;

	public String toJson() {
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("travelClass", travelClass);
		jsonObj.addProperty("pricingReduction", pricingReduction.toString());
		return jsonObj.toString();
	}

	@Override
	public String toString() {
		return toJson();
	}

}
