/*
 * Builds Android views for a tree of request-option definitions and keeps them in sync, both ways,
 * with the request parameters held by a view model. Entry starts at addOption(ViewGroup,
 * OptionUiDefinition), which dispatches on the definition type and recurses through groups. Each
 * widget reads the current params once to set itself up, then registers an observer through
 * observeParams so later params changes re-bind its checked state, progress, summary, enablement
 * and visibility. User input flows the other way through viewModel.modifyParams, which changes
 * params and so triggers those observers again. changeListener, subScreenListener and
 * tooltipBuilder are read while views are built, so callers set them before calling addOption.
 */
package haf

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.options.model.BoolRequestOption
import de.talnolor.data.request.options.model.EnumerableRequestOption
import de.talnolor.data.request.options.model.IntRequestOption
import de.talnolor.data.request.options.ui.OptionUiDefinition
import de.talnolor.data.request.options.ui.OptionUiElement
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.data.request.options.ui.OptionsTooltip
import de.talnolor.tooltip.TooltipManager
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.DetailedSeekBar
import de.talnolor.ui.view.ProductSelectionView
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorProductsUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.SeekBarStepper
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.options.OptionDescriptionProviderFactory
import de.talnolor.utils.options.RequestOptionsUtils
import kotlin.math.abs
import androidx.lifecycle.Observer
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import talnolor.AppConfig
import talnolor.DrawableUtils
import talnolor.DurationDialogBuilder
import talnolor.FilterSelectionListener
import talnolor.ProductAdapter
import talnolor.RequestParamsViewModel

/**
 * Base for option screens; subclasses may override addOption and resetOption. Every observer is
 * tied to lifecycleOwner, so the observers stop when that owner is destroyed.
 */
abstract class OptionUiBuilderBase(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val rootUiGroup: OptionUiGroup,
    val viewModel: RequestParamsViewModel
) {

    /**
     * Receives the info URL and resolved title when a group header with a non-empty url is tapped.
     */
    interface UrlClickListener {
        fun onInfoUrlClicked(url: String?, title: String?)
    }

    /**
     * Called when a SUBSCREEN group's button is tapped, with that group.
     */
    fun interface SubScreenListener {
        fun onSubScreenRequested(group: OptionUiGroup)
    }

    /**
     * Only headers built while this is non-null get the info icon and click handler. The handler
     * reads the field again at click time.
     */
    internal var changeListener: UrlClickListener? = null

    /**
     * Routes a definition by its type; unknown types add nothing. GROUP recursion lands back here
     * through addChildren, so overriding this also affects nested children.
     */
    open fun addOption(layout: ViewGroup, uiDefinition: OptionUiDefinition) {
        when (uiDefinition.type) {
            OptionUiDefinition.Type.OPTION -> addOption(layout, uiDefinition as OptionUiElement)
            OptionUiDefinition.Type.GROUP -> addGroup(layout, uiDefinition as OptionUiGroup)
            OptionUiDefinition.Type.PRODUCTS -> addProductsOption(layout, uiDefinition)
            else -> {}
        }
    }

    /**
     * Chooses the widget for an element by its uiElement kind; unsupported kinds add nothing. Each
     * builder below may also add nothing when the params lack a suitable option.
     */
    protected fun addOption(parent: ViewGroup, element: OptionUiElement) {
        when (element.uiElement) {
            OptionUiElement.UiElement.CHECKBOX -> bindCheckBoxElement(parent, element)
            OptionUiElement.UiElement.MENU -> addEnumOption(parent, element)
            OptionUiElement.UiElement.RADIO -> addRadioOption(parent, element)
            OptionUiElement.UiElement.SLIDER -> bindSliderElement(parent, element)
            OptionUiElement.UiElement.TEXT -> addHintText(parent, element)
            OptionUiElement.UiElement.TIMEPICKER -> addTimePicker(parent, element)
            else -> {}
        }
    }

    /**
     * Groups without children produce no views at all, not even a header. FRAME adds a header and
     * then its children straight into the same parent; INLINE adds only the children; SUBSCREEN
     * adds one button standing for the whole group.
     */
    protected fun addGroup(parent: ViewGroup, group: OptionUiGroup) {
        if (group.children.isEmpty()) {
            return
        }
        when (group.groupType) {
            OptionUiGroup.GroupType.FRAME -> {
                addInfoBar(parent, group)
                addChildren(parent, group)
            }
            OptionUiGroup.GroupType.SUBSCREEN -> addComplexButton(parent, group)
            OptionUiGroup.GroupType.INLINE -> addChildren(parent, group)
            else -> {}
        }
    }

    /**
     * Registers on the view model's LiveData with lifecycleOwner. LiveData also delivers the
     * current value to a new observer once the owner is active, so each binder also runs right
     * after registration.
     */
    protected fun observeParams(observer: Observer<TalnolorRequestParams>) {
        viewModel.params.observe(lifecycleOwner, observer)
    }

    /**
     * Inflates the group header with attachToRoot false, so it is added to parent only at the end,
     * after its observer is registered.
     */
    private fun addInfoBar(parent: ViewGroup, group: OptionUiGroup) {
        val headerView = LayoutInflater
            .from(context)
            .inflate(R.layout.haf_option_info_bar, parent, false) as ViewGroup

        val title = RequestOptionsUtils.getOptionName(context, group)

        ViewUtils.setTextAndVisibility(
            headerView.findViewById<TextView>(R.id.text_option_header),
            title,
            RequestOptionsUtils.getOptionDescriptionLabel(context, group)
        )

        // Only headers with a real title are marked as accessibility headings.
        if (!title.isNullOrEmpty()) {
            ViewCompat.setAccessibilityHeading(headerView, true)
        }

        // The icon and click handler appear only for a non-empty url and only if a listener
        // already exists.
        if (!TextUtils.isEmpty(group.url) && changeListener != null) {
            val icon = headerView.findViewById<ImageView>(R.id.image_option_header_info)

            icon.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.haf_ic_options_info))

            headerView.setOnClickListener {
                changeListener?.onInfoUrlClicked(group.url, title)
            }
        }

        // Hides or shows the header whenever the group's visibility rule changes for new params.
        observeParams {
            updateGroupHeaderVisibility(headerView, group, it)
        }

        parent.addView(headerView)
    }

    /**
     * Builds a titled RadioGroup with one button per value description. The title view is set up
     * before the guard below, but if the guard returns, the container is never added to the
     * layout.
     */
    private fun addRadioOption(group: ViewGroup, element: OptionUiElement) {
        val option = RequestOptionsUtils.getEnumOption(viewModel.params.value, element.optionKey)

        val container = LayoutInflater.from(context)
            .inflate(R.layout.haf_option_radio_group, group, false)

        val radioGroup = container.findViewById<RadioGroup>(R.id.radio_option)
        val title = container.findViewById<TextView>(R.id.text_radio_option)

        ViewUtils.setText(title, RequestOptionsUtils.getOptionName(context, element))
        title.contentDescription = RequestOptionsUtils.getOptionDescription(context, element)
        ViewUtils.setVisible(title, !element.isHideOptionName)

        // Requires an enum option and at least as many option values as descriptions, because
        // descriptions are matched to values by index.
        if (option == null || element.valueDescriptions == null || option.values.size < element.valueDescriptions.size) {
            return
        }

        // One label per description, looked up by resource name along with the string form of the
        // value at the same index. Values beyond the description count get no button.
        val values = element.valueDescriptions.mapIndexed { index, descriptor ->
            TalnolorTextUtils.getResourceStringByName(
                context,
                element.valueDescriptions[index],
                option.values[index].toString()
            )
        }.toTypedArray()

        for (index in values.indices) {
            val radio = LayoutInflater.from(context).inflate(
                R.layout.haf_option_radio_button,
                group,
                false
            ) as RadioButton

            // The button id is the value index. onRadioChecked uses it as an index into
            // option.values, and bindRadioGroup checks by ordinal. Divider views added between
            // buttons do not change these ids.
            radio.id = index
            radio.text = values[index]

            radioGroup.addView(radio)

            // Adds a divider after every button except the last, so three buttons get two
            // dividers.
            if (element.isAddDividers && index < values.size - 1) {
                val dividerView = LayoutInflater.from(context).inflate(
                    R.layout.haf_divider_horizontal,
                    radioGroup,
                    false
                )

                dividerView.background = DrawableUtils.getDrawable(context, R.drawable.haf_divider_indent_big)
                radioGroup.addView(dividerView)
            }
        }

        // Each checked change writes the chosen value to params. Clearing the selection with id -1
        // is ignored in onRadioChecked.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onRadioChecked(element, option, checkedId)
        }

        observeParams { bindRadioGroup(element, radioGroup, container, option, it) }

        // Only the first tooltip of a definition is attached.
        element.getTooltip()?.let { attachTooltip(container, it) }

        group.addView(container)
    }

    /**
     * Adds each child definition in order. When dividers are enabled, it builds a list with one
     * entry per child, in child order: null for the first child and an inflated divider for each
     * later child. updateDividerVisibility relies on that index alignment.
     */
    fun addChildren(
        container: ViewGroup,
        group: OptionUiGroup
    ) {
        val options = group.children
        val dividers = ArrayList<View?>()

        for (i in options.indices) {
            if (group.isAddDividers) {
                var dividerView: View? = null

                // No divider above the first child
                if (i > 0) {
                    dividerView = LayoutInflater.from(context)
                        .inflate(R.layout.haf_divider_horizontal, container, false)

                    dividerView.background = DrawableUtils.getDrawable(context, R.drawable.haf_divider_indent_big)
                    // The divider goes into the container before its child's views, so it sits
                    // between the previous child and this one.
                    container.addView(dividerView)
                }

                dividers.add(dividerView)
            }

            addOption(container, options[i])
        }

        if (group.isAddDividers) {
            // Divider visibility depends on which siblings are visible, so it is recomputed on
            // each params change.
            observeParams { updateDividerVisibility(options, dividers, it) }
        }
    }

    /**
     * Represents a SUBSCREEN group as a single button. Its summary text is filled in by
     * bindDescriptionButton.
     */
    private fun addComplexButton(parent: ViewGroup, group: OptionUiGroup) {
        val button = LayoutInflater
            .from(context)
            .inflate(R.layout.haf_option_complex_button, parent, false) as ComplexButton

        val title = RequestOptionsUtils.getOptionName(context, group)

        button.setTitleText(title)
        button.setContentDescription(RequestOptionsUtils.getOptionDescription(context, group))

        group.getTooltip()?.let { attachTooltip(button, it) }
        // The click handler exists only if subScreenListener was set before building. A tap both
        // requests the sub screen and dismisses the group's tooltip.
        subScreenListener?.let { listener ->
            button.setOnClickListener {
                listener.onSubScreenRequested(group)
                showTooltipMessage(group)
            }
        }

        observeParams { bindDescriptionButton(group, button, it) }

        parent.addView(button)
    }

    /**
     * When the group hides its description, this returns without changing the button's summary,
     * enabled state or visibility.
     */
    private fun bindDescriptionButton(
        group: OptionUiGroup,
        button: ComplexButton,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        if (!group.isHideOptionDescription) {
            applyEnabledAndVisibility(button, group, requestParams)

            // The summary summarises the group's current option values for the given params. The
            // AppConfig flag is also computed from those params.
            val descriptionProvider = OptionDescriptionProviderFactory.createDescriptionProvider(
                context,
                group,
                requestParams,
                AppConfig.instance.isProductsDescriptionAlwaysShown(requestParams),
                false
            )

            button.setSummaryText(descriptionProvider.optionsDescription)
        }
    }

    /**
     * Resolves the tooltip text by resource key, using an empty string if lookup yields null, and
     * queues it on tooltipBuilder if one is set. showTooltipMessage and showTooltipForTarget later
     * dismiss it using the same resolved text as the key.
     */
    private fun attachTooltip(target: View, option: OptionsTooltip) {
        val message = TalnolorTextUtils.getResourceStringByName(context, option.key, -1) ?: ""

        when (option.tooltipType) {
            // TARGETED tooltips are anchored to the given view.
            OptionsTooltip.TooltipType.TARGETED -> tooltipBuilder?.enqueue(
                message,
                2,
                target,
                0,
                null,
                option.priority,
                null
            )

            // SCREEN tooltips are queued with no anchor view.
            OptionsTooltip.TooltipType.SCREEN -> tooltipBuilder?.enqueue(
                message,
                1,
                null,
                0,
                null,
                option.priority,
                null
            )

            else -> {}
        }
    }

    /**
     * Needs an Int option with both bounds; otherwise no button is added. This button registers no
     * params observer, so its enablement and visibility are not re-bound after params change.
     */
    private fun addTimePicker(group: ViewGroup, element: OptionUiElement) {
        val option = (viewModel.params.value?.let { it.getOptionMap().get(element.optionKey) } as? IntRequestOption)
            ?.takeIf { it.minValue != null && it.maxValue != null }
            ?: return

        val button = LayoutInflater
            .from(context)
            .inflate(R.layout.haf_option_complex_button, group, false) as ComplexButton

        val title = RequestOptionsUtils.getOptionName(context, element)
        button.setTitleText(title)
        button.setTitleDescription(RequestOptionsUtils.getOptionDescription(context, element))
        // The title is captured here and reused as the duration dialog's title.
        button.setOnClickListener {
            onIntButtonClick(element, option, title, it)
        }

        element.getTooltip()?.let { attachTooltip(button, it) }

        group.addView(button)
    }

    /**
     * Enum options shown as a button that opens a single-choice dialog. This uses the same
     * description-count guard as the radio variant.
     */
    private fun addEnumOption(group: ViewGroup, element: OptionUiElement) {
        val option = RequestOptionsUtils.getEnumOption(viewModel.params.value, element.optionKey) ?: return

        if (element.valueDescriptions == null || option.values.size < element.valueDescriptions.size) {
            element.optionKey
            return
        }

        val container = LayoutInflater.from(context).inflate(
            R.layout.haf_option_complex_button,
            group,
            false
        ) as ComplexButton

        val title = RequestOptionsUtils.getOptionName(context, element)
        // Descriptions are resolved once here and shared by the dialog items and the summary
        // binder, so both index the same array by value ordinal.
        val descriptions = element.valueDescriptions.mapIndexed { index, descriptor ->
            TalnolorTextUtils.getResourceStringByName(
                context,
                element.valueDescriptions[index],
                option.values[index].toString()
            )
        }.toTypedArray()

        container.setTitleText(title)
        container.setTitleDescription(RequestOptionsUtils.getOptionDescription(context, element))
        container.setOnClickListener { onEnumButtonClick(element, option, title, descriptions, it) }
        observeParams { bindEnumButton(container, element, option, descriptions, it) }

        element.getTooltip()?.let { attachTooltip(container, it) }

        group.addView(container)
    }

    /**
     * A text-only element. Its observer only toggles enablement and visibility; the text itself
     * stays fixed.
     */
    private fun addHintText(group: ViewGroup, element: OptionUiElement) {
        val hintText = LayoutInflater.from(context).inflate(
            R.layout.haf_option_hint_text,
            group,
            false
        ) as TextView

        hintText.text = RequestOptionsUtils.getOptionName(context, element)
        hintText.contentDescription = RequestOptionsUtils.getOptionDescription(context, element)

        observeParams { bindHintText(hintText, element, it) }

        element.getTooltip()?.let { attachTooltip(hintText, it) }

        group.addView(hintText)
    }

    /**
     * Adds nothing until params exist. The adapter is seeded with the params' product filter as
     * read at build time.
     */
    private fun addProductsOption(group: ViewGroup, definition: OptionUiDefinition) {
        val rp = viewModel.params.value ?: return
        val view = LayoutInflater.from(context).inflate(
            R.layout.haf_option_products,
            group,
            false
        ) as ProductSelectionView

        view.setProdAdapter(ProductAdapter(context, rp.getProductFilter()))

        val tooltips = definition.tooltips
        val manager = tooltipBuilder

        // Per-product tooltips need a TooltipManager and at least one tooltip. Selecting a product
        // child dismisses the tooltip whose targetTag matches that child's tag.
        if (manager != null && tooltips != null && tooltips.isNotEmpty()) {
            view.setViewSelectedListener { child ->
                showTooltipForTarget(definition, manager, child)
            }

            for (tooltip in tooltips) {
                // Tooltips without a targetTag, or whose tag matches no child view, are skipped
                // here.
                val targetTag = tooltip.targetTag ?: continue

                view.findViewWithTag<View>(targetTag)?.let { target ->
                    attachTooltip(target, tooltip)
                }
            }
        }

        view.setSelectionChangedListener(ProductChangeListener())

        observeParams { bindProductsSelection(view, it) }

        group.addView(view)
    }

    private fun bindProductsSelection(view: ProductSelectionView, rp: TalnolorRequestParams?) {
        if (rp == null) {
            return
        }

        // Converts the params' product set to the int form the view expects. ProductChangeListener
        // does the reverse conversion.
        view.setSelectedProducts(TalnolorProductsUtils.getProductSetAsInt(rp.products))
    }

    /**
     * Read by addComplexButton when the button is built; setting it later has no effect on buttons
     * already built.
     */
    internal var subScreenListener: SubScreenListener? = null
    /**
     * Read when tooltips are attached or dismissed. A null manager means tooltips are neither
     * queued nor dismissed.
     */
    internal var tooltipBuilder: TooltipManager? = null

    /**
     * Dismisses the definition's first tooltip after user interaction, keyed by the same resolved
     * text used when it was queued.
     */
    private fun showTooltipMessage(option: OptionUiDefinition) {
        val tip = option.getTooltip()

        if (tip == null || tooltipBuilder == null) {
            return
        }

        val message = TalnolorTextUtils.getResourceStringByName(context, tip.key, -1) ?: ""

        tooltipBuilder?.dismissByKey(message)
    }

    /**
     * Removes stored values only from the given params object and does not touch views. The views
     * update only when the changed params reach the view model's observers. GROUP recurses through
     * every descendant; PRODUCTS clears the whole product selection.
     */
    open fun resetOption(uiDefinition: OptionUiDefinition, requestParams: TalnolorRequestParams) {
        when (uiDefinition.type) {
            OptionUiDefinition.Type.OPTION -> requestParams.removeOption((uiDefinition as OptionUiElement).optionKey)
            OptionUiDefinition.Type.GROUP -> resetGroup(uiDefinition as OptionUiGroup, requestParams)
            OptionUiDefinition.Type.PRODUCTS -> requestParams.clearProducts()
            else -> {}
        }
    }

    private fun resetGroup(group: OptionUiGroup, params: TalnolorRequestParams) {
        for (option in group.children) {
            resetOption(option, params)
        }
    }

    /**
     * Adds nothing unless the stored option under this key is a BoolRequestOption. The icon
     * variant of the layout is used only when iconId is set.
     */
    private fun bindCheckBoxElement(parent: ViewGroup, element: OptionUiElement) {
        val option = viewModel.params.value?.getOptionMap()?.get(element.optionKey)

        if (option !is BoolRequestOption) {
            return
        }

        val innerView = LayoutInflater.from(context).inflate(
            if (element.iconId == null) {
                R.layout.haf_option_checkbox
            } else {
                R.layout.haf_option_icon_checkbox
            },
            parent,
            false
        )

        // The click handler reads isChecked after the toggle and writes that value, so the view
        // leads and params follow.
        val box = innerView.findViewById<CheckBox>(R.id.check_my_checkbox)

        box.text = RequestOptionsUtils.getOptionName(context, element)
        box.contentDescription = RequestOptionsUtils.getOptionDescription(context, element)
        box.setOnClickListener {
            onCheckBoxClick(element, box, it)
        }

        observeParams { bindCheckBox(innerView, element, box, it) }

        ViewUtils.setImageDrawable(
            innerView.findViewById<ImageView>(R.id.image_product_icon),
            GraphicUtils.getDrawableByName(context, element.iconId)
        )

        // Every checkbox comes from the same layout id, so each one gets a freshly generated id to
        // keep them distinct within the hierarchy.
        box.id = ViewUtils.generateViewId()

        element.getTooltip()?.let { attachTooltip(innerView, it) }

        parent.addView(innerView)
    }

    /**
     * Prefers an Int option with both bounds; otherwise it falls back to an enum option; if
     * neither exists, the slider is never added. The title and description are set only when the
     * option name is not hidden.
     */
    private fun bindSliderElement(parent: ViewGroup, element: OptionUiElement) {
        val container = LayoutInflater.from(context).inflate(
            R.layout.haf_option_seekbar,
            parent,
            false
        ) as DetailedSeekBar

        val option = (viewModel.params.value?.let { it.getOptionMap().get(element.optionKey) } as? IntRequestOption)
            ?.takeIf { it.minValue != null && it.maxValue != null }

        val optionEnum = RequestOptionsUtils.getEnumOption(viewModel.params.value, element.optionKey)

        if (option != null) {
            bindIntSlider(container, element, option)
        } else {
            if (optionEnum == null) {
                return
            }

            bindEnumSlider(container, element, optionEnum)
        }

        if (!element.isHideOptionName) {
            container.setTitle(RequestOptionsUtils.getOptionName(context, element))
            container.setContentDescription(RequestOptionsUtils.getOptionDescription(context, element))
        }

        element.getTooltip()?.let { attachTooltip(container, it) }

        parent.addView(container)
    }

    /**
     * Writes the checkbox's current checked state under the element's key.
     */
    fun onCheckBoxClick(element: OptionUiElement, checkBox: CheckBox, button: View) {
        showTooltipMessage(element)
        viewModel.modifyParams {
            setOption(element.optionKey, checkBox.isChecked)
        }
    }

    /**
     * Negative ids come from clearing the group, for example check(-1) in bindRadioGroup. Ignoring
     * them keeps a cleared selection from being written to params.
     */
    fun onRadioChecked(element: OptionUiElement, option: EnumerableRequestOption<*>, checkedId: Int) {
        if (checkedId < 0) {
            return
        }

        showTooltipMessage(element)
        viewModel.modifyParams {
            setOption(option.key, option.values[checkedId])
        }
    }

    /**
     * Opens a single-choice dialog whose preselected item is the ordinal of the stored value.
     * Without params, no dialog appears.
     */
    fun onEnumButtonClick(
        element: OptionUiElement,
        option: EnumerableRequestOption<*>,
        title: String,
        values: Array<String?>,
        button: View
    ) {
        showTooltipMessage(element)

        val dialog = AlertDialog.Builder(context)

        val rp = viewModel.params.value ?: return

        dialog.setTitle(title)
            .setSingleChoiceItems(values, option.getValueOrdinal(rp.getOption(option.key))) { d, which ->
                onEnumDialogChoice(option, d, which)
            }
            .create().show()
    }

    /**
     * Opens the duration dialog with the option's bounds and step. Callers from addTimePicker
     * always pass an option with both bounds, so the 24 * 60 = 1440 max fallback applies only to
     * other callers.
     */
    fun onIntButtonClick(
        element: OptionUiElement,
        option: IntRequestOption,
        title: String,
        button: View
    ) {
        showTooltipMessage(element)

        val rp = viewModel.params.value
        // A missing stored value starts the dialog at 0.
        val currentValue = rp?.getOption(option.key) as Int?

        val dialogBuilder = DurationDialogBuilder().also {
            it.title = title
            it.maxDuration = option.maxValue ?: 24 * 60
            it.step = option.step ?: 1
            it.initialDuration = currentValue ?: 0
            it.onDurationSet = { value -> onIntChoice(option, value) }
        }

        dialogBuilder.build(context).show()
    }

    /**
     * Writes the picked value by index into option.values, then closes the dialog; picking does
     * not wait for a confirm button.
     */
    private fun onEnumDialogChoice(
        option: EnumerableRequestOption<*>,
        dialog: DialogInterface,
        which: Int
    ) {
        viewModel.modifyParams {
            setOption(option.key, option.values[which])
        }
        dialog.dismiss()
    }

    private fun onIntChoice(
        option: IntRequestOption,
        value: Int
    ) {
        viewModel.modifyParams {
            setOption(option.key, value)
        }
    }

    /**
     * Stops at the first tooltip whose targetTag equals the selected view's tag. Views with no
     * match dismiss nothing.
     */
    private fun showTooltipForTarget(uiDefinition: OptionUiDefinition, tooltipBuilder: TooltipManager, v: View) {
        for (tooltip in uiDefinition.tooltips) {
            tooltip.targetTag?.let { target ->
                if (v.tag == target) {
                    val message = TalnolorTextUtils.getResourceStringByName(context, tooltip.key, -1)
                    tooltipBuilder.dismissByKey(message ?: "")
                    return
                }
            }
        }
    }

    /**
     * Applies the shared enable and visibility rules to the whole row first. The checkbox's own
     * enabled state is then set separately only when it is nested inside a larger layout and the
     * element disables on constraints.
     */
    private fun bindCheckBox(
        checkBoxLayout: View,
        uiElement: OptionUiElement,
        box: CheckBox,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        applyEnabledAndVisibility(checkBoxLayout, uiElement, requestParams)

        if (box != checkBoxLayout && uiElement.isConstraintDisablesOption) {
            box.isEnabled = uiElement.isActive(requestParams)
        }

        // An absent value shows as unchecked.
        box.isChecked = (requestParams.getOption(uiElement.optionKey) as Boolean?) ?: false
    }

    /**
     * Moves the enum slider to the stored value's ordinal and shows that value's description.
     * Values without an ordinal, reported as below 0, leave the slider unchanged.
     */
    private fun bindEnumSeekBar(
        seekBar: DetailedSeekBar,
        uiDefinition: OptionUiElement,
        option: EnumerableRequestOption<*>,
        descriptions: Array<String?>,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        applyEnabledAndVisibility(seekBar, uiDefinition, requestParams)

        val currentValue = option.getValueOrdinal(requestParams.getOption(option.key))

        if (currentValue >= 0) {
            // Skipping an unneeded setProgress avoids an extra progress-change callback when the
            // slider already shows the stored value.
            if (seekBar.seekBar.progress != currentValue) {
                seekBar.setProgress(currentValue)
            }

            seekBar.setValueText(descriptions.getOrNull(currentValue))
        }
    }

    /**
     * Shows the stored value's description as the summary. A value with no ordinal keeps the
     * previous summary.
     */
    private fun bindEnumButton(
        button: ComplexButton,
        uiDefinition: OptionUiElement,
        option: EnumerableRequestOption<*>,
        descriptions: Array<String?>,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        applyEnabledAndVisibility(button, uiDefinition, requestParams)

        val currentValue = option.getValueOrdinal(requestParams.getOption(option.key))

        if (currentValue >= 0) {
            button.setSummaryText(descriptions.getOrNull(currentValue))
        }
    }

    /**
     * One slider position per enum value, so with four values max is 3 and positions 0 to 3 index
     * option.values directly.
     */
    private fun bindEnumSlider(
        seekBar: DetailedSeekBar,
        uiDefinition: OptionUiElement,
        option: EnumerableRequestOption<*>
    ) {
        seekBar.seekBar.max = option.values.size - 1
        seekBar.seekBar.setOnSeekBarChangeListener(object : SeekBarStepper(1, 0) {

            // Every step change, whether from the user or from setProgress, writes the value at
            // the current position to params.
            override fun onStepChanged() {
                val value = seekBar.seekBar.progress
                showTooltipMessage(uiDefinition)
                viewModel.modifyParams {
                    setOption(option.key, option.values[value])
                }
            }
        })

        // The unguarded mapIndexed assumes non-null valueDescriptions that do not outnumber
        // option.values.
        val descriptions = uiDefinition.valueDescriptions.mapIndexed { index, descriptor ->
            TalnolorTextUtils.getResourceStringByName(
                context,
                uiDefinition.valueDescriptions[index],
                option.values[index].toString()
            )
        }.toTypedArray()

        observeParams { bindEnumSeekBar(seekBar, uiDefinition, option, descriptions, it) }
    }

    /**
     * Maps the integer range onto slider positions: with min 0, max 1000 and step 100, max becomes
     * 10. Position p stores min + step * p, so position 3 stores 300. Missing bounds leave the
     * slider unbound, but it is still added to the layout.
     */
    private fun bindIntSlider(
        seekBar: DetailedSeekBar,
        uiDefinition: OptionUiElement,
        option: IntRequestOption
    ) {
        val minValue = option.minValue ?: return
        val maxValue = option.maxValue ?: return
        val stepIntVal = option.step ?: 1
        // Tracks the position the user last committed. It is shared with the accessibility
        // adjustment below.
        var lastProgress = 0

        seekBar.seekBar.max = (maxValue - minValue) / stepIntVal
        seekBar.seekBar.setOnSeekBarChangeListener(object : SeekBarStepper(1, 0) {
            // Records whether the latest progress change came from the user, so programmatic
            // setProgress calls from the params binder do not write back to the view model.
            private var fromUser = false

            override fun onStepChanged() {
                val value = seekBar.seekBar.progress
                // Only user-driven steps update lastProgress and params.
                if (fromUser) {
                    showTooltipMessage(uiDefinition)
                    lastProgress = value
                    viewModel.modifyParams {
                        setOption(option.key, minValue + stepIntVal * value)
                    }
                }
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var newProgress = progress

                // Accessibility actions move the slider by at least one full step
                if (seekBar.isAccessibilityFocused) {
                    // When the accessibility-focused change is smaller than stepIntVal, the
                    // progress is replaced by lastProgress minus or plus stepIntVal, depending on
                    // the direction of the change.
                    if (abs(lastProgress - newProgress) < stepIntVal) {
                        newProgress = if (lastProgress - newProgress > 0) {
                            lastProgress - stepIntVal
                        } else {
                            lastProgress + stepIntVal
                        }
                    }
                }

                // Set before delegating so onStepChanged, reached through the stepper, sees the
                // origin of this change.
                this.fromUser = fromUser
                super.onProgressChanged(seekBar, newProgress, fromUser)
            }
        })
        observeParams { bindIntSlider(seekBar, uiDefinition, option, minValue, stepIntVal, it) }
    }

    /**
     * Re-binds the int slider from params: enabled state, visibility, position and the value text
     * formatted as a distance. A missing value leaves the position and text unchanged.
     */
    private fun bindIntSlider(
        seekBar: DetailedSeekBar,
        uiDefinition: OptionUiElement,
        option: IntRequestOption,
        minValue: Int,
        stepIntVal: Int,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        applyEnabledAndVisibility(seekBar, uiDefinition, requestParams)

        val currentValue = requestParams.getOption(option.key) as Int?

        if (currentValue != null) {
            // Turns the stored value back into a progress position. For example, with step 100 and
            // min 0, a value of 400 gives 400 / 100 = 4. With min 200, step 100 and value 400,
            // it gives (400 - 200) / 100 = 2.
            val newProgress = (currentValue - minValue) / stepIntVal

            // Guards against redundant progress callbacks when the position already matches.
            if (seekBar.seekBar.progress != newProgress) {
                seekBar.setProgress(newProgress)
            }
            seekBar.setValueText(StringUtils.getFormattedDistance(context, currentValue))
        }
    }

    /**
     * Hint text only reacts to params through its enablement and visibility rules.
     */
    private fun bindHintText(
        textView: TextView,
        uiElement: OptionUiElement,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        applyEnabledAndVisibility(textView, uiElement, requestParams)
    }

    /**
     * In constraint mode, the buttons and dividers are enabled or disabled while the container
     * stays visible. If the element is inactive, the selection is cleared and no value is
     * restored. Otherwise the whole container is shown or hidden, and its buttons keep their
     * enabled state.
     */
    private fun bindRadioGroup(
        uiElement: OptionUiElement,
        group: RadioGroup,
        view: View,
        option: EnumerableRequestOption<*>,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        if (uiElement.isConstraintDisablesOption) {
            for (child in group.children) {
                ViewUtils.setEnabled(child, uiElement.isActive(requestParams))
            }

            if (!uiElement.isActive(requestParams)) {
                group.check(-1)
                return
            }
        } else {
            ViewUtils.setVisible(view, uiElement.isVisible(requestParams))
        }

        val currentValue = option.getValueOrdinal(requestParams.getOption(option.key))

        // Ordinal and radio id coincide because buttons were given their value index as id.
        if (currentValue >= 0) {
            group.check(currentValue)
        }
    }

    /**
     * Null params leave the header as it is.
     */
    private fun updateGroupHeaderVisibility(headerView: ViewGroup, option: OptionUiGroup, requestParams: TalnolorRequestParams?) {
        if (requestParams != null) {
            ViewUtils.setVisible(headerView, option.isVisible(requestParams))
        }
    }

    /**
     * Shows a divider only between two visible children: divider i is visible only if child i is
     * visible and some earlier child was visible. For visibilities false, true, false, true,
     * divider 1 stays hidden, divider 2 hides with its child, and divider 3 shows. Entry 0 is null
     * and is skipped.
     */
    private fun updateDividerVisibility(
        options: List<OptionUiDefinition>,
        dividers: List<View?>,
        requestParams: TalnolorRequestParams?
    ) {
        if (requestParams == null) {
            return
        }

        var lastState = false
        for (i in options.indices) {
            val visible = options[i].isVisible(requestParams)
            var visibility = View.GONE

            if (visible) {
                if (lastState) {
                    visibility = View.VISIBLE
                } else {
                    lastState = true
                }
            }

            dividers[i]?.let { it.visibility = visibility }
        }
    }

    /**
     * Only the first tooltip counts for single-view elements; the products view uses the whole
     * list.
     */
    private fun OptionUiDefinition.getTooltip(): OptionsTooltip? {
        return tooltips?.firstOrNull()
    }

    /**
     * Hidden views use GONE, so they take no space in the layout. Enablement is applied even when
     * view is null, leaving that case to ViewUtils.setEnabled.
     */
    private fun applyEnabledAndVisibility(view: View?, uiDefinition: OptionUiDefinition, requestParams: TalnolorRequestParams?) {
        ViewUtils.setEnabled(view, uiDefinition.isActive(requestParams))

        if (view != null) {
            view.visibility = if (uiDefinition.isVisible(requestParams)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Bridges product selection changes from the view into params. The inner class gives it access
     * to viewModel.
     */
    inner class ProductChangeListener : FilterSelectionListener {
        override fun onSelectionChanged(products: Int) {
            viewModel.modifyParams {
                // Converts the int selection back to the string form params store.
                setProducts(TalnolorProductsUtils.getProductSetAsString(products))
            }
        }
    }
}
