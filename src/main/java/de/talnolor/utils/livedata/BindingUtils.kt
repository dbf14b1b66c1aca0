@file:JvmName("BindingUtilsKt")

package de.talnolor.utils.livedata

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.resources.Text

/** One-way binding of the isActivated attribute of the view to the value of [liveData]. */
fun View.bindActivated(
    owner: LifecycleOwner,
    liveData: LiveData<Boolean?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue != null)
            // A null value leaves the current activated state unchanged instead of clearing it.
            isActivated = liveDataValue
    }

/**
 * One-way binding of the checked state of [Checkable] to the value of [liveData].
 */
fun Checkable.bindChecked(
    owner: LifecycleOwner,
    liveData: LiveData<Boolean?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue != null)
            // A null value is ignored, so the view keeps its last checked state.
            isChecked = liveDataValue
    }

/** One-way binding of the content description of the view to the value of [liveData]. */
fun View.bindContentDescription(
    owner: LifecycleOwner,
    liveData: LiveData<String?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        contentDescription = liveDataValue
    }

/** One-way binding of a description resource in [liveData] to the content description of the view. */
fun View.bindDescriptionResource(
    owner: LifecycleOwner,
    liveData: LiveData<Text?>
): Unit =
    liveData.observe(owner) { liveDataValue ->

        contentDescription = liveDataValue?.get(
            context
        )

    }

/** One-way binding of the "isEnabled" attribute of the view to the negated value of [liveData]. */
fun View.bindDisabled(
    owner: LifecycleOwner,
    liveData: LiveData<Boolean?>
): Unit =
    liveData.observe(owner) { disabled ->
        if (disabled != null)
            // The value means "disabled", so true turns isEnabled off; null leaves it as it is.
            isEnabled = !disabled
    }

/** One-way binding of the drawable of [ImageView] to the value of [liveData]. */
fun ImageView.bindDrawable(
    owner: LifecycleOwner,
    liveData: LiveData<Drawable?>
): Unit =
    liveData.observe(owner) { drawable ->
        setImageDrawable(drawable)
    }

/**
 * One-way binding of the isEnabled attribute of [View] to the value of [liveData].
 */
fun <LD : Boolean?> View.bindEnabled(
    owner: LifecycleOwner,
    liveData: LiveData<LD>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue != null)
            // A null value is skipped and the previous enabled state stays.
            isEnabled = liveDataValue
    }

/** Requests accessibility focus for the view whenever [liveData] becomes `true`. */
fun View.bindFocussed(
    owner: LifecycleOwner,
    liveData: LiveData<Boolean?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue == true)
            // Posting defers the focus request to a later pass on the UI thread, after the current
            // one finishes.
            post {
                // Only true triggers focus; false or null does nothing and never clears existing
                // focus.
                requestAccessibilityFocus(this)
            }
    }

/**
 * This moves accessibility focus first, then announces it with a focused event.
 */
private fun requestAccessibilityFocus(view: View) {
    view.performAccessibilityAction(
        AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null
    )
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

/**
 * One-way binding of the isSelected attribute of [View] to the value of [liveData].
 */
fun <LD : Boolean?> View.bindSelected(
    owner: LifecycleOwner,
    liveData: LiveData<LD?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue != null)
            // A null value keeps the current selection state.
            isSelected = liveDataValue
    }

/** One-way binding of a tag of the view: the pair holds the tag key and the tag value. */
fun <T> View.bindTag(
    owner: LifecycleOwner,
    liveData: LiveData<Pair<Int, T>>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        setTag(
            liveDataValue.first,
            liveDataValue.second
        )
    }

/** One-way binding of the text of [TextView] to the value of [liveData]. */
fun <LD : CharSequence?> TextView.bindText(
    owner: LifecycleOwner,
    liveData: LiveData<out LD?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        text = liveDataValue
    }

/** One-way binding of a text resource in [liveData] to the text of [TextView]. */
fun <LD : Text?> TextView.bindTextResource(
    owner: LifecycleOwner,
    liveData: LiveData<LD>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        if (liveDataValue != null)
            // A null value keeps the previous text instead of clearing it.
            text = liveDataValue.get(
                context
            )
    }

/** One-way binding of the visibility attribute of the view to the value of [liveData]. */
fun <LD : Boolean?> View.bindVisibility(
    owner: LifecycleOwner,
    liveData: LiveData<LD?>
): Unit =
    liveData.observe(owner) { isVisible ->
        visibility = if (isVisible == true) View.VISIBLE else View.INVISIBLE
    }

/** One-way binding of the visibility attribute of the view to the value of [liveData]; does nothing without a view. */
fun <LD : Boolean?> View?.bindVisibleOrGone(
    owner: LifecycleOwner,
    liveData: LiveData<LD>
): Unit {
    // With a null view, nothing is observed at all.
    if (this == null) return
    liveData.observe(owner) { isVisible ->
        visibility = if (isVisible == true) View.VISIBLE else View.GONE
    }
}

/** One-way binding of the visibility attribute of the view to empty / not empty text in [liveData]. */
fun <LD : CharSequence?> View.bindVisibleOrGoneOnEmpty(
    owner: LifecycleOwner,
    liveData: LiveData<LD?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        visibility = if (!(liveDataValue.isNullOrEmpty())) View.VISIBLE else View.GONE
    }

/** One-way binding of the visibility attribute of the view to `null` / not `null` in [liveData]. */
fun <LD> View.bindVisibleOrGoneOnNull(
    owner: LifecycleOwner,
    liveData: LiveData<LD?>
): Unit =
    liveData.observe(owner) { liveDataValue ->
        visibility = if (liveDataValue != null) View.VISIBLE else View.GONE
    }

/**
 * Binds the checked state of [CompoundButton] to [liveData] and reports user changes to [onCheckChanged].
 */
fun <LD : Boolean?> CompoundButton.bindCompoundButton(
    owner: LifecycleOwner,
    liveData: LiveData<LD>,
    onCheckChanged: (Boolean) -> Unit
): Unit {
    // Setting only on a real change avoids a redundant write; null is ignored.
    liveData.observe(owner) { value ->
        if (value != null && isChecked != value)
            isChecked = value == true
    }
    // Programmatic changes from the observer also reach this listener. It replaces any listener
    // set earlier on the button.
    setOnCheckedChangeListener { _, checked ->
        onCheckChanged(checked)
    }
}

/** Two-way binding of the checked state of [CompoundButton] to [liveData]. */
fun <LD : Boolean?> CompoundButton.bindCompoundButton(
    owner: LifecycleOwner,
    liveData: MutableLiveData<LD>
): Unit =
    bindCompoundButton(
        owner,
        liveData
    ) { if (liveData.value != it)
            // Writing only when the value differs stops a change that came from the LiveData from
            // being written back again.
            liveData.value = it as LD }

/**
 * Binds the text of [EditText] to [liveData] and reports text typed by the user to [onTextEdited].
 */
fun EditText.bindEditText(
    owner: LifecycleOwner,
    liveData: LiveData<String>,
    onTextEdited: (String?) -> Unit
): Unit {
    // Skipping equal text avoids replacing the content, which would move the cursor.
    liveData.observe(owner) { text ->
        if (editableText.toString() != text) setText(text)
    }
    // This adds a watcher, so any existing watchers keep running.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only edits made while the field is the input method target are reported. A setText
            // from the observer on an unfocused field is not echoed back.
            if (this@bindEditText.isInputMethodTarget) {
                val text = s?.toString()
                // invoke update callback with current text
                onTextEdited(text)
            }
        }
    })
}

/** Two-way binding of the text of [EditText] to [liveData]. */
fun EditText.bindEditText(
    owner: LifecycleOwner,
    liveData: MutableLiveData<String>
): Unit =
    bindEditText(
        owner,
        liveData
    ) { if (it != liveData.value) liveData.value = it.toString() }
