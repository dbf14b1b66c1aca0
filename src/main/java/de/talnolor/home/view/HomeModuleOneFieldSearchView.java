/*
 * Offers a single search field in a home module, plus an optional voice button. A search key press
 * launches a SearchSuggestionsJob with the field's text in the lifecycle scope of
 * viewModel.scopeOwner, then hides the keyboard. The voice button appears only when voice input is
 * available, and it starts viewModel.voiceLauncher. Searches and voice presses both need viewModel
 * to be set first, and each interaction is tracked as a module press.
 */
package de.talnolor.home.view;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.ActivityHolder;
import kotlinx.coroutines.BuildersKt;
import androidx.activity.result.ActivityResultLauncherKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import talnolor.SearchSuggestionsJob;

public class HomeModuleOneFieldSearchView extends HomeModuleView {

    public ErasableEditText input;

    public ActivityHolder viewModel;

    public HomeModuleOneFieldSearchView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity, null, 0);
        initView();
    }

    private void onInputClick(View v) {
        trackModulePressed();
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        //noinspection deprecation
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            trackModulePressed();
            ActivityHolder viewModel = this.viewModel;
            // Passes the field's Editable itself, not a string copy of it.
            Editable text = input.getEditText().getText();
            // The job is tied to the lifecycle scope of scopeOwner, so it is cancelled when that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewModel.scopeOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new SearchSuggestionsJob(viewModel, text));
            AppUtils.hideKeyboard(getContext(), contentView);
            return true;
        }
        return false;
    }

    public final void onVoiceClick(View v) {
        trackModulePressed();
        // Starts the voice launcher with null as its input.
        ActivityResultLauncherKt.launch(viewModel.voiceLauncher, null);
    }

    public final void initView() {
        inflateLayout(R.layout.haf_view_home_module_one_field_search);

        input = (ErasableEditText) contentView.findViewById(R.id.input_view);
        ViewUtils.setDrawableLeft(input.getEditText(), R.drawable.haf_ic_search);
        input.getEditText().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.haf_large));
        // Together with setSingleLine, this makes the enter key act as a search key, which sends
        // IME_ACTION_SEARCH to onEditorAction.
        input.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.getEditText().setSingleLine();
        input.getEditText().setOnEditorActionListener(this::onEditorAction);
        input.getEditText().setOnClickListener(this::onInputClick);

        View voiceButton = contentView.findViewById(R.id.button_location_voice);
        ViewUtils.setVisible(voiceButton, AppUtils.isVoiceInputAvailable(getContext()));
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this::onVoiceClick);
        }
    }
}
