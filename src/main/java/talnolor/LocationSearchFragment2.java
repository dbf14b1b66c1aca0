/*
 * Fragment screen for searching a location. Typed text flows through text watchers into a view
 * model, whose suggestion, error and loading outputs are observed into a list adapter, while
 * location requests push the device position into that adapter. A chosen location leaves through
 * returnResult, which dispatches a bundle under the request key taken from the arguments.
 * Locations still to be refined are first delivered with the key "locSearchInternal", which this
 * fragment listens on, and re-enter onLocationSelected. onAttach must run before onCreateView,
 * because it builds searchConfig, resultTarget and the adapter that the view setup reads.
 */
package talnolor;

import android.app.Activity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.location.LocationManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppState;
import de.talnolor.app.dataflow.FragmentResultManager;
import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.app.ServersideClientInfo;
import de.talnolor.data.history.HistoryUpdate;
import de.talnolor.data.request.CancelableTask;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.LocationServiceFactory;
import de.talnolor.positioning.PositioningListener;
import de.talnolor.storage.MapStorage;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ClientInfoUtils;
import de.talnolor.utils.ContactPermissionUtils;
import de.talnolor.utils.CoreUtilsKt;
import de.talnolor.utils.CurrentPositionResolver;
import de.talnolor.utils.ParcelUtilsKt;
import de.talnolor.utils.PermissionSnackbarUtils;
import de.talnolor.utils.ViewUtils;
import de.talnolor.utils.livedata.EventKt;

import java.io.Serializable;
import java.util.Map;

import kotlin.Unit;
import talnolor.LocationSearchAdapter.SelectionListener;

public class LocationSearchFragment2 extends TalnolorViewFragment {

    /**
     * Pending entry index passed to LocationResultHelper.deliver when a location still to be
     * refined is selected directly.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Inflated once and kept across view recreation; onCreateView reuses it after detaching it
     * from any earlier parent.
     */
    public ViewGroup rootView;
    /**
     * Holds the input layout only when the input lives in the action bar, where onStart and onStop
     * move it in and out of the custom view; otherwise it stays null.
     */
    public ViewGroup inputContainer;
    /**
     * Pending last-known-position lookup of the direction updates; a fresh position or onStop
     * cancels it.
     */
    public CancelableTask lastLocationTask;
    /**
     * Read in onAttach from the app config (default true); decides where the input field is
     * inflated and whether onStart and onStop touch the action bar.
     */
    public boolean inputInActionBar;
    /**
     * Taken from the arguments in onAttach, or a fresh default when the value is missing or of
     * another type.
     */
    public LocationSearchConfig searchConfig;
    public LocationSearchViewModel viewModel;
    /**
     * Registered with GetContentContract in onAttach and launched by the voice button; a non-null
     * text result replaces the input text.
     */
    public ActivityResultLauncher<Void> locationPermissionLauncher;
    /**
     * At most one resolver runs at a time: a new current-position click cancels the previous one,
     * and onPause cancels it too.
     */
    public CurrentPositionResolver positionResolver;
    /**
     * Created on the first attach only, so its suggestions and notices survive detach and
     * reattach.
     */
    public LocationSearchAdapter adapter;
    public EditText inputText;
    public ImageButton clearButton;
    public ImageButton voiceButton;
    /**
     * Request key and result id from the arguments; returnResult sends every outcome, cancel
     * included, to it.
     */
    public ResultTarget resultTarget;
    /**
     * Periodic direction request, non-null only while direction updates run; startDirectionUpdates
     * replaces it and onStop cancels and clears it.
     */
    public LocationRequest2 bearingRequest;
    /**
     * Binding id from LocationService.bind, passed to release whenever the bearing request is
     * dropped.
     */
    public int locationRequestId;
    public View progressView;
    /**
     * Latest loading flag; updateLoading reads it when its delayed post runs, not when the post
     * was made.
     */
    public boolean loading;
    public LocationPermissionChecker permissionChecker;

    /**
     * Result callback of the launcher; a null result keeps the current input.
     */
    private void setInputText(String pickedText) {
        if (pickedText != null) {
            inputText.setText(pickedText);
        }
    }

    /**
     * Reads the arguments, builds the adapter, registers the back action and both result keys. A
     * missing request key throws IllegalArgumentException, since no result could be delivered.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        locationPermissionLauncher = registerForActivityResult(new GetContentContract(), this::setInputText);

        final Bundle args = getArguments();

        if (args != null) {
            Serializable configSerializable = args.getSerializable("LocationSearchScreen.LocationSearchConfiguration");
            if (configSerializable instanceof LocationSearchConfig) {
                searchConfig = (LocationSearchConfig) configSerializable;
            }

            // Covers both a missing key and a value of another type, since either one fails the
            // instanceof check and leaves searchConfig null here.
            if (searchConfig == null) {
                searchConfig = new LocationSearchConfig();
            }

            String requestKey = args.getString(LocationSearchArguments.KEY_REQUEST_KEY);
            if (requestKey == null) {
                throw new IllegalArgumentException("locationsearch did not receive a callback");
            }
            resultTarget = new ResultTarget(requestKey, args.getInt(LocationSearchArguments.KEY_RESULT_ID));
        }

        // The guard keeps the first adapter and its listener when the fragment attaches again.
        if (adapter == null) {
            adapter = new LocationSearchAdapter(context, searchConfig);
            adapter.listener = new PermissionResolverCallback();
        }

        inputInActionBar = AppConfig.instance.getBoolean("ENABLE_INPUT_IN_ACTIONBAR", true);

        // Back presses deliver a canceled result through onCancel.
        registerBackActionDeferred(this::onCancel);

        FragmentResultManager resultManager = FragmentResultManager.INSTANCE;
        // "locSearchInternal" is the key this fragment hands to LocationResultHelper for locations
        // still to be refined, so those results return into onLocationSelected; the second key
        // feeds camera input text into the field.
        resultManager.register("locSearchInternal", this, this::onResultLocationReceived);
        resultManager.register("LocationSearchScreen.locationCameraInput", this, this::onCameraInputResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt on every view creation from the current context.
        permissionChecker = new LocationPermissionChecker(requireContext());

        // Runs before inflation, so on first creation inputText is still null and the view model
        // starts with an empty query.
        setupViewModel();

        // A retained root view is only detached from its old parent, because a view that already
        // has a parent cannot be added again. Otherwise the input goes into the root view's stub,
        // or, in action bar mode, into a separate container, and the edit text and buttons are
        // looked up there.
        if (rootView == null) {

            ViewGroup realContainer;

            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search, container, false);
            RecyclerView recyclerView = rootView.findViewById(R.id.list_location_results);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnTouchListener(new TouchHideListener());

            progressView = rootView.findViewById(R.id.progress_location_loading);

            if (!inputInActionBar) {
                View inputStub = rootView.findViewById(R.id.stub_location_input);
                if (inputStub instanceof ViewStub) {
                    ViewStub stub = (ViewStub) inputStub;
                    stub.setLayoutResource(R.layout.haf_screen_location_search_input);
                    stub.inflate();
                }
                realContainer = rootView;
            } else {
                inputContainer = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search_input, null);
                realContainer = inputContainer;
            }
            // The progress view may sit in the input layout rather than the screen layout, so the
            // chosen container is searched as a fallback.
            if (progressView == null) {
                progressView = realContainer.findViewById(R.id.progress_location_loading);
            }

            // The edit text layout differs between action bar and on-screen placement; the cast
            // expects a ViewStub under this id.
            View inputEdittextStub = realContainer.findViewById(R.id.stub_location_edittext);
            ((ViewStub) inputEdittextStub).setLayoutResource(this.inputInActionBar ?
                    R.layout.haf_screen_location_search_edittext_appbar : R.layout.haf_screen_location_search_edittext_onscreen);
            ((ViewStub) inputEdittextStub).inflate();

            inputText = realContainer.findViewById(R.id.input_location_name);

            if (searchConfig.initialText != null) {
                inputText.setText(searchConfig.initialText);
                // Selecting the whole preset text lets the first keystroke replace it.
                inputText.setSelection(0, searchConfig.initialText.length());
            }

            if (searchConfig.hint != null) {
                inputText.setHint(searchConfig.hint);
            }

            // Both watchers run on each change: the first pushes the text into the view model and
            // adapter, and the second posts a button update.
            inputText.addTextChangedListener(new QueryTextWatcher());
            inputText.addTextChangedListener(new SearchTextWatcher());
            inputText.setOnEditorActionListener(new EditorActionListener());
            if (inputText != null) {
                // With submitOnEnter the keyboard offers GO, which EditorActionListener turns into
                // a result; otherwise it offers SEARCH.
                inputText.setImeOptions(searchConfig.submitOnEnter ? EditorInfo.IME_ACTION_GO : EditorInfo.IME_ACTION_SEARCH);
            }

            bindViews(realContainer);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Also runs for a reused view, which adds the notice again if it is missing.
        if (searchConfig.showLocationItem) {
            updateLocationItem(searchConfig.isTargetLocation);
        }

        return rootView;
    }

    /**
     * Display the appropriate item for current position or its absence.
     *
     * @param isSearchingForTargetLocation whether the target notice, which links to the location settings, is shown
     */
    public final void updateLocationItem(boolean isSearchingForTargetLocation) {
        Notice locationNotice;

        if (isSearchingForTargetLocation) {
            // the target notice links to the location settings
            locationNotice = NoticeFactory.create(NoticeType.LOCATION_TARGET_SET);
            locationNotice.setOnActionButtonClickListener(this::onLocationSettingsClick);
        } else {
            locationNotice = NoticeFactory.create(NoticeType.LOCATION_START_SET);
        }
        // contains relies on Notice equality and keeps repeated calls, one per view creation, from
        // adding the same notice twice.
        if (!adapter.notices.contains(locationNotice)) {
            adapter.notices.add(locationNotice);
        }
        // The first-notice flag is recomputed after every change to the notice list, and then the
        // whole list is redrawn.
        adapter.updateFirstNoticeFlag();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard and cancels any running current-position lookup.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(requireContext(), rootView);
        if (positionResolver != null) positionResolver.cancel();
    }

    /**
     * An empty or whitespace-only input, for example "  ", resets the query to "" in both the view
     * model and the adapter so the two match. If the config allows position search, a one-shot
     * request with timeout 10000 then feeds the position to the adapter through
     * LocationUpdateListener. After that come the permission dialog and the contact notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        Webbug.trackScreen(requireActivity(), "locationsearch-main");
        if (inputText.getText().toString().trim().length() == 0) {
            viewModel.setQuery("");
            adapter.query = "";
        }

        final boolean locationSearchAllowed = AppConfig.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true);
        if (locationSearchAllowed) {
            LocationService locationService = LocationServiceFactory.getLocationService(requireContext());
            LocationRequest2 ownRequest = new LocationRequest2(new LocationUpdateListener());
            ownRequest.timeout = 10000;
            locationService.requestLocation(ownRequest);
        }
        showPermissionDialog();
        updateContactPermissionItem();
    }

    /**
     * In action bar mode the input container becomes the custom view, detached first because a
     * view has only one parent. LayoutParams(-1, -1) means match parent in both directions. Then
     * the buttons are refreshed, the keyboard is shown for an enabled field, and direction updates
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (inputInActionBar) {
            Activity activity = requireActivity();
            ActionBar toolbarHost = ((AppCompatActivity) activity).getSupportActionBar();
            if (toolbarHost != null) {
                if (toolbarHost.getCustomView() != inputContainer) {
                    if (inputContainer.getParent() != null) {
                        ((ViewGroup) inputContainer.getParent()).removeView(inputContainer);
                    }
                    toolbarHost.setCustomView(inputContainer, new ActionBar.LayoutParams(-1, -1));
                }
                toolbarHost.setDisplayShowCustomEnabled(true);
                toolbarHost.setDisplayShowTitleEnabled(false);
            }
        }
        updateButtons();
        if (inputText.isEnabled()) {
            AppUtils.showKeyboard(inputText);
        }
        startDirectionUpdates();
    }

    /**
     * Launches locationPermissionLauncher without input; its text result arrives in setInputText.
     */
    private void onVoiceClick(View view) {
        locationPermissionLauncher.launch(null);
    }

    /**
     * Calls setUserClosedPermissionInfo(true) before showing the contact permission sheet.
     */
    private void onContactInfoClick(View view) {
        ContactPermissionUtils.Companion.setUserClosedPermissionInfo(true);
        new ContactPermissionSheet().show(getParentFragmentManager(), null);
    }

    /**
     * The voice button shows only when speech search is enabled, voice input is available and the
     * field is empty; otherwise the clear button shows, enabled only when there is text. For
     * example, "ab" shows an enabled clear button, and an empty field without voice input shows a
     * disabled clear button.
     */
    private void updateButtons() {
        if (this.inputText != null) {
            ViewUtils.setVisible(this.voiceButton, AppConfig.instance.getBoolean("ENABLE_SPEECH_SEARCH", true) && AppUtils.isVoiceInputAvailable(requireContext()) && (this.inputText.getText().length() == 0));
        }

        if (this.clearButton != null) {
            if (this.voiceButton != null && this.voiceButton.getVisibility() == View.VISIBLE) {
                this.clearButton.setVisibility(View.GONE);
            } else {
                this.clearButton.setVisibility(View.VISIBLE);
                this.clearButton.setEnabled(this.inputText.getText().length() > 0);
            }
        }
    }

    /**
     * With location services on, the app's permission settings open; with them off, the system
     * location settings open.
     */
    private void onLocationSettingsClick(View view) {
        if (LocationManagerCompat.isLocationEnabled((LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE))) {
            AppUtils.openSystemPermissionSettingsForApp(requireContext());
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /**
     * Mirrors onStart, so the action bar shows its title again and hides the custom view. A
     * running direction update is then stopped: the lookup and the request are cancelled, the
     * binding is released, and bearingRequest is cleared.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (inputInActionBar) {
            Activity activity = requireActivity();
            ActionBar toolbarHost = ((AppCompatActivity) activity).getSupportActionBar();
            if (toolbarHost != null) {
                if (toolbarHost.getCustomView() != inputContainer) {
                    if (inputContainer.getParent() != null) {
                        ((ViewGroup) inputContainer.getParent()).removeView(inputContainer);
                    }
                    toolbarHost.setCustomView(inputContainer, new ActionBar.LayoutParams(-1, -1));
                }
                toolbarHost.setDisplayShowCustomEnabled(false);
                toolbarHost.setDisplayShowTitleEnabled(true);
            }
        }

        if (bearingRequest != null) {
            if (lastLocationTask != null) {
                lastLocationTask.cancel();
            }
            LocationService locationService = LocationServiceFactory.getLocationService(requireContext());
            locationService.cancelRequest(bearingRequest);
            locationService.release(locationRequestId);
            bearingRequest = null;
        }
    }

    /**
     * Back action that reports a canceled result carrying no location.
     */
    private boolean onCancel() {
        returnResult(null, true);

        return false;
    }

    /**
     * All flags true, or an empty map, counts as granted and, with position search allowed, starts
     * the same one-shot request as onResume. The map is then forwarded to any running position
     * resolver.
     */
    @Override
    public final void onPermissionsResult(Map<String, Boolean> permissions) {
        boolean allGranted = true;
        for (boolean granted : permissions.values()) {
            if (!granted) {
                allGranted = false;
                break;
            }
        }

        if (allGranted && AppConfig.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true)) {
            final LocationService locationService = LocationServiceFactory.getLocationService(requireContext());
            final LocationRequest2 ownRequest = new LocationRequest2(new LocationUpdateListener());
            ownRequest.timeout = 10000;
            locationService.requestLocation(ownRequest);
        }

        if (positionResolver != null) {
            positionResolver.onPermissionStateChange(permissions);
        }
    }

    /**
     * While loading, the adapter hides its error and the progress view shows; when loading ends,
     * the reverse happens.
     */
    private void updateLoading() {
        adapter.errorVisible = !loading;
        adapter.notifyDataSetChanged();
        ViewUtils.setVisible(progressView, loading);
    }

    /**
     * The flag is stored at once, but the UI update runs 100 ms later on the main looper. Each
     * post reads the field when it runs, so the last value wins: true then false within 100 ms
     * makes both posts show the not-loading state.
     */
    public final void setLoadingDelayed(boolean loading) {
        this.loading = loading;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::updateLoading, 100);
    }

    /**
     * Either button may be absent from the given layout, so listeners go only on the buttons
     * found.
     */
    public final void bindViews(ViewGroup layout) {
        clearButton = layout.findViewById(R.id.button_location_clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearClickListener());
        }
        voiceButton = layout.findViewById(R.id.button_location_voice);
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this::onVoiceClick);
        }
    }


    /**
     * A missing text key yields "", which clears the field; the caret goes to the end of the new
     * text.
     */
    public final void onCameraInputResult(String reqKey, Bundle result) {
        String resultText = result.getString("LocationCameraInputScreen.LocationResultText", "");
        inputText.setText(resultText);
        inputText.setSelection(resultText.length());
    }

    /**
     * Passes the location through HistoryUpdate.revitalizeLocation, then dismisses on the UI
     * thread and returns the result.
     */
    private void finishWithLocation(Location location) {
        location = HistoryUpdate.revitalizeLocation(location, getContext(), true);

        AppUtils.runOnUiThread(() -> createAppScope().dismiss());
        returnResult(location, false);
    }


    /**
     * Bundles without a location are ignored.
     */
    private void onResultLocationReceived(String requestKey, Bundle result) {
        Location location = ParcelUtilsKt.getLocation(result, "LocationSearch.ResultLocation");
        if (location != null) {
            onLocationSelected(location);
        }
    }

    /**
     * The bundle carries the result id, the canceled flag and, only when non-null, the location,
     * so a cancel carries no location.
     */
    public final void returnResult(Location location, boolean canceled) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("LocationSearch.ResultId", resultTarget.resultId);
        bundle.putBoolean("LocationSearch.Canceled", canceled);

        if (location != null) {
            ParcelUtilsKt.putLocation(bundle, "LocationSearch.ResultLocation", location);
        }

        FragmentResultManager resultManager = FragmentResultManager.INSTANCE;
        resultManager.dispatchResult(resultTarget.requestKey, bundle);
    }

    /**
     * There are three paths. A location still to be refined goes to LocationResultHelper with the
     * internal key and DEFAULT_INDEX, and the method returns. A settled location that is not type
     * 98 is returned at once, through finishWithLocation asynchronously for
     * "stationFinderLocation". A settled type-98 location is returned only when all permissions
     * are granted; otherwise a snackbar shows and the screen stays.
     */
    public final void onLocationSelected(Location location) {

        if (!location.isToRefine() && location.getType() != 98) {
            if ("stationFinderLocation".equals(resultTarget.requestKey)) {
                CoreUtilsKt.async(getViewLifecycleOwner(), () -> finishWithLocation(location));
                return;
            }
        } else if (location.isToRefine()) {
            int resultCode = searchConfig.resultCode;
            LocationResultHelper.deliver(createAppScope(), location, new ResultTarget("locSearchInternal", null), DEFAULT_INDEX, resultCode);
            return;
        }
        // Reached only by locations not to be refined; the type check lets non-98 locations pass
        // regardless of permissions.
        if (permissionChecker.areAllPermissionsGranted() || location.getType() != 98) {
            createAppScope().dismiss();
            returnResult(location, false);
        } else {
            PermissionSnackbarUtils.showLocationPermissionSnackbar(rootView, requireContext());
        }
    }

    /**
     * The adapter's selection listener for the current-position entry; it resolves the position
     * and delivers it the same way as a location still to be refined.
     */
    public final class PermissionResolverCallback implements SelectionListener {

        public final LocationSearchFragment2 owner = LocationSearchFragment2.this;

        /** Resolves the current position (asking for the location permission first) and hands it on with [index]. */
        public final void resolvePermission(int index) {
            onCurrentPositionClick(index);
        }

        /**
         * Without coarse location permission, only the snackbar shows. Otherwise any earlier
         * resolver is cancelled, and a new one, with an error dialog but no wait dialog, runs on
         * its own thread and reports to onPositionFound with the entry index.
         */
        @Override
        public void onCurrentPositionClick(int pendingNewEntryIndex) {
            if (!permissionChecker.isCoarseLocationGranted()) {
                PermissionSnackbarUtils.showLocationPermissionSnackbar(rootView, requireContext());
                return;
            }

            if (positionResolver != null) {
                positionResolver.cancel();
            }
            positionResolver = new CurrentPositionResolver(requireActivity(), getPermissionsRequest(),
                    null, (location, externalRequestId) -> onPositionFound(pendingNewEntryIndex, location, externalRequestId), 0)
                    .setShowErrorDialog(true).setShowWaitDialog(false);
            positionResolver.startOnNewThread();
        }

        /**
         * A null location is dropped; a found one is shown on the UI thread.
         */
        public final void onPositionFound(int pendingNewEntryIndex, Location location, int externalRequestId) {
            if (location != null) {
                AppUtils.runOnUiThread(() -> showResult(location, pendingNewEntryIndex));
            }
        }

        /**
         * Delivers the position under the internal key this fragment listens on, with the pending
         * entry index and the config's result code.
         */
        public final void showResult(Location location, int pendingEntryIndex) {
            int resultCode = searchConfig.resultCode;
            LocationResultHelper.deliver(createAppScope(), location, new ResultTarget("locSearchInternal", null), pendingEntryIndex, resultCode);
        }
    }

    /**
     * Listener of the periodic direction request. A fresh position cancels the pending last-known
     * lookup and pushes the point to the adapter on the UI thread; errors and timeouts are
     * ignored.
     */
    public final class PositionListener implements PositioningListener {

        @Override
        public void onLocationFound(GeoPositioning position) {
            if (lastLocationTask != null) {
                lastLocationTask.cancel();
            }
            GeoPoint point = position.getPoint();
            AppUtils.runOnUiThread(new AdapterPointUpdate(adapter, point));
        }

        @Override
        public void onError(ErrorType error) {
        }

        @Override
        public void onTimeout() {
        }
    }

    /**
     * Listener of the one-shot requests from onResume and onPermissionsResult; it only pushes
     * found points to the adapter.
     */
    public final class LocationUpdateListener implements PositioningListener {

        @Override
        public void onError(ErrorType error) {

        }

        @Override
        public void onLocationFound(GeoPositioning position) {
            AppUtils.runOnUiThread(new AdapterPointUpdate(adapter, position.getPoint()));
        }

        @Override
        public void onTimeout() {

        }
    }

    /**
     * Returning false leaves the touch to the list, so scrolling and clicks still work while the
     * keyboard hides.
     */
    public final class TouchHideListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            AppUtils.hideKeyboard(requireContext(), rootView);
            return false;
        }
    }

    /**
     * A known last position updates the adapter at once; the periodic bearing request is issued
     * either way.
     */
    public final void onBearingPosition(LocationService locationService, GeoPositioning position) {
        if (position != null) {
            GeoPoint point = position.getPoint();
            AppUtils.runOnUiThread(new AdapterPointUpdate(adapter, point));
        }
        locationService.requestLocation(bearingRequest);
    }

    /**
     * Runs only when direction display is configured (default off) and coarse permission is
     * granted. An existing request is cancelled and its binding released before a new binding id
     * is taken, so only one request is held. The new request, interval 30000, is issued from
     * onBearingPosition once the last known position is reported.
     */
    public final void startDirectionUpdates() {
        if (!AppConfig.instance.getBoolean("LOCATION_DIRECTION_SHOW", false) || !permissionChecker.isCoarseLocationGranted())
            return;

        if (bearingRequest != null) {
            LocationService locationService = LocationServiceFactory.getLocationService(requireContext());
            locationService.cancelRequest(bearingRequest);
            locationService.release(locationRequestId);
        }

        LocationService locationService = LocationServiceFactory.getLocationService(requireContext());
        locationRequestId = locationService.bind();
        final LocationRequest2 familyRequest = new LocationRequest2(new PositionListener());
        familyRequest.setInterval(30000);
        bearingRequest = familyRequest;
        lastLocationTask = locationService.getLastLocation((position) -> onBearingPosition(locationService, position));
    }

    /**
     * Each change pushes the full current text to both the view model and the adapter, keeping
     * their queries equal.
     */
    public final class QueryTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {/* stub */}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String charSequence = s.toString();
            viewModel.setQuery(charSequence);
            adapter.query = charSequence;
        }

        @Override
        public void afterTextChanged(Editable s) {/* stub */}
    }

    /**
     * Posts the button refresh to the UI thread.
     */
    public final void postButtonUpdate() {
        AppUtils.runOnUiThread(this::updateButtons);
    }

    /**
     * Visibility and enabled state of the buttons depend on whether the field is empty, so every
     * change refreshes them.
     */
    public final class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            /* stub */
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            postButtonUpdate();
        }

        @Override
        public void afterTextChanged(Editable s) {
            /* stub */
        }
    }

    /**
     * Always hides the keyboard and consumes the action. With submitOnEnter, an IME action (null
     * key event) or Enter returns the typed text as a location to refine, or no location for an
     * empty field, as a non-canceled result, and then dismisses.
     */
    public final class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            AppUtils.hideKeyboard(requireContext(), rootView);
            if (searchConfig.submitOnEnter && (keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String query = inputText.getText().toString();
                Location location = query.length() == 0 ? null : new Location.Builder(query).setToRefine(true).build();
                returnResult(location, false);
                createAppScope().dismiss();
            }
            return true;
        }
    }

    /**
     * Setting "" fires both watchers, so the query resets and the buttons switch.
     */
    public final class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            inputText.setText("");
        }
    }

    /**
     * Gets the view model from the fragment's ViewModelProvider with options based on the online
     * state and the stations-only flag. Its suggestion, error and loading outputs are bound to the
     * adapter and the loading display for the view's lifecycle.
     */
    public final void setupViewModel() {
        Context context = getContext();
        final boolean online = !AppState.getInstance().isOfflineMode();
        boolean showRemoteFeatures = !searchConfig.allowContactPermission && !searchConfig.isLocationFixed;
        viewModel = new ViewModelProvider(this).get(LocationSearchViewModel.class).defaultSearchOptions(
                true, online, searchConfig.isStationsOnly(), false, false, true, false, 0);
        viewModel.getSuggestionList().observe(getViewLifecycleOwner(), adapter::setSuggestions);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), adapter::setErrorMessage);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onPermissionResult);

        // The query restarts from the field text unless it still equals the preset: with
        // initialText "Berlin" untouched, the query starts as "".
        String cachedInputText = inputText != null ? inputText.getText().toString() : "";
        if (cachedInputText.equals(searchConfig.initialText)) {
            cachedInputText = "";
        }
        viewModel.setQuery(cachedInputText);
    }

    /**
     * A null loading state counts as not loading.
     */
    private void onPermissionResult(Boolean loading) {
        setLoadingDelayed(loading != null && loading);
    }

    /**
     * Shows the contact notice when the permission is needed, the config allows it, and the view
     * should be shown; in every other case any contact notice is removed.
     */
    public final void updateContactPermissionItem() {
        ContactPermissionUtils.Companion contactPermissionUtils = ContactPermissionUtils.Companion;
        if ((contactPermissionUtils.needsContactPermission(requireContext())) && searchConfig.allowContactPermission) {
            if (contactPermissionUtils.shouldShowContactPermissionView()) {
                Notice notice = NoticeFactory.create(NoticeType.CONTACT_PERMISSION);
                notice.setOnActionButtonClickListener(this::onContactInfoClick);
                notice.setOnCloseButtonClickListener(view -> contactPermissionUtils.setUserClosedPermissionInfo(false));
                if (!adapter.notices.contains(notice)) {
                    adapter.notices.add(notice);
                }
                adapter.updateFirstNoticeFlag();
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // drop any contact permission notice still shown
        for (int i = adapter.notices.size() - 1; i >= 0; i--) {
            // Walking from the end keeps each removal from shifting indices not yet visited.
            if (((Notice) adapter.notices.get(i)).getNoticeType() == NoticeType.CONTACT_PERMISSION) {
                adapter.notices.remove(i);
            }
        }
        adapter.updateFirstNoticeFlag();
        adapter.notifyDataSetChanged();
    }

    private void evaluateVersionDenied(Unit unused) {
        ClientInfoUtils.INSTANCE.evaluateServersideClientInfo(requireActivity(), ServersideClientInfo.VersionState.DENIED);
    }

    /**
     * The flag is written before the permission check, so the request is tried at most once per
     * storage, even when all permissions were already granted. The requester's result is ignored.
     */
    public final void showPermissionDialog() {
        final MapStorage storage = BitmapStorageProvider.provider.getStorage("locationsearchscreenstore");
        if (!storage.containsKey("shownpermissiondialog") && AppConfig.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true)) {
            storage.put("shownpermissiondialog", "1");
            if (!permissionChecker.areAllPermissionsGranted()) {
                LocationPermissionHandler handler = new LocationPermissionHandler(getContext());
                (new PermissionRequester(getPermissionsRequest(), permissionChecker, handler, result -> Unit.INSTANCE))
                        .start(getViewLifecycleOwner());
            }
        }
    }
}
