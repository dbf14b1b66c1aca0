/*
 * Shows a bottom sheet where the user edits map settings: a line network layer toggle and per-item
 * quick selection flags. Each UI callback replaces settingsViewModel.state.value with a modified
 * copy, and confirm hands the final state to the caller as a fragment result. Clicking the title
 * starts a numeric PIN check that opens DebugInfoActivity. A matching PIN saved in default shared
 * preferences lets later clicks skip the dialog.
 */
package talnolor

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.viewModelFactory
import de.talnolor.android.R
import de.talnolor.app.debug.DebugInfoActivity
import de.talnolor.utils.JsonParcel

class RmvMapSettingsBottomSheetFragment : BaseSheetFragment() {

    /**
     * Created lazily with a factory whose single initializer receives this fragment, so the view
     * model is scoped to the fragment.
     */
    val settingsViewModel: RmvMapSettingsViewModel by viewModels {
        viewModelFactory {
            addInitializer(
                RmvMapSettingsViewModel::class, SettingsViewModelInitializer(this@RmvMapSettingsBottomSheetFragment)
            )
        }
    }

    @Composable
    override fun SheetContent(dismiss: () -> Unit) {
        // Until the flows emit, the sheet shows the layer as disabled and an empty item list.
        val lineNetworkLayerEnabled = settingsViewModel.lineNetworkLayer.collectAsState(false)
        val quickSelectionItems = settingsViewModel.quickSelectionItems.collectAsState(emptyList())
        // restoreDefaults replaces the whole item map with each configured item's isEnabled flag
        // and resets the layer to its default.
        RmvMapSettingsContent(
            { lineNetworkLayerEnabled.value },
            { quickSelectionItems.value },
            restoreDefaults = {
                val defaultLineNetworkLayerEnabled = settingsViewModel.state.value.lineNetworkLayerEnabledByDefault
                val itemStates = settingsViewModel.state.value.configuredQuickSelectionItems
                    .associate { it.itemId to it.isEnabled }
                settingsViewModel.state.value = settingsViewModel.state.value.copy(
                    lineNetworkLayerEnabled = defaultLineNetworkLayerEnabled,
                    quickSelectionItemStates = itemStates
                )
            },
            dismiss = { dismiss() },
            confirm = {
                val state = settingsViewModel.state.value
                val result = MapSettingsResult(state.quickSelectionItemStates, state.lineNetworkLayerEnabled)
                val bundle = Bundle().apply {
                    // The result is serialized with MapSettingsResult.serializer() into a
                    // JsonParcel, so the receiver must read this key from the bundle delivered for
                    // the same request key.
                    putParcelable(
                        "RMV_MAP_SETTINGS_RESULT_KEY",
                        JsonParcel(JsonParcel.Payload.FromSerializableX(result, MapSettingsResult.serializer()))
                    )
                }
                setFragmentResult("RMV_MAP_SETTINGS_REQUEST_KEY", bundle)
                dismiss()
            },
            onTitleClicked = { showPasswordDialog() },
            toggleLineNetworkLayer = { enabled ->
                settingsViewModel.state.value = settingsViewModel.state.value.copy(lineNetworkLayerEnabled = enabled)
            },
            toggleAllQuickSelectionItems = { enabled ->
                settingsViewModel.state.value = settingsViewModel.state.value
                    .copy(
                        quickSelectionItemStates = settingsViewModel.state.value.configuredQuickSelectionItems
                            .associate {
                                // The map is rebuilt from the configured items, so ids found only
                                // in the old map are dropped.
                                it.itemId to enabled
                            }
                    )
            },
            setQuickSelectionItemEnabled = { id, enabled ->
                settingsViewModel.state.value = settingsViewModel.state.value
                    .copy(
                        quickSelectionItemStates = settingsViewModel.state.value.quickSelectionItemStates
                            .toMutableMap().apply { put(id, enabled) }
                    )
            }
        )
    }

    /**
     * Compares the supplied [pin] with half of the configured `LOG_SCREEN_PASS` value.
     * A numeric [pin] is stored whether it matches or not; on a match [DebugInfoActivity] is started.
     * @return `true` if and only if [pin] matches.
     */
    fun verifyLogScreenPassword(pin: String?): Boolean {
        val context = requireActivity()
        // For example, a configured value of 2468 gives 1234 as the expected PIN, and integer
        // division drops the remainder of odd values.
        val correctPin = AppConfig.instance.getInt("LOG_SCREEN_PASS", 0xF80) / 2

        // A null pin short-circuits to false without touching preferences.
        return pin != null && try {
            pin.toInt().also { PreferenceHelper.getDefaultSharedPreferences(context).edit().putString("log_screen_pass", pin).apply() } == correctPin
        } catch (e: NumberFormatException) {
            false
        } catch (e: NullPointerException) {
            // takeIf turns false into null, so the activity starts only on a match, and the null
            // check becomes the return value.
            false
        }?.takeIf { it }?.also { context.startActivity(Intent(context, DebugInfoActivity::class.java)) } != null
    }

    /**
     * Converts [passwordInput] to a [String] and forwards the result to [verifyLogScreenPassword].
     */
    private fun onPasswordEntered(passwordInput: EditText, di: DialogInterface, i1: Int) =
        verifyLogScreenPassword(passwordInput.text.toString())

    /**
     * Opens an alert dialog for numeric password input and forwards it to [onPasswordEntered],
     * unless the stored password is already accepted by [verifyLogScreenPassword].
     */
    fun showPasswordDialog() {
        // If the saved PIN still matches, verifyLogScreenPassword has already started the
        // activity, so no dialog is shown.
        if (verifyLogScreenPassword(PreferenceHelper.getDefaultSharedPreferences(requireContext()).getString("log_screen_pass", null))) {
            return
        }
        val passwordInput = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        // The positive button is the dialog's only button, and its Boolean result is ignored, so a
        // wrong entry simply closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.haf_log_pass_prompt)
            .setView(passwordInput)
            .setPositiveButton(R.string.haf_ok) { dialog, which -> onPasswordEntered(passwordInput, dialog, which) }
            .show()
    }
}
