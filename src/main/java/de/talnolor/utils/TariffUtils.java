package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.TariffData;
import de.talnolor.data.TariffPrice;

public class TariffUtils {

    /**
     * Gets symbol which sets the alternation between the previous text and the next text
     *
     * @param stringBuilder object, which contains the previous text
     * @return symbol, which is used together
     * with next content description parameters to provide the content description for the user;
     * a space if the previous text is empty or already ends with ";"
     */
    public static String getContentDescEndSymbol(StringBuilder stringBuilder) {
        // An empty builder also returns a space, because lastIndexOf gives -1 and length - 1 is -1
        // as well.
        if (stringBuilder.lastIndexOf(";") == stringBuilder.length() - 1) {
            return " ";
        } else {
            return "; ";
        }
    }

    /**
     * Gets a localized tariff price string from a tariff price and is safe against null values.
     * @param context to get the localised price from.
     * @param tp containing price and valuta.
     * @return the localised price string
     */
    public static String getCurrencyString(Context context, TariffPrice tp) {
        return tp != null ? CurrencyUtilsKt.getCurrencyString(context, tp.getAmount(), tp.getCurrency()) : "";
    }

    public static String getShortPriceText(Context c, TariffData tariffData) {
        // Gives null, not an empty string, when there is no total price.
        if (tariffData == null || tariffData.getTotalPrice() == null) {
            return null;
        }
        TariffPrice priceData = tariffData.getTotalPrice();

        String prefix = priceData.getPrefix();
        String suffix = priceData.getSuffix();
        int valuta = priceData.getAmount();
        String currcode = priceData.getCurrency();

        StringBuilder result = new StringBuilder();

        if (prefix != null) {
            // A non-breaking space keeps the prefix on the same line as the price.
            result.append(prefix).append('\u00A0');
        }

        // A price of -1 with no currency code means there is no amount, and only prefix and suffix
        // are shown. The suffix is appended without a separator.
        if (valuta != -1 || currcode != null) {
            result.append(CurrencyUtilsKt.getCurrencyString(c, valuta, currcode));
        }

        if (suffix != null) {
            result.append(suffix);
        }

        return result.toString();
    }
}
