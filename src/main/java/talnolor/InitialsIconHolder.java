/*
 * Turns a mutable search-term LiveData into a drawable LiveData. Each term set on input is mapped
 * to an initials icon from SmartLocationResourceProvider, with a placeholder emoji drawable as the
 * fallback.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.android.R;
import de.talnolor.data.history.SmartLocationResourceProvider;

public final class InitialsIconHolder {
    public final LiveData icon;
    public final MutableLiveData input = new MutableLiveData();

    public InitialsIconHolder(Context context, String initialSearchTerm) {
        // Seeded before mapping so the first observer gets an icon for the initial term.
        input.setValue(initialSearchTerm);

        final SmartLocationResourceProvider iconProvider = new SmartLocationResourceProvider(context);

        // Transformations.map runs this only while icon has active observers, once per new input
        // value.
        icon = Transformations.map(input, searchTerm -> {
            Icon initialIcon = iconProvider.getIconForInitials((String) searchTerm);

            if (initialIcon != null) {
                return initialIcon.loadDrawable(context);
            }

            // Used whenever the provider has no icon for the term.
            return DrawableUtils.getDrawable(context, R.drawable.haf_emoji_placeholder);
        });
    }
}
