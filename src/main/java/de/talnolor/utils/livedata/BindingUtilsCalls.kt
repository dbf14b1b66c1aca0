package de.talnolor.utils.livedata

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.resources.Text

/**
 * The view bindings of BindingUtils.kt under the name their callers use (`BindingUtils.bindText(view, owner,
 * liveData)`, from Kotlin and Java alike); each forwards to the extension function.
 */
object BindingUtils {
    @JvmStatic
    fun bindActivated(view: View, owner: LifecycleOwner, liveData: LiveData<Boolean?>) =
        view.bindActivated(owner, liveData)

    @JvmStatic
    fun bindContentDescription(view: View, owner: LifecycleOwner, liveData: LiveData<String?>) =
        view.bindContentDescription(owner, liveData)

    @JvmStatic
    fun bindDescriptionResource(view: View, owner: LifecycleOwner, liveData: LiveData<Text?>) =
        view.bindDescriptionResource(owner, liveData)

    @JvmStatic
    fun bindDisabled(view: View, owner: LifecycleOwner, liveData: LiveData<Boolean?>) =
        view.bindDisabled(owner, liveData)

    @JvmStatic
    fun bindDrawable(view: ImageView, owner: LifecycleOwner, liveData: LiveData<Drawable?>) =
        view.bindDrawable(owner, liveData)

    @JvmStatic
    fun <LD : Boolean?> bindEnabled(view: View, owner: LifecycleOwner, liveData: LiveData<LD>) =
        view.bindEnabled(owner, liveData)

    @JvmStatic
    fun bindFocussed(view: View, owner: LifecycleOwner, liveData: LiveData<Boolean?>) =
        view.bindFocussed(owner, liveData)

    @JvmStatic
    fun <LD : Boolean?> bindSelected(view: View, owner: LifecycleOwner, liveData: LiveData<LD?>) =
        view.bindSelected(owner, liveData)

    @JvmStatic
    fun <T> bindTag(view: View, owner: LifecycleOwner, liveData: LiveData<Pair<Int, T>>) =
        view.bindTag(owner, liveData)

    @JvmStatic
    fun <LD : CharSequence?> bindText(view: TextView, owner: LifecycleOwner, liveData: LiveData<out LD?>) =
        view.bindText(owner, liveData)

    @JvmStatic
    fun <LD : Text?> bindTextResource(view: TextView, owner: LifecycleOwner, liveData: LiveData<LD>) =
        view.bindTextResource(owner, liveData)

    @JvmStatic
    fun <LD : Boolean?> bindVisibility(view: View, owner: LifecycleOwner, liveData: LiveData<LD?>) =
        view.bindVisibility(owner, liveData)

    @JvmStatic
    fun <LD : Boolean?> bindVisibleOrGone(view: View?, owner: LifecycleOwner, liveData: LiveData<LD>) =
        view.bindVisibleOrGone(owner, liveData)

    @JvmStatic
    fun <LD> bindVisibleOrGoneOnNull(view: View, owner: LifecycleOwner, liveData: LiveData<LD?>) =
        view.bindVisibleOrGoneOnNull(owner, liveData)

    @JvmStatic
    fun <LD : Boolean?> bindCompoundButton(view: CompoundButton, owner: LifecycleOwner, liveData: LiveData<LD>,
                                           onCheckChanged: (Boolean) -> Unit) =
        view.bindCompoundButton(owner, liveData, onCheckChanged)

    @JvmStatic
    fun <LD : Boolean?> bindCompoundButton(view: CompoundButton, owner: LifecycleOwner, liveData: MutableLiveData<LD>) =
        view.bindCompoundButton(owner, liveData)

    @JvmStatic
    fun bindEditText(view: EditText, owner: LifecycleOwner, liveData: LiveData<String>, onTextEdited: (String?) -> Unit) =
        view.bindEditText(owner, liveData, onTextEdited)

    @JvmStatic
    fun bindEditText(view: EditText, owner: LifecycleOwner, liveData: MutableLiveData<String>) =
        view.bindEditText(owner, liveData)
}
