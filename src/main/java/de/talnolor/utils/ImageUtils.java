/*
 * Resolves icons for messages and navigation elements. Each builds a drawable resource name from
 * the item's data with a "haf_" prefix and looks it up through GraphicUtils.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.android.R;
import de.talnolor.data.Message;
import de.talnolor.data.NavigationElement;

import java.util.Locale;

public class ImageUtils {

    public static Drawable getMessageIconByType(Context context, Message m) {
        int resId = getMessageIconResIdByType(context, m);
        return GraphicUtils.getDrawableOrNull(context, resId);
    }

    /**
     * An icon name containing "him" anywhere is replaced by "haf_himwarn". A null message or icon
     * name passes a null name to the lookup, along with the unknown-info drawable as default.
     */
    public static int getMessageIconResIdByType(Context context, Message m) {
        String resName = null;
        int defRes = R.drawable.haf_attr_info_unknown;
        if (m != null && m.getIconName() != null) {
            resName = "haf_" + m.getIconName();
        }

        if (m != null && m.getIconName() != null && m.getIconName().contains("him")) {
            resName = "haf_himwarn";
        }

        return GraphicUtils.getIconResIdByName(context, resName, defRes);
    }

    /**
     * The key is lowercased with Locale.ROOT so the lookup does not depend on the device locale. A
     * null description returns null without any lookup.
     */
    public static Drawable getNavigationIcon(Context context, NavigationElement element) {
        String desc = element.getDescription();
        Drawable d = null;
        if (desc != null) {
            String key = "haf_" + desc;
            d = GraphicUtils.getDrawableByName(context, key.toLowerCase(Locale.ROOT));
        }
        return d;
    }

}
