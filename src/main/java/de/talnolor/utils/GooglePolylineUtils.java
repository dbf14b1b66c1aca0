/*
 * Encodes and decodes GeoPoint lists in the Google polyline format. Each coordinate is stored as a
 * delta from the previous point and zigzag-mapped to a non-negative number. That number is split
 * into 5-bit chunks with a continuation bit, and each chunk is offset by 63 into a printable
 * character. GeoPoints hold E6 values, which are divided by 10 to reach the format's 1e5 precision
 * and multiplied by 10 on decode, so the last digit is lost.
 */
package de.talnolor.utils;

import de.talnolor.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class GooglePolylineUtils {

    public static void encodeValue(long v, StringBuffer result) {
        // Zigzag mapping shifts left and inverts all bits for negatives, so 0, -1, 1, -2 map to 0,
        // 1, 2, 3. Example: -3 becomes -6 ^ -1 = 5.
        long xn = (v << 1) ^ (v < 0 ? 0xffffffffffffffffL : 0);
        // Every chunk except the last gets 0x20 set as the continuation flag. Example: 5 is below
        // 0x20, so it is written as the single character with code 5 + 63 = 68.
        while (xn >= 0x20) {
            result.append(Character.toChars((int) ((0x20 | (xn & 0x1f)) + 63)));
            xn >>= 5;
        }
        result.append(Character.toChars((int) (xn + 63)));
    }

    public static List<GeoPoint> decode(String encodedPolyline) {
        // Null or empty input returns null, not an empty list.
        if ((encodedPolyline == null) || encodedPolyline.equals("")) {
            return null;
        }
        List<GeoPoint> path = new ArrayList<GeoPoint>();
        int index = 0;
        int len = encodedPolyline.length();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int shift = 0;
            int result = 0;
            while (true) {
                // Input is assumed well formed. A string cut off mid-value makes charAt run past
                // the end and throw StringIndexOutOfBoundsException.
                int b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) {
                    break;
                }
            }
            // Undoes the zigzag mapping: an odd value is inverted back to a negative delta, which
            // is added to the running latitude.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            shift = 0;
            result = 0;
            while (true) {
                int b = encodedPolyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) {
                    break;
                }
            }
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            GeoPoint TO = new GeoPoint(lat * 10, lng * 10);
            path.add(TO);
        }
        return path;
    }

    public static String encode(List<GeoPoint> path) {
        long lastLat = 0;
        long lastLng = 0;
        StringBuffer result = new StringBuffer();

        for (GeoPoint point : path) {
            // Integer division truncates toward zero before the deltas are taken.
            long lat = point.getLatitudeE6() / 10;
            long lng = point.getLongitudeE6() / 10;
            encodeValue(lat - lastLat, result);
            encodeValue(lng - lastLng, result);
            lastLat = lat;
            lastLng = lng;
        }

        return result.toString();
    }
}
