/*
 * Holds the state of a connection overview screen, either as one search repository or as
 * configured connection groups that have child subgroups. At construction, one OverviewState is
 * built; it maps group and child ids to repositories, and the other properties turn their request
 * flows into LiveData for the UI. setRequestParams stores the new parameters and clears every
 * group repository, then sends the request through forSelectedGroups. Connection selection,
 * subscription requests and one-shot events flow back through MutableStateFlow and Event-wrapped
 * LiveData. LiveData per group is cached in maps, so repeated lookups for one id return the same
 * instance.
 */
package haf

import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.AppState
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.request.OfflineRequestFallback
import de.talnolor.data.request.connection.MultiSourceConnectionRepository as ConnectionGroupRepository
import de.talnolor.data.request.connection.ConnectionRepository
import de.talnolor.data.request.connection.ConnectionState as GroupState
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.data.request.connection.groups.ConnectionSortMode
import de.talnolor.resources.Text
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import de.talnolor.utils.connections
import talnolor.AppConfigurationImpl
import talnolor.ConnectionOverviewViewModelFactory
import talnolor.ConnectionRequestSource
import talnolor.PushAboFactory
import talnolor.TalnolorUiUtils
import talnolor.ViewModelProviderHelper

/**
 * A ViewModel for connection groups
 */
abstract class ConnectionGroupViewModel(
    application: Application,
    val searchMode: Boolean
) : AndroidViewModel(application) {

    /**
     * Stays null until the first setRequestParams call that passes its early-return check; the
     * duplicate check compares against this value.
     */
    private val requestParams = MutableLiveData<TalnolorConnectionRequestParams?>(null)

    fun getRequestParams(): LiveData<TalnolorConnectionRequestParams?> = requestParams

    /**
     * Selected connection and its group id, without a holder; selectionWithHolder adds the holder.
     */
    val selection = MutableStateFlow<ConnectionSelection?>(null)

    /**
     * Most properties below read overviewState while the object is being constructed, so this
     * declaration must stay above them. Search mode builds a single "_" group; otherwise the
     * groups come from the configuration loaded from the application.
     */
    val overviewState: OverviewState = if (searchMode) {
        createSearchState(MainConfig.getInstance().searchMethod)
    } else {
        createOnlineState(TalnolorUiUtils.loadConnectionGroupConfigurations(application))
    }

    fun getAvailableSortModes() = overviewState.availableSortModes

    /**
     * A snapshot of the group ids taken at construction; later changes to overviewState.groups do
     * not affect it.
     */
    val groups = ArrayList(overviewState.groups.map { it.id })

    /**
     * Combines the request-parameter flows of every group repository and keeps the value of the
     * first one in the map's iteration order. Repeated equal values are dropped.
     */
    val repositoryRequestParams =
        combine(overviewState.groupRepositories.map { it.value.requestParamsFlow }) { it.firstOrNull() }
            .asLiveData()
            .distinctUntilChanged()

    /**
     * Seeded from the group chosen when the state was built; groupSelection exposes this same
     * object.
     */
    private val groupSelectionData = MutableLiveData(overviewState.groupSelection)
    val groupSelection: MutableLiveData<ConnectionGroup> = groupSelectionData

    init {
        groupSelection.map { group ->
            TalnolorUiUtils.loadConnectionGroupConfigurations(application).groups
                .firstOrNull { group.id == it.id }
        }
    }

    private val groupConnectionsCache = HashMap<String, LiveData<GroupState>>()
    /**
     * At most one LiveData is made per group id, so every observer of one id shares it. An id
     * without a repository gets a fixed LiveData holding an empty GroupState.
     */
    fun getGroupConnectionState(groupId: String): LiveData<GroupState> =
        groupConnectionsCache.getOrPut(groupId) {
            overviewState.groupRepositories[groupId]?.requestFlow?.asLiveData()
                ?: MutableLiveData(GroupState())
        }

    /**
     * switchMap drops the old group's source and observes the new one each time groupSelection
     * changes.
     */
    val selectedGroupConnections: LiveData<GroupState> = groupSelection.switchMap { group ->
        getGroupConnectionState(group.id).map { it }
    }

    /**
     * When fewer than two group repositories exist, this is a constant false. Otherwise it is true
     * while any single-source repository reports isLoading.
     */
    val hasSingleConnections: LiveData<Boolean> = (if (overviewState.groupRepositories.size < 2) {
        MutableLiveData(false)
    } else {
        combine(overviewState.singleRepositories.map { it.requestFlow }) { states ->
            states.any { it.isLoading }
        }.asLiveData()
    }).distinctUntilChanged()

    /**
     * Mirrors the isLoading flag of the selected group's repository; a group without a repository
     * yields false.
     */
    val selectedConnectionAvailable: LiveData<Boolean> = groupSelection.switchMap { group ->
        overviewState.groupRepositories[group.id]?.requestFlow?.map { it.isLoading }?.asLiveData()
            ?: MutableLiveData(false)
    }.distinctUntilChanged()

    private val groupCache = HashMap<String, LiveData<GroupConnections>>()
    /**
     * Cached per id. It merges the connections of the group's own repository with those of its
     * children's repositories, because createOnlineState registers children under their own ids.
     */
    fun getGroupConnections(groupId: String): LiveData<GroupConnections> =
        groupCache.getOrPut(groupId) {
            val myGroup = overviewState.groups.firstOrNull { it.id == groupId }
            combine(overviewState.groupRepositories.filter {
                when {
                    it.key == groupId -> true
                    // A child repository is included only when groupId names a top-level group
                    // whose children list contains that key.
                    myGroup != null && myGroup.children.isNotEmpty() -> myGroup.children.any { ct -> ct.id == it.key }
                    else -> false
                }
            }.map { it.value.requestFlow }) { states ->
                val connections = states
                    .mapNotNull { state -> state.holder?.let { it.connections() } }
                    .flatten()
                // an incomplete repository outweighs a complete one
                val loadingState = when {
                    // Worked case: states [COMPLETE, INCOMPLETE] give INCOMPLETE, [COMPLETE,
                    // PASSIVE] give COMPLETE, and all PASSIVE give PASSIVE.
                    states.any { it.loadingState == GroupState.MoreMenuItem.INCOMPLETE } -> GroupState.MoreMenuItem.INCOMPLETE
                    states.any { it.loadingState == GroupState.MoreMenuItem.COMPLETE } -> GroupState.MoreMenuItem.COMPLETE
                    else -> GroupState.MoreMenuItem.PASSIVE
                }
                GroupConnections(connections, loadingState)
            }.asLiveData().distinctUntilChanged()
        }

    // attaches the holder of the selected group if it contains the selected connection
    @OptIn(ExperimentalCoroutinesApi::class)
    val selectionWithHolder = selection.transformLatest { selected ->
        if (selected != null) {
            // transformLatest cancels this collection as soon as a new selection arrives, so only
            // the current selection's group is followed.
            val flow = overviewState.groupRepositories[selected.groupId]?.requestFlow
            if (flow != null) {
                flow.collectLatest { state ->
                    val holder = state.holder?.takeIf {
                        // The holder is attached only while it still contains the selected
                        // connection; after a reload without it, the selection is emitted with a
                        // null holder.
                        it.connections().contains(selected.connection)
                    }
                    emit(ConnectionSelection(selected.connection, selected.groupId, holder))
                }
                // Skips the plain emit below once the group's flow has been collected.
                return@transformLatest
            }
        }
        // Reached for a null selection or a group id without a repository; the selection passes
        // through unchanged.
        emit(selected)
    }.asLiveData()

    /**
     * Fires when setRequestParams enables the offline fallback on its own recommendation rather
     * than by request of the caller.
     */
    private val requestEvent = MutableLiveData<Event<Unit>>()
    val requestEventLive: LiveData<Event<Unit>> = requestEvent

    /**
     * Only createSearchState sets a search repository, so outside search mode this is a constant
     * false. It is true only while the search is loading and has no holder, the fallback exists
     * but is disabled, and the fallback reports itself available for the current parameters.
     */
    val isFavoriteAvailable: LiveData<Boolean> =
        overviewState.searchRepository?.requestFlow?.map { state ->
            val fallback = overviewState.offlineFallback
            fallback != null && !fallback.isEnabled() && fallback.isAvailable(requestParams.value) &&
                state.isLoading && state.holder == null
        }?.asLiveData() ?: MutableLiveData(false)

    /**
     * True when the search repository's current holder is marked offline; a constant false outside
     * search mode.
     */
    val hasConnectionHolder: LiveData<Boolean> =
        overviewState.searchRepository?.requestFlow?.map { it.holder?.isOffline == true }?.asLiveData()
            ?: MutableLiveData(false)

    /**
     * Derived from selectedGroupConnections, so it follows group switches; a missing holder counts
     * as not complete.
     */
    val selectedGroupComplete: LiveData<Boolean> = selectedGroupConnections.map { it?.holder?.isComplete == true }

    /**
     * Each call builds a new LiveData. It takes the first non-null sort type among the group
     * repositories' holders.
     */
    fun getSortType(): LiveData<TalnolorDataTypes.ConnectionSortType?> =
        combine(overviewState.groupRepositories.values.map { it.requestFlow }) { states ->
            states.firstNotNullOfOrNull { it.holder?.sortType }
        }.asLiveData().distinctUntilChanged()

    /**
     * A request goes ahead unless the parameters match the stored ones per equalsSerialized and
     * the fallback's enabled state already equals fromPaahtl. Otherwise it stores the parameters,
     * clears every group repository and updates the fallback. Plain searches are recorded in
     * history, and then the selected groups are asked to load.
     */
    fun setRequestParams(requestParams: TalnolorConnectionRequestParams, fromPaahtl: Boolean) {
        val startSmartLocation = History.getSmartLocation(requestParams.startLocation)
        val targetSmartLocation = History.getSmartLocation(requestParams.targetLocation)

        // When neither location has preferred stations, the caller's object is used unchanged;
        // otherwise a new params object built from it carries both lists.
        val adjustedRequestParams =
            if (startSmartLocation.preferredStations.isNotEmpty() || targetSmartLocation.preferredStations.isNotEmpty()) {
                TalnolorConnectionRequestParams(requestParams).also {
                    with(requestParams) {
                        it.preferredStarts = startSmartLocation.preferredStations
                        it.preferredTargets = targetSmartLocation.preferredStations
                    }
                }
            } else requestParams

        if (adjustedRequestParams.equalsSerialized(
                this.requestParams.value,
                128
            ) && (overviewState.offlineFallback?.isEnabled() == true) == fromPaahtl
        ) {
            return
        }

        this.requestParams.value = adjustedRequestParams

        // Every group repository is cleared, not only the selected ones.
        for (value in overviewState.groupRepositories.values)
            value.clear()

        overviewState.offlineFallback?.let {
            // Example: with fromPaahtl false and isRecommended true, the fallback is enabled and
            // requestEvent fires; with fromPaahtl true, it is enabled and no event fires.
            it.setEnabled(fromPaahtl || it.isRecommended(adjustedRequestParams))
            if (it.isEnabled() && !fromPaahtl) {
                requestEvent.setEvent()
            }
        }

        // Only requests without journey data, without a reference stop and with a change count of
        // zero go into history and the smart location store.
        if (adjustedRequestParams.journeyData == null && adjustedRequestParams.referenceStop == null && adjustedRequestParams.changeCount == 0) {
            History.add(adjustedRequestParams)
            val smartLocationManager = SmartLocationStore(getApplication<Application>())
            val targetLocation = SmartLocation(adjustedRequestParams.targetLocation)
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. A target
            // already in quick-access history is updated; any other target is added from the
            // request parameters.
            viewModelScope.launch {
                if (History.getQuickAccessLocationHistory().getItem(targetLocation) != null) {
                    smartLocationManager.update(targetLocation)
                } else {
                    smartLocationManager.add(adjustedRequestParams)
                }
            }
        }

        forSelectedGroups({
            it.requestConnections(adjustedRequestParams)
        }, false)
    }

    /**
     * Runs action on every auto-send repository, then on the selected group's repository, then on
     * its children. Automatic calls reach only children flagged isAutosend, while manual calls
     * reach all children.
     */
    fun forSelectedGroups(
        action: (ConnectionRepository) -> Unit,
        isManualAction: Boolean
    ) =
        with(overviewState) {
            for (repository in autoSendRepositories) action(repository)

            // Inside with(overviewState), groupSelection resolves to the OverviewState field, not
            // to the LiveData property of this class.
            groupRepositories[groupSelection.id]?.let(action)

            for (child in groupSelection.children.filter { isManualAction || it.isAutosend }) {
                groupRepositories[child.id]?.let(action)
            }
        }

    /**
     * Repeating the current connection and group id does nothing, so selection observers do not
     * see a duplicate.
     */
    fun selectConnection(connection: Connection?, groupId: String?) {
        if (connection == selection.value?.connection && groupId == selection.value?.groupId) {
            return
        }
        selection.value = when {
            // A null group id becomes "_", the id of the single group in search mode.
            connection != null -> ConnectionSelection(connection, groupId ?: "_", null)
            else -> null
        }
    }

    fun requestSubscription() {
        // Reads the cached LiveData of the selected group, so it finds a holder only after
        // getGroupConnectionState has been called for that group and has produced a value.
        val holder = groupConnectionsCache[groupSelectionData.value?.id]?.value?.holder

        // The abo is built from the holder's first connection and only when the holder has at
        // least one connection.
        val abo = holder?.takeIf { it.connectionCount > 0 }?.let {
            val connection = it.getConnection(0)
            PushAboFactory.createIntervalAbo(
                getApplication<Application>(),
                connection,
                requestParams.value,
                it.getConnectionId(connection)
            )
        }

        when {
            // Subscription state YES sends the abo without text, and PARTIAL sends it with an
            // explanatory text. With no abo the message says subscriptions are disabled, and any
            // other state with an abo says no subscription exists.
            holder?.subscriptionState == TalnolorDataTypes.SubscriptionState.YES && abo != null -> {
                subscriptionEvent.setEvent(SubscriptionEvent.AboMessageEvent(null, abo))
            }
            holder?.subscriptionState == TalnolorDataTypes.SubscriptionState.PARTIAL && abo != null -> {
                subscriptionEvent.setEvent(
                    SubscriptionEvent.AboMessageEvent(
                        text = Text.FromResource(R.string.haf_interval_subscription_sub),
                        abo = abo
                    )
                )
            }
            abo == null -> {
                subscriptionEvent.setEvent(
                    SubscriptionEvent.MessageEvent(Text.FromResource(R.string.haf_connection_subscription_disabled))
                )
            }
            else -> {
                subscriptionEvent.setEvent(
                    SubscriptionEvent.MessageEvent(Text.FromResource(R.string.haf_interval_subscription_none))
                )
            }
        }
    }

    /**
     * Each event is wrapped in Event, so it can be handled once.
     */
    private val subscriptionEvent = MutableLiveData<Event<SubscriptionEvent>>()
    val subscriptionEventLive = subscriptionEvent

    /**
     * MessageEvent always carries text, while AboMessageEvent carries an abo and may have null
     * text.
     */
    sealed class SubscriptionEvent {
        abstract val text: Text?

        class MessageEvent(message: Text.FromResource) : SubscriptionEvent() {
            override val text: Text = message
        }

        class AboMessageEvent(
            text: Text.FromResource?,
            val abo: IntervalPushAbo
        ) : SubscriptionEvent() {
            override val text: Text? = text
        }
    }

    /**
     * One repository serves as the only group repository under "_" and as the search repository,
     * and its offline fallback becomes the state's fallback.
     */
    fun createSearchState(searchMethod: MainConfig.SearchMethod): OverviewState {
        val application = getApplication<Application>()
        val searchRepository = SingleSourceConnectionRepository(ConnectionRequestSource(application))
        val defaultGroup = ConnectionGroup("_")
        return OverviewState(
            listOf(defaultGroup),
            emptyList(),
            emptyList(),
            mapOf("_" to searchRepository),
            defaultGroup,
            emptyList(),
            searchRepository,
            searchRepository.offlineFallback
        )
    }

    /**
     * Builds one single-source repository per configured request and gives every group and every
     * child a multi-source repository over its own list of all of them. Subgroup visibility is
     * read from settings, or derived and saved when no setting exists. The configuration must
     * contain at least one group, because first() throws on an empty list.
     */
    fun createOnlineState(config: ConnectionGroupConfigurations): OverviewState {
        val application = getApplication<Application>()

        val connectionRequestSource = ConnectionRequestSource(application)

        val autoSendRepositories = ArrayList<ConnectionRepository>()

        val singleRepositories = config.requests.map {
            SingleSourceConnectionRepository(connectionRequestSource, it.id).also { repo ->
                if (it.isAutosend) autoSendRepositories.add(repo)
            }
        }

        val repositories = HashMap<String, ConnectionRepository>().apply {
            putAll(config.groups.associate { it.id to ConnectionGroupRepository(it, ArrayList(singleRepositories), Dispatchers.Default) })
        }

        // When at least one subgroup has a stored flag, only stored flags are used and subgroups
        // without one default to hidden below.
        val visibility: Map<String, Boolean> =
            config.groups.flatMap { it.children }.takeIf { it.isNotEmpty() }?.let { subgroups ->
                subgroups
                    .mapNotNull { subgroup ->
                        AppState.getInstance().settingsStorage.get("subGroupVisible_" + subgroup.id)
                            ?.let { subgroup.id to (it == "1") }
                    }
                    .toMap()
                    .takeIf { it.isNotEmpty() }
                    ?: run {
                        // without stored visibility, show the subgroups needed for the auto-send requests
                        val requestsToShow =
                            config.requests.filter { it.isAutosend }.map { it.id }

                        // request ids of all subgroups that contain an auto-send request
                        val requestIdsToShow = subgroups
                            .filter { s -> s.requestIds.any { it in requestsToShow } }
                            .flatMap { s -> s.requestIds }
                            .toSet()

                        // subgroups that share a request with those subgroups
                        val idsToShow = subgroups
                            .filter { it.requestIds.any { s -> s in requestIdsToShow } }
                            .map { it.id }

                        // Worked example: auto-send request r1, subgroups A{r1,r2}, B{r2}, C{r3}.
                        // A contains r1, so requestIdsToShow is {r1,r2}. A and B share an id from
                        // that set, so they are shown, C is hidden, and "1", "1", "0" are stored.
                        subgroups
                            .associate { it.id to (it.id in idsToShow) }
                            .also { dependentVisibility ->
                                dependentVisibility.forEach {
                                    AppState.getInstance().settingsStorage
                                        .put(
                                            "subGroupVisible_" + it.key,
                                            if (it.value) "1" else "0"
                                        )
                                }
                            }
                    }
            } ?: emptyMap()

        val groups = config.groups.map { cg ->
            ConnectionGroup(
                cg.id, cg.name,
                cg.children.map {
                    ConnectionGroupChild(
                        it.id,
                        visibility[it.id] ?: false,
                        it.icon,
                        it.name
                    )
                }
            ).also {
                // Child repositories share the map with group repositories, so a child id equal to
                // a group id would replace that group's repository.
                repositories.putAll(
                    cg.children.associate {
                        it.id to ConnectionGroupRepository(
                            it,
                            ArrayList(singleRepositories),
                            Dispatchers.Default
                        )
                    }
                )
            }
        }

        // Restores the stored group id before it is read; an unknown or missing id falls back to
        // the first group.
        AppState.getInstance().restoreSelectedGroup()

        val selectedGroup = groups.firstOrNull { it.id == AppState.getInstance().selectedGroupId } ?: groups.first()

        // Sort modes come only from the first configured group.
        val availableSortModes = config.groups.first().availableSortModes

        // Preferred connections are switched on when more than one repository exists.
        if (repositories.size > 1 || singleRepositories.size > 1) {
            connectionRequestSource.preferredConnections = true
        }

        return OverviewState(
            groups,
            singleRepositories,
            autoSendRepositories,
            repositories,
            selectedGroup,
            availableSortModes,
            null, null
        )
    }


    /**
     * groups and groupSelection are var, while the repository maps and lists are fixed when the
     * state is built.
     */
    class OverviewState(
        var groups: List<ConnectionGroup>,
        val singleRepositories: List<ConnectionRepository> = emptyList(),
        val autoSendRepositories: List<ConnectionRepository> = emptyList(),
        val groupRepositories: Map<String, ConnectionRepository>,
        var groupSelection: ConnectionGroup,
        val availableSortModes: List<ConnectionSortMode> = emptyList(),
        val searchRepository: ConnectionRepository? = null,
        val offlineFallback: OfflineRequestFallback<TalnolorConnectionRequestParams>? = null
    )

    abstract class Factory {
        companion object {
            @JvmStatic
            fun create(activity: ComponentActivity, screen: Fragment, tab: LifecycleOwner?): ConnectionGroupViewModel {
                // The scope key is written back into the fragment arguments, so a recreated
                // fragment finds the same key and the same scoped ViewModel. A missing key falls
                // back to the fragment's identity hash in hex.
                var viewModelScope = screen.requireArguments().getString("de.talnolor.planner.overview.viewmodel_scope")
                if (viewModelScope == null) {
                    viewModelScope = Integer.toHexString(System.identityHashCode(screen))
                }
                val bundle = screen.requireArguments()
                bundle.putString("de.talnolor.planner.overview.viewmodel_scope", viewModelScope)
                return ViewModelProviderHelper.scopedProvider(
                    activity as FragmentActivity,
                    screen,
                    viewModelScope
                ).get(
                    if (bundle.getBoolean("de.talnolor.planner.overview.enable_groups")) {
                        ConnectionGroupViewModelWithGroups::class.java
                    } else {
                        ConnectionOverviewViewModelFactory::class.java
                    }
                ) as ConnectionGroupViewModel
            }
        }
    }

    companion object {
        @JvmStatic
        fun findGroupConfiguration(srcId: String): ConnectionGroupConfiguration? {
            // Returns null when no group configurations exist or no group has this id.
            return AppConfigurationImpl.getConnectionGroupConfigurations()?.groups?.firstOrNull { it.id == srcId }
        }

        @JvmStatic
        fun create(activity: ComponentActivity, screen: Fragment): ConnectionGroupViewModel {
            // Same as Factory.create without a tab owner.
            return Factory.create(activity, screen, null)
        }

        @JvmStatic
        fun copyScopeArguments(fromArgs: Bundle, toArgs: Bundle) {
            // Copies the scope key and the groups flag, so Factory.create on the target fragment
            // reads the same key and picks the same class.
            toArgs.putString(
                "de.talnolor.planner.overview.viewmodel_scope",
                fromArgs.getString("de.talnolor.planner.overview.viewmodel_scope")
            )
            toArgs.putBoolean(
                "de.talnolor.planner.overview.enable_groups",
                fromArgs.getBoolean("de.talnolor.planner.overview.enable_groups")
            )
        }
    }
}
