package talnolor;

import androidx.lifecycle.LiveData;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.Event;

import java.util.List;

/**
 * The store of the connection-option profiles, as ProfileStorage.getStorage() hands it out (AsyncProfileStore, the
 * local store; CloudProfileStore, when CLOUD_PROFILES_ENABLED is on; CloudSyncRepository). The methods
 * CloudSyncRepository overrides, and the names the screens and ConnectionRequestStore call, which are the same
 * operations under other names (the selected profile is the active one).
 */
public interface ProfileState {

    /** Adds [item], or replaces the stored profile of its id when [allowSave] is set. */
    void save(ActiveProfile item, boolean allowSave);

    /** Reads the profiles again from where they are kept. */
    void refresh();

    /** Whether a refresh is running. */
    LiveData<Boolean> getLoadingLiveData();

    /** Whether a stored profile has the key [id]. */
    boolean containsKey(String id);

    /** Makes [profile] the active one if it is stored; null (or a profile not stored) clears the selection. */
    void setSelected(ActiveProfile profile);

    /** Whether the profiles are mirrored to a service. */
    boolean isSyncable();

    /** Makes the stored profile of this id the active one; an unknown id clears the selection. */
    void select(String id);

    LiveData<Event<RequestError>> getErrorLiveData();

    /** Puts the profile removed last back, once. */
    void restoreRemoved();

    boolean hasSelected();

    void remove(ActiveProfile item);

    LiveData<ActiveProfile> getSelectedLiveData();

    LiveData<List<ActiveProfile>> getItemsLiveData();

    ActiveProfile getSelected();

    // The same operations under the names of the screens and ConnectionRequestStore.

    default ActiveProfile getActiveProfile() {
        return getSelected();
    }

    default void setActiveProfile(ActiveProfile profile) {
        setSelected(profile);
    }

    default boolean hasActiveProfile() {
        return hasSelected();
    }

    default LiveData<ActiveProfile> activeProfileLiveData() {
        return getSelectedLiveData();
    }

    /** Whether the profiles are being refreshed (ConnectionOptionsFragment's swipe-refresh spinner follows it). */
    default LiveData<Boolean> profilesLiveData() {
        return getLoadingLiveData();
    }

    default LiveData<Event<RequestError>> getError() {
        return getErrorLiveData();
    }

    default LiveData<Event<RequestError>> getErrorEvents() {
        return getErrorLiveData();
    }

    default void selectProfileById(String id) {
        select(id);
    }

    default void selectProfile(ActiveProfile profile) {
        setSelected(profile);
    }

    default void storeProfile(ActiveProfile profile, boolean allowSave) {
        save(profile, allowSave);
    }

    default boolean hasProfiles() {
        List<ActiveProfile> items = getItemsLiveData().getValue();
        return items != null && !items.isEmpty();
    }

    /** Whether a stored profile has this name. */
    default boolean hasProfile(String name) {
        List<ActiveProfile> items = getItemsLiveData().getValue();
        if (items != null) {
            for (ActiveProfile item : items) {
                if (name != null && name.equals(item.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
