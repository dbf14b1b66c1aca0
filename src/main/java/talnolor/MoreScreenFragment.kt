/*
 * Builds the More menu from a fixed list of groups and stores a copy with only the enabled items
 * in a LiveData during onCreate. After the view exists, every emission of that LiveData rebuilds
 * all sections. onCreateView must run first, because it looks up the container that the views are
 * added to. onViewCreated starts observing and wires News items to a toggle binder and NetworkMaps
 * items to an updater fed by combined map data. A click opens the screen an item's action creates,
 * runs the action, or opens an app configured under the item's id.
 */
package talnolor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.buildMoreScreenItems
import de.talnolor.app.menu.navigationactions.NetworkMaps
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.data.more.MoreScreenGroup
import de.talnolor.data.more.MoreScreenItem
import de.talnolor.ui.view.SettingsButton
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.IntentUtils
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the [MoreScreenGroup]s built by [buildMoreScreenItems] as stacked sections.
 */
class MoreScreenFragment : TalnolorViewFragment() {

    /**
     * Built once per fragment instance. Filtering copies the groups instead of changing this list,
     * so the bindings in onViewCreated walk every item, enabled or not.
     */
    private val moreScreenGroups: List<MoreScreenGroup> = buildMoreScreenItems()
    /**
     * Starts with an empty list until filterEnabledGroups replaces it with the filtered copy.
     */
    private val groupsLiveData: MutableLiveData<List<MoreScreenGroup>> =
        MutableLiveData((listOf()))

    /**
     * Null until onCreateView runs, and refreshContent uses safe calls on it, so nothing is drawn
     * without it.
     */
    private var containerView: ViewGroup? = null

    init {
        markDefaultMenuActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterEnabledGroups()
    }

    /**
     * Filter the [MoreScreenItem]s in the [MoreScreenGroup]s and only keep enabled ones
     */
    @SuppressLint("CheckResult")
    fun filterEnabledGroups() {
        // Groups are kept even when all their items are dropped. A group with A (enabled) and B
        // (disabled) becomes [A]. A group with only disabled items becomes an empty group that
        // still renders its title.
        groupsLiveData.value = moreScreenGroups.map {
            it.copy(itemList = it.itemList.filter { it.enabled })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments must hold EXTRA_TITLE_RES_ID. A missing key reads as 0, which is not a
        // string resource, so getString throws.
        setTitle(requireContext().resources.getString(requireArguments().getInt("EXTRA_TITLE_RES_ID")))

        val view = inflater.inflate(R.layout.haf_screen_more, container, false) as ViewGroup
        containerView = view.findViewById(R.id.container_more_screen)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer goes away with the view. On a new view,
        // LiveData delivers the current list again and the content is rebuilt.
        groupsLiveData.observe(viewLifecycleOwner, Observer(::refreshContent))

        // bind the items of the news and network map actions to their data
        moreScreenGroups.forEach { group ->
            group.itemList.forEach { item ->

                if (item.action == News) {
                    // Uses the view lifecycle scope's context, including its job, so this binding
                    // coroutine is cancelled together with that scope.
                    CoroutineScope(viewLifecycleOwner.lifecycleScope.coroutineContext).launch {
                        MoreItemToggleBinder(this@MoreScreenFragment, item).bind()
                    }
                }

                if (item.action == NetworkMaps) {
                    val context = requireContext()
                    // Combines the network map configs and the repository's maps through the
                    // mapper. Each result goes to MoreItemEnabledUpdater for this item, only while
                    // the view exists.
                    multiMapLiveData(
                        NetworkMapConfigProvider.source.getConfigs(context),
                        NetworkMapRepository.networkMaps,
                        NetworkMapConfigsMapper(context)
                    )
                        .observe(viewLifecycleOwner, Observer(MoreItemEnabledUpdater(item, this)))
                }
            }
        }
    }

    /**
     * Gets called when the content of filtered [moreScreenGroups] changes.
     * Build the UI or update it.
     */
    private fun refreshContent(list: List<MoreScreenGroup>) {
        val inflater = LayoutInflater.from(requireContext())
        // Every emission rebuilds from scratch, so the old group views are cleared first to avoid
        // showing them twice.
        containerView?.removeAllViews()

        list.forEach { group ->
            // create the container for the group and add its title if set
            val groupView = (inflater.inflate(
                R.layout.haf_group_container_more,
                containerView,
                false
            ) as LinearLayout)

            // A title of 0 is not a resource id, so such a group gets no title view.
            if (group.title != 0) {
                val titleView =
                    inflater.inflate(R.layout.haf_group_title_more, groupView, false) as TextView
                titleView.text = titleView.context.getString(group.title)
                groupView.addView(titleView)
            }

            group.itemList.forEach { item ->
                val preferenceView =
                    inflater.inflate(R.layout.haf_settings_button_more, groupView, false)
                        .let { it as SettingsButton }
                preferenceView.setDescription(TalnolorTextUtils.getStringOrNull(preferenceView.context, item.desc))
                preferenceView.setTitle(TalnolorTextUtils.getStringOrNull(preferenceView.context, item.title))
                preferenceView.setIcon(GraphicUtils.getDrawableOrNull(preferenceView.context, item.icon))

                preferenceView.setOnClickListener { onItemClicked(item, it) }
                groupView.addView(preferenceView)

                // remove divider from last item
                if (item == group.itemList.last()) {
                    preferenceView.setDividerVisible(false)
                }
            }
            containerView?.addView(groupView)
        }
    }

    private fun onItemClicked(item: MoreScreenItem, view: View) {
        // create screen by its action or execute the action
        val action = item.action
        // If an action exists, it first gets the chance to create a screen. A non-zero item title
        // overrides the screen's title.
        if (action != null) {
            val title = item.title
            val screen = action.createScreen(requireActivity())?.also {
                if (title != 0) {
                    it.setTitle(title)
                }
            }

            if (screen != null) {
                // A created screen wins, and the action is executed only when createScreen returns
                // null.
                createAppScope().navigate(screen, null, 7)
            } else {
                action.execute(requireActivity())
            }
        } else {
            // otherwise open the app configured for its id
            val uri = MainConfig.instance.getStringWithDefault(item.appId, null)
            if (uri != null) {
                IntentUtils.openAppById(requireContext(), uri, true)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
