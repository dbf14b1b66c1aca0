/*
 * Describes a link by its label, a state string and a target Uri.
 */
package talnolor;

import android.net.Uri;

public interface LinkTarget {
    String getLabel();

    String getState();

    Uri getUri();
}
