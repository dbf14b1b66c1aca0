/*
 * Formats integer cents as a plain decimal string with two places, so 1999 gives "19.99", 5 gives
 * "0.05" and null gives null.
 */
package talnolor;

import java.math.BigDecimal;

public abstract class PriceFormatter {
    public static String formatCents(Integer cents) {
        if (cents == null) {
            return null;
        }
        return new BigDecimal(cents.intValue()).movePointLeft(2).toPlainString();
    }
}
