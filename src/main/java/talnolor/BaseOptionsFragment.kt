/*
 * Abstract options screen that shows one option group through a presenter and hands the edited
 * request parameters back when the user leaves. onAttach sets the title and adds the menu actions.
 * onCreate registers a back handler, but only when the subclass reports a result action.
 * onCreateView builds a fresh presenter, fills the options container and sets up pull-to-refresh.
 * The presenter exists only between onCreateView and onDestroyView. Subclasses supply the option
 * group, the presenter factory and the view model that holds the parameters.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.tracking.Webbug
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import de.talnolor.utils.putRequestParams
import haf.OptionUiBuilderBase

public abstract class BaseOptionsFragment<RP : TalnolorRequestParams> : TalnolorViewFragment() {
    /**
     * Non-null only while the view exists: it is assigned in onCreateView and cleared in
     * onDestroyView, so any caller must null-check it.
     */
    public var presenter: OptionUiBuilderBase? = null

    public abstract fun hasResultAction(): Boolean

    public abstract fun getOptionGroup(): OptionUiGroup

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // The group's name id is looked up as a string resource name, with R.string.haf_options
        // passed along to the lookup.
        setTitle(
            TalnolorTextUtils.getResourceStringByName(
                context,
                getOptionGroup().getNameId(),
                R.string.haf_options
            )
        )
        // This action calls onRefreshAction, which rebuilds the parameters through the presenter;
        // it does not call onRefresh.
        addSimpleMenuAction(R.string.haf_reset, 0) { this.onRefreshAction() }
        // The refresh button needs two things: the subclass opting in (isRefreshEnabled defaults
        // to false) and the app-wide button flag. Pull-to-refresh checks a separate flag in
        // setupSwipeRefresh.
        if (isRefreshEnabled() && AppConfig.instance.isButtonRefreshEnabled()) {
            addMenuAction(RefreshMenuAction(5) { this.onRefresh() })
        }
    }

    @Override
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasResultAction()) {
            // The callback is registered with this fragment as lifecycle owner, so it is tied to
            // the fragment's lifecycle rather than the activity's.
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackCallback(true) {
                    @Override
                    public override fun handleOnBackPressed() {
                        // The result is dispatched and stored before goBack, so the new parameters
                        // are in place before the screen is left.
                        handleResultAndSelection()
                        createAppScope().goBack()
                    }
                })
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context: Context = requireContext()
        // A new presenter is created for each view, so state from an earlier view is not reused.
        val optionUiBuilderBase: OptionUiBuilderBase = createPresenter(context)
        presenter = optionUiBuilderBase
        optionUiBuilderBase.changeListener = WebViewOpenListener()
        val rootView: View = inflater.inflate(R.layout.haf_screen_options, container, false) as ViewGroup
        val optionsContainer: ViewGroup? = rootView.findViewById<View?>(R.id.layout_options_container) as ViewGroup?
        if (optionsContainer != null) {
            // The tooltip builder is set before addChildren, so the child views built there can
            // use it.
            optionUiBuilderBase.tooltipBuilder = getTooltipBuilder()
            optionUiBuilderBase.addChildren(optionsContainer, optionUiBuilderBase.rootUiGroup)
        }

        val swipeRefreshLayout: SwipeRefreshLayout? =
            rootView.findViewById<View?>(R.id.swipe_refresh) as SwipeRefreshLayout?
        if (null != swipeRefreshLayout) {
            setupSwipeRefresh(swipeRefreshLayout)
        }
        return rootView
    }

    public final override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
    }

    @Override
    public final override fun onResume() {
        super.onResume()

        val name: String? = getOptionGroup().getTrackingKey()
        if (name != null) {
            Webbug.trackScreen(requireActivity(), name)
        }
    }

    public open fun setupSwipeRefresh(layout: SwipeRefreshLayout) {
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(layout)
        // The refresh listener is always attached, but a disabled layout never fires it.
        layout.isEnabled =
            isRefreshEnabled() && AppConfig.instance.isPullToRefresh()
        layout.setOnRefreshListener { this.onRefresh() }
    }

    public open fun isRefreshEnabled(): Boolean {
        return false
    }

    public open fun onRefresh() {
    }

    /**
     * Passes a ParamsHandler wrapping the presenter to modifyParams. It does nothing once the view
     * is destroyed, because presenter is then null.
     */
    public open fun onRefreshAction() {
        val presenter: OptionUiBuilderBase? = this.presenter
        if (presenter != null) {
            presenter.viewModel.modifyParams(ParamsHandler(presenter))
        }
    }

    /**
     * There are two independent steps. If the arguments carry a request code, the current params
     * are sent under that code as a fragment result. Then, whenever params are non-null, they are
     * also copied into the view model's data source, even when no request code was given.
     */
    public open fun handleResultAndSelection() {
        val args: Bundle? = getArguments()
        if (args != null) {
            val argResponseCode: String? = args.getString("de.talnolor.fragmentarguments.RQ_CODE")
            if (argResponseCode != null) {
                val results = Bundle().putRequestParams(
                    "de.talnolor.fragmentresults.RQ_PARAMS",
                    getViewModel().params.getValue()
                )
                FragmentResultManager.dispatchResult(argResponseCode, results)
            }
        }
        val viewModel: RequestParamsViewModel = getViewModel()
        val value: TalnolorRequestParams? = viewModel.params.getValue()
        if (value != null) {
            // This cast is unchecked: if dataSource is not a RequestParamsHolder, it fails at
            // runtime with a ClassCastException.
            @Suppress("UNCHECKED_CAST")
            (viewModel.dataSource as RequestParamsHolder<TalnolorRequestParams>).setParams(value)
        }
    }

    public abstract fun createPresenter(context: Context): OptionUiBuilderBase

    public abstract fun getViewModel(): RequestParamsViewModel

    /**
     * Opens info links in a WebViewScreen. The URL is resolved against the fragment's context, the
     * title is passed through, and the external-browser flag is set to true for every link.
     */
    public inner class WebViewOpenListener : OptionUiBuilderBase.UrlClickListener {
        public override fun onInfoUrlClicked(url: String?, title: String?) {
            val args: Bundle = ScopeArguments.of(
                "de.talnolor.framework.WebViewScreen.URL",
                UrlBuilder.resolveUrl(this@BaseOptionsFragment.requireContext(), url),
                "de.talnolor.framework.WebViewScreen.TITLE", title
            )
            args.putBoolean("de.talnolor.framework.WebViewScreen.CALL_EXTERNAL_BROWSER", true)
            val webViewScreen: WebViewScreen = WebViewScreen()
            webViewScreen.setArguments(args)
            createAppScope().navigate(webViewScreen, null, 7)
        }
    }
}
