/*
 * Screen for choosing region push channels, backed by a PushAboViewModel2 obtained under a scope
 * name passed in the arguments. onCreate resolves that view model and registers a
 * multiple-permission launcher. onCreateView binds the save button and a list of channels to the
 * same view model. Save hands the launcher to TalnolorSubscriptionRequest, and the permission
 * results come back to onPermissionResult. On a granted notification permission, applyPushSetUp
 * builds a push subscription from the view model and sends it through PushAboUpdater, with a
 * loading dialog whose cancellation cancels the updater's runner.
 */
package talnolor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.net.TalnolorSubscriptionRequest;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.PermissionUtils;
import de.talnolor.utils.UiUtils;
import de.talnolor.utils.livedata.BindingUtils;

import java.util.Map;

public class PushChannelsFragment extends BaseFragment {

    public static final int DEFAULT_STATE = 0;

    public PushAboViewModel2 viewModel;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.haf_title_push_region_channels);
        defaultMenuActionsAdded = true;

        var args = getArguments();
        var viewmodelscopeName = args != null ? args.getString("ScopedViewModels.scopeName") : null;

        // Throws when the arguments or the "ScopedViewModels.scopeName" entry are missing, so the
        // fragment must always be created with that argument.
        if (viewmodelscopeName == null) {
            throw new IllegalArgumentException("viewmodelscope needs to be provided");
        }

        // The view model comes from a provider built for the activity, this fragment and the given
        // scope name.
        var viewmodelprovider = ViewModelProviderHelper.scopedProvider(requireActivity(), this, viewmodelscopeName);
        viewModel = viewmodelprovider.get(PushAboViewModel2.class);

        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment reaches STARTED.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(R.layout.haf_screen_region_push_settings, container, false);

        var save = view.findViewById(R.id.push_channels_save);
        if (save != null) {
            save.setOnClickListener(this::onSaveClicked);
            // The config value defaults to true. Only when PUSH_ACTIVATE_NO_CHANNELS is false does
            // the save button's enabled state follow getAnyChannelSelected; otherwise it stays
            // enabled.
            if (!AppConfig2.config.getBoolean("PUSH_ACTIVATE_NO_CHANNELS", true)) {
                BindingUtils.bindEnabled(save, this, viewModel.getAnyChannelSelected());
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.push_recyclerview_channels);
        if (recyclerView != null) {
            var context = getContext();
            var layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new ListItemDecoration(R.drawable.haf_divider_indent_big, getContext()));
            // The adapter receives the view lifecycle owner rather than the fragment itself.
            recyclerView.setAdapter(new RegionChannelAdapter(viewModel, getViewLifecycleOwner()));
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the launcher so it releases its callback when the fragment is destroyed.
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
    }

    private void onSaveClicked(View view) {
        // The launcher is handed over here; its results return through onPermissionResult.
        TalnolorSubscriptionRequest.runIfUserHasAgreed(requireContext(), getViewLifecycleOwner(), permissionLauncher);
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // When notification permission is granted, the setup is applied; otherwise a snackbar is
        // shown on the fragment's view.
        if (PermissionUtils.hasNotificationPermission(result)) {
            applyPushSetUp();
        } else {
            PushAboViewUtils.INSTANCE.showPermissionSnackbar(getView());
        }
    }

    public final void applyPushSetUp() {
        // When buildPushAbo returns null, nothing is sent and no message appears.
        var push = viewModel.buildPushAbo();
        if (push != null) {
            try {
                var helper = new PushAboUpdater(requireContext(), this);
                var loadingDialog = new LoadingDialog(requireContext());
                // Cancelling the loading dialog cancels the updater's runner.
                loadingDialog.setOnCancelListener(dialog -> cancelDialog(helper, dialog));

                helper.update(push, new PushAboCallback() {

                    @Override
                    public void onStart() {
                        // onStart posts the dialog's display to the UI thread; onSuccess and
                        // onError dismiss the dialog directly.
                        AppUtils.runOnUiThread(() -> showConnectionAlert(loadingDialog));
                    }

                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        createAppScope().dismiss();
                    }

                    @Override
                    public void onError(CharSequence message) {
                        loadingDialog.dismiss();
                        // The error message passed in is not shown; a fixed string resource is
                        // used instead.
                        UiUtils.showToast(requireContext(), R.string.haf_error_push, 0);
                    }

                    private void showConnectionAlert(LoadingDialog loadingDialog) {
                        String message = requireContext().getString(R.string.haf_pushdialog_set_connection_alert);
                        loadingDialog.getMessageView().setText(message);
                        loadingDialog.show();
                    }
                });
            } catch (Exception e) {
                // An exception thrown while creating the helpers or starting the update leads to
                // the same error toast.
                UiUtils.showToast(requireContext(), R.string.haf_error_push);
            }

        }
    }

    /**
     * Static, so the cancel lambda only captures the helper; the dialog argument is there to match
     * the listener's shape.
     */
    public static void cancelDialog(PushAboUpdater helper, DialogInterface dialogInterface) {
        helper.getRunner().cancel();
    }

}
