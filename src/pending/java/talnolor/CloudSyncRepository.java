/*
 * Keeps an in-memory list of ActiveProfile items in step with a cloud store, and exposes the list,
 * the current selection, a loading flag and errors through LiveValue holders. LoginObserver tracks
 * login changes: on login it starts a cloud read, and on logout it clears the list and the
 * selection. save, remove and refresh change the local list by copying it, then start a background
 * request through a CloudSyncHandler with a conflict strategy. Results come back through
 * SyncCallback, which replaces the list and finds the selection again by id. The mutating methods
 * and the callbacks all lock the repository itself, so list and selection changes do not
 * interleave.
 */
package talnolor;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.Event;
import de.talnolor.utils.merger.ConflictResolutionStrategy;
import de.talnolor.utils.merger.Merger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CloudSyncRepository implements ProfileState {

    /**
     * Every time items is replaced, the new list is posted here.
     */
    public final LiveValue itemsLiveData = new LiveValue();
    public final LiveValue selectedItemLiveData = new LiveValue();
    /**
     * Starts false and is set true only by refresh.
     */
    public final LiveValue loadingState = new LiveValue(Boolean.FALSE);
    public final ProfileSyncStore cloudService;

    /**
     * Replaced, never changed in place: writers copy it, edit the copy, then assign and post it,
     * so a list already given to observers stays as it was.
     */
    public List items = new ArrayList();
    public final LiveValue errorLiveData = new LiveValue<>();
    /**
     * Set only by LoginObserver; save, remove, setSelected and refresh do nothing to the list
     * while it is false.
     */
    public boolean loggedIn;
    public ActiveProfile selectedItem;

    /**
     * Last item taken out by remove, kept so restoreRemoved can put it back.
     */
    public ActiveProfile removedItem;

    public CloudSyncRepository() {
        cloudService = new ProfileSyncStore();
        // Registering in the constructor means login changes are tracked from the moment the
        // repository exists.
        CloudService.addListener(new LoginObserver());
    }

    public final class LoginObserver implements ProfileListener {
        @Override
        public final void onProfileChanged(Profile profile) {
            // Locks the same monitor as the synchronized methods, so a login change cannot
            // interleave with save or remove.
            synchronized (CloudSyncRepository.this) {
                loggedIn = profile != null;
                if (loggedIn) {
                    CloudDataService service = cloudService;
                    SyncCallback callback = new SyncCallback();
                    ConflictResolutionStrategy strategy = ConflictResolutionStrategy.TAKE_OURS;
                    if (CloudService.isActive()) {
                        try {
                            String storageKey = service.storageKey;
                            // Unlike save, remove and refresh, this handler gets no merger and no
                            // local items, and reports straight to SyncCallback instead of through
                            // a MergeCallback.
                            CloudSyncHandler handler = new CloudSyncHandler(service, callback, null, null, strategy);
                            if (!CloudService.initialized) {
                                // Thrown so that this failure reaches callback.onError as
                                // CLOUD_READ_ERROR, the same way as other service errors.
                                throw new CloudServiceException("CloudService not initialized");
                            }
                            String userToken = CloudService.isActive() ? CloudService.storage.get("cloud.userToken") : null;
                            // With a null or empty stored token, no request starts and no callback
                            // runs.
                            if (!TextUtils.isEmpty(userToken)) {
                                // The request runs on its own thread, so results arrive off the
                                // main thread; that is why every update here uses postValue.
                                new Thread(new CloudRequestRunnable(userToken, storageKey, handler)).start();
                            }
                        } catch (CloudServiceException e) {
                            callback.onError(new RequestError(RequestError.ErrorCode.CLOUD_READ_ERROR, e.getMessage()));
                        }
                    }
                } else {
                    // An immutable empty list is fine here because writers always copy items
                    // before changing it.
                    items = Collections.emptyList();
                    itemsLiveData.postValue(items);
                    selectedItem = null;
                    selectedItemLiveData.postValue(null);
                }
            }
        }
    }

    @Override
    public synchronized void save(ActiveProfile item, boolean allowSave) {
        if (!loggedIn) {
            return;
        }
        int index = indexOfItem(item.id);
        if (index >= 0 && !allowSave) {
            return;
        }
        List items = new ArrayList(this.items);
        if (index < 0) {
            items.add(item);
        } else {
            items.set(index, item);
        }
        this.items = items;
        itemsLiveData.postValue(items);

        ProfileSyncStore service = cloudService;
        // The updated list is what the handler merges with the stored data.
        List syncItems = this.items;
        SyncCallback callback = new SyncCallback();
        // Local edits use TAKE_OURS, while refresh uses TAKE_THEIRS.
        ConflictResolutionStrategy strategy = ConflictResolutionStrategy.TAKE_OURS;
        // Results and errors go through a MergeCallback built around the store and this
        // SyncCallback.
        MergeCallback mergeCallback = new MergeCallback(service, callback);
        Merger merger = service.merger;
        if (CloudService.isActive()) {
            try {
                String storageKey = service.storageKey;
                CloudSyncHandler handler = new CloudSyncHandler(service, mergeCallback, merger, syncItems, strategy);
                if (!CloudService.initialized) {
                    throw new CloudServiceException("CloudService not initialized");
                }
                String userToken = CloudService.isActive() ? CloudService.storage.get("cloud.userToken") : null;
                // Without a token the change stays local, and no error is posted.
                if (!TextUtils.isEmpty(userToken)) {
                    new Thread(new CloudRequestRunnable(userToken, storageKey, handler)).start();
                }
            } catch (CloudServiceException e) {
                mergeCallback.onError(new RequestError(RequestError.ErrorCode.CLOUD_READ_ERROR, e.getMessage()));
            }
        }
    }

    /**
     * Linear search by id that returns the first match or -1. It reads items, so callers should
     * hold the repository lock.
     */
    public final int indexOfItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (((ActiveProfile) items.get(i)).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public synchronized void refresh() {
        if (loggedIn) {
            // SyncFailureCallback resets this to false on error or result.
            loadingState.postValue(true);
            ProfileSyncStore service = cloudService;
            List syncItems = items;
            SyncFailureCallback callback = new SyncFailureCallback();
            // Refresh passes TAKE_THEIRS, where save and remove pass TAKE_OURS.
            ConflictResolutionStrategy strategy = ConflictResolutionStrategy.TAKE_THEIRS;
            MergeCallback mergeCallback = new MergeCallback(service, callback);
            Merger merger = service.merger;
            if (CloudService.isActive()) {
                try {
                    String storageKey = service.storageKey;
                    CloudSyncHandler handler = new CloudSyncHandler(service, mergeCallback, merger, syncItems, strategy);
                    if (!CloudService.initialized) {
                        throw new CloudServiceException("CloudService not initialized");
                    }
                    String userToken = CloudService.isActive() ? CloudService.storage.get("cloud.userToken") : null;
                    if (!TextUtils.isEmpty(userToken)) {
                        new Thread(new CloudRequestRunnable(userToken, storageKey, handler)).start();
                    } else {
                        // Each branch that starts no request posts false here, so the flag set
                        // above is cleared.
                        loadingState.postValue(false);
                    }
                } catch (CloudServiceException e) {
                    mergeCallback.onError(new RequestError(RequestError.ErrorCode.CLOUD_READ_ERROR, e.getMessage()));
                }
            } else {
                loadingState.postValue(false);
            }
        } else {
            loadingState.postValue(false);
        }
    }

    @Override
    public LiveValue getLoadingLiveData() {
        return this.loadingState;
    }

    @Override
    public synchronized boolean containsKey(String id) {
        boolean containsId = false;
        for (ActiveProfile item : (List<ActiveProfile>) items) {
            if (TextUtils.equals(id, item.key)) {
                containsId = true;
                break;
            }
        }
        return containsId;
    }

    @Override
    public void setSelected(ActiveProfile profile) {
        synchronized (CloudSyncRepository.this) {
            if (!loggedIn) {
                return;
            }
            // A null profile clears the selection. A profile whose id is not in the list also ends
            // up as null, and the result is posted either way.
            if (profile == null || indexOfItem(profile.id) >= 0) {
                selectedItem = profile;
            } else {
                selectedItem = null;
            }
            selectedItemLiveData.postValue(selectedItem);
        }
    }

    @Override
    public boolean isSyncable() {
        // Always true for this repository.
        return true;
    }

    @Override
    public synchronized void select(String id) {
        // An unknown id clears the selection. A known id selects the instance held in the list,
        // not a caller's copy.
        int selectedIndex = indexOfItem(id);
        selectedItem = selectedIndex != -1 ? (ActiveProfile) items.get(selectedIndex) : null;
        selectedItemLiveData.postValue(selectedItem);
    }

    @Override
    public LiveValue getErrorLiveData() {
        return this.errorLiveData;
    }

    @Override
    public void restoreRemoved() {
        if(removedItem !=null)
        save(removedItem, false);
        removedItem = null;
    }

    @Override
    public boolean hasSelected() {
        return (selectedItem != null);
    }

    @Override
    public synchronized void remove(ActiveProfile item) {
        // Cleared first, so a remove that does nothing (logged out or unknown id) leaves nothing
        // to restore.
        removedItem = null;
        if (!loggedIn) {
            return;
        }

        int index = indexOfItem(item.id);
        if (index < 0) {
            return;
        }

        removedItem = item;

        List items = new ArrayList(this.items);
        items.remove(index);
        this.items = items;
        itemsLiveData.postValue(items);

        // if removed item is currently selected, unselect it
        final int selectedIndex = selectedItem != null ? indexOfItem(selectedItem.id) : -1;
        // Looked up again by id in the new list: a removed selection is not found and becomes
        // null, while any other selection keeps its entry.
        selectedItem = selectedIndex >= 0 ? (ActiveProfile) this.items.get(selectedIndex) : null;
        selectedItemLiveData.postValue(selectedItem);

        ProfileSyncStore service = cloudService;
        List syncItems = this.items;
        SyncCallback callback = new SyncCallback();
        ConflictResolutionStrategy strategy = ConflictResolutionStrategy.TAKE_OURS;
        MergeCallback mergeCallback = new MergeCallback(service, callback);
        Merger merger = service.merger;
        if (CloudService.isActive()) {
            try {
                String storageKey = service.storageKey;
                CloudSyncHandler handler = new CloudSyncHandler(service, mergeCallback, merger, syncItems, strategy);
                if (!CloudService.initialized) {
                    throw new CloudServiceException("CloudService not initialized");
                }
                String userToken = CloudService.isActive() ? CloudService.storage.get("cloud.userToken") : null;
                if (!TextUtils.isEmpty(userToken)) {
                    new Thread(new CloudRequestRunnable(userToken, storageKey, handler)).start();
                }
            } catch (CloudServiceException e) {
                mergeCallback.onError(new RequestError(RequestError.ErrorCode.CLOUD_READ_ERROR, e.getMessage()));
            }
        }
    }

    @Override
    public LiveData getSelectedLiveData() {
        return this.selectedItemLiveData;
    }

    @Override
    public LiveData getItemsLiveData() {
        return this.itemsLiveData;
    }

    @Override
    public ActiveProfile getSelected() {
        return selectedItem;
    }

    /**
     * Receives sync outcomes and applies them to the repository state on whatever thread delivers
     * them.
     */
    public class SyncCallback implements CloudDataService.ResultCallback {
        @Override
        public void onError(RequestError error) {
            // Only errors that report hasError are posted, each wrapped in an Event.
            if (error.hasError()) {
                errorLiveData.postValue(new Event(error));
            }
        }

        @Override
        public final void onResult(Object object) {
            synchronized (CloudSyncRepository.this) {
                // A null result is treated as an empty list.
                List items = object != null ? (List) object : Collections.emptyList();
                CloudSyncRepository.this.items = items;
                itemsLiveData.postValue(items);
                // update selected item after merge
                int selectedIndex = selectedItem != null ? indexOfItem(selectedItem.id) : -1;
                // Selecting by id makes the selection point at the merged instance; for example,
                // if id "a" was at index 2 and the merged list has it at index 0, selectedItem
                // becomes element 0 of the new list.
                selectedItem = selectedIndex >= 0 ? (ActiveProfile) CloudSyncRepository.this.items.get(selectedIndex) : null;
                selectedItemLiveData.postValue(selectedItem);
                // One onResult serves both classes; only the refresh callback clears the loading
                // flag.
                if (this instanceof SyncFailureCallback) {
                    loadingState.postValue(false);
                }
            }
        }
    }

    /**
     * Used by refresh. It also ends the loading state when an error or a result arrives.
     */
    public final class SyncFailureCallback extends SyncCallback {
        public SyncFailureCallback() {
            super();
        }

        @Override
        public final void onError(RequestError error) {
            super.onError(error);
            // Posted after the error, so observers see the error before loading ends.
            loadingState.postValue(false);
        }
    }
}
