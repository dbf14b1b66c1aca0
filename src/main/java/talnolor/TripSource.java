/*
 * Declares read access to a named source: status, active flag, count, indexed values and LiveData.
 */
package talnolor;

import androidx.lifecycle.LiveData;

public interface TripSource {
    int getCount();

    LiveData getLiveData();

    String getName();

    int getStatus();

    int getValueAt(int i);

    boolean isActive();
}
