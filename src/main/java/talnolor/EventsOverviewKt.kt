/*
 * Compose screen for a list of events filtered by a date and an event group. EventsOverview
 * observes the view model's LiveData and passes the current values to EventListContainer, which
 * draws a header, then a spinner, error text and event list in one box, plus an overlay for
 * choosing a group. Tapping the date in the header opens a date picker dialog. Tapping the filter
 * toggles the group overlay. Picked dates and groups go back through callbacks that build a
 * handler on each call. The only local state is isExpanded in the container: the header toggles
 * it, and the overlay clears it.
 */
package talnolor

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Event
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.events.EventGroup
import de.talnolor.style.TalnolorTheme
import de.talnolor.tracking.Webbug
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.EventResourceProvider
import de.talnolor.utils.StringUtils

/**
 * Records a tracking event on every call, before the dialog is built, and then creates and shows
 * the dialog. The starting date is calendar, which may be null.
 */
fun showDatePicker(context: Context, calendar: MyCalendar?, onDatePicked: (MyCalendar) -> Unit) {
          var mDatePickerDialog: MyDatePickerDialog? = null
          Webbug.trackEvent("datepicker-opened")

          // The second callback argument is ignored. pickedDate is force-unwrapped, so a null date
          // from the dialog throws instead of reaching onDatePicked.
          mDatePickerDialog = MyDatePickerDialog(context, { pickedDate, _ ->
                    onDatePicked(pickedDate!!)
          }, calendar)
          mDatePickerDialog.create().show()
}

/**
 * Spinner, error text and event list are independent branches inside the same centered Box. The
 * spinner and the error are exclusive, but the list is drawn whenever events is non-null, even
 * while loading or beside an error. The dropdown is drawn last, so it sits on top of everything
 * else in the Box.
 */
@Composable
internal fun EventListContainer(
  provider: EventResourceProvider,
  calendar: MyCalendar?,
  filterLabel: String?,
  events: List<Event>?,
  isLoading: Boolean?,
  error: RequestError?,
  onItemClicked: (Event) -> Unit,
  onDatePicked: (MyCalendar) -> Unit,
  onItemIdChanged: (EventGroup?) -> Unit
) {
          // Uses remember, not rememberSaveable, so the open dropdown survives recomposition but
          // resets when the composition is recreated.
          var isExpanded by remember { mutableStateOf(false) }

          val groups by provider.groups.observeAsState()

          // Matches by comparing each group's id with filterLabel. When no id matches,
          // selectedGroup is null, and Header and GroupsDropDown treat that as "all events".
          val selectedGroup = groups?.find { it.id == filterLabel }

          // Captured during composition because the date-click lambda runs later, outside
          // composition, where LocalContext cannot be read.
          val context = LocalContext.current
          // A null calendar shows the "today" string. Otherwise StringUtils formats the date.
          val date = calendar?.let {
                    StringUtils.getNiceDate(
                        LocalContext.current,
                        it
                    )
          } ?: stringResource(R.string.haf_date_today)

          Column {
                    Header(date, selectedGroup, isExpanded, { isExpanded = !isExpanded }, { showDatePicker(context, calendar, onDatePicked) })

                    Box(
                              modifier = Modifier
                                        .fillMaxWidth()
                                        .defaultMinSize(minHeight = TalnolorTheme.dimensions.minItemHeight),
                              contentAlignment = Alignment.Center
                    ) {
                              // isLoading is nullable because the LiveData may not have emitted
                              // yet. Only true shows the spinner, while null and false fall
                              // through to the error check.
                              if (isLoading == true) {
                                        CircularProgressIndicator(
                                                  Modifier
                                                            .align(Alignment.TopCenter)
                                                            .padding(top = TalnolorTheme.dimensions.paddingSmall)
                                        )
                              } else if (error != null) {
                                        val msg: String
                                        // RESPONSE_EMPTY is shown as an empty result rather than a
                                        // failure. Every other error code goes through
                                        // ErrorMessageFormatter.
                                        msg = if (error.code != RequestError.ErrorCode.RESPONSE_EMPTY) {
                                                  val msg = ErrorMessageFormatter.formatErrorForOutput(context, error)
                                                  // Force-unwrapped, so a null formatted message
                                                  // throws here.
                                                  msg!!
                                        } else {
                                                  // Reads the provider's current group value directly.
                                                  // Any non-empty group collection selects the "due to
                                                  // restrictions" message.
                                                  val groups = provider.groups.value
                                                  if (groups != null && groups.isNotEmpty()) {
                                                            context.getString(R.string.haf_no_event_found_due_to_restrictions)
                                                  } else {
                                                            context.getString(R.string.haf_no_event_found)
                                                  }
                                        }

                                        Text(msg)
                              }

                              if (events != null) {
                                        EventList(events, provider, onItemClicked)
                              }

                              if (isExpanded) {
                                        // Picking an entry reports it and then closes the overlay.
                                        // Tapping the scrim calls only the first lambda, which
                                        // closes it without reporting.
                                        GroupsDropDown(provider, groups, selectedGroup, { isExpanded = false }, {
                                                  onItemIdChanged(it)
                                                  isExpanded = false
                                        })
                              }
                    }
          }
}

/**
 * Draws nothing when groups is null. Otherwise it shows a full-size scrim that dismisses on tap,
 * with a column of entries on top. The first entry is "all events", which reports null and is
 * marked selected when selectedGroup is null. Then there is one entry per group, with dividers
 * only between entries. For example, three groups give four rows and three dividers.
 */
@Composable
fun GroupsDropDown(
          provider: EventResourceProvider,
          groups: Collection<EventGroup>?,
          selectedGroup: EventGroup?,
          onDismiss: () -> Unit,
          menuItem: (EventGroup?) -> Unit
) {
          // Converted to a List so lastIndex is available for the divider check below.
          val items = groups?.toList()
          items?.let {
                    Box(
                              modifier = Modifier
                                        .background(TalnolorTheme.colors.scrim)
                                        .fillMaxSize()
                                        .clickable { onDismiss() }
                    ) {
                              Column(
                                        modifier = Modifier
                                                  .fillMaxWidth()
                                                  .background(TalnolorTheme.colors.background)
                              ) {
                                        val allEvents = stringResource(R.string.haf_all_events)
                                        GroupsDropDownItem(
                                                  contentDescription = allEvents,
                                                  painter = painterResource(id = R.drawable.haf_filter_event_other),
                                                  text = allEvents,
                                                  isSelected = selectedGroup == null
                                        ) { menuItem(null) }
                                        Divider(startIndent = TalnolorTheme.dimensions.paddingMedium)
                                        // Selection uses equals against selectedGroup, which comes
                                        // from the same groups collection. A group with a null
                                        // name gets empty text and an empty name in its
                                        // description.
                                        it.forEachIndexed { index, group ->
                                                  GroupsDropDownItem(
                                                            contentDescription = stringResource(
                                                                      id = R.string.haf_descr_events_category,
                                                                      group.name.orEmpty()
                                                            ),
                                                            painter = painterResource(id = provider.getFilterIconResId(group)),
                                                            text = group.name.orEmpty(),
                                                            isSelected = selectedGroup == group
                                                  ) { menuItem(group) }
                                                  // no divider after the last group
                                                  if (index < it.lastIndex) {
                                                            Divider(startIndent = TalnolorTheme.dimensions.paddingMedium)
                                                  }
                                        }
                              }
                    }
          }
}

/**
 * Shared text style for both halves of the header.
 */
@Composable
fun HeaderText(modifier: Modifier = Modifier, text: String) {
          Text(
                    text = text,
                    modifier = modifier,
                    style = TalnolorTheme.typography.headline
          )
}

/**
 * Each LiveData is observed separately, so a change in any one of them recomposes with the latest
 * value of all of them. The three callbacks build a fresh handler object on every invocation and
 * call it with the event, date or group.
 */
@Composable
internal fun EventsOverview(
  eventViewModel: NearbyEventViewModel,
  eventResourceProvider: EventResourceProvider,
  activity: ComponentActivity,
  viewNavigation: TalnolorViewNavigation

) {
          Surface {
                    Box {
                              // The calendar shown and passed to the date picker comes from
                              // pendingRequest. While it is null, the header shows "today".
                              val calendar by eventViewModel.pendingRequest.observeAsState()
                              val filterLabel by eventViewModel.filterLabel.observeAsState()
                              val events by eventViewModel.events.observeAsState()
                              val loading by eventViewModel.loading.observeAsState()
                              val error by eventViewModel.error.observeAsState()
                              EventListContainer(
                                  eventResourceProvider,
                                  calendar,
                                  filterLabel,
                                  events,
                                  loading,
                                  error,
                                  { EventScreenOpener(activity, viewNavigation)(it) },
                                  { CalendarDateSelectedHandler(eventViewModel, activity)(it) },
                                  { EventCategorySelectedHandler(eventViewModel)(it) }
                              )
                    }
          }
}

/**
 * Two tappable rows. The date row takes the remaining width through weight(1f), and the filter row
 * sits at the end with its label and an expand or collapse icon. Each row merges its children and
 * replaces their semantics with one description, so accessibility services announce one phrase per
 * row. The icons therefore pass a null description.
 */
@Composable
fun Header(date: String, group: EventGroup?, isExpanded: Boolean, onFilterClick: () -> Unit, onDateClick: () -> Unit) {
          // Gives Icons inside the header the theme's text color as their default tint.
          CompositionLocalProvider(LocalContentColor provides TalnolorTheme.colors.text) {
                    Row(
                              modifier = Modifier
                                        .background(TalnolorTheme.colors.headerBackground)
                    ) {
                              val iconModifier = Modifier.padding(TalnolorTheme.dimensions.paddingSmall)
                              val textModifier = Modifier.align(Alignment.CenterVertically)
                              val dateDescription = stringResource(R.string.haf_descr_events_date, date)
                              Row(
                                        modifier = Modifier
                                                  .weight(1f)
                                                  .semantics(mergeDescendants = true) {}
                                                  .clearAndSetSemantics { contentDescription = dateDescription }
                                                  .clickable { onDateClick() }
                              ) {
                                        Icon(
                                                  painterResource(R.drawable.haf_event_filter_date),
                                                  null,
                                                  modifier = iconModifier
                                        )

                                        HeaderText(modifier = textModifier, text = date)
                              }
                              // A selected group with a null name also falls back to the "all
                              // events" label.
                              val filterLabel = group?.name
                                        ?: stringResource(R.string.haf_all_events)

                              val filterDescription = stringResource(R.string.haf_descr_events_filter, filterLabel)

                              Row(
                                        modifier = Modifier
                                                  .semantics(mergeDescendants = true) {}
                                                  .clearAndSetSemantics { contentDescription = filterDescription }
                                                  .clickable { onFilterClick() }
                              ) {
                                        HeaderText(modifier = textModifier, text = filterLabel)
                                        // The arrow shows the collapse drawable while the dropdown
                                        // is open and the expand drawable otherwise.
                                        Icon(
                                                  painterResource(id = if (isExpanded) de.talnolor.android.R.drawable.haf_ic_events_collapse_inv else de.talnolor.android.R.drawable.haf_ic_events_expand_inv),
                                                  null,
                                                  modifier = iconModifier
                                        )
                              }
                    }
          }
}

/**
 * Exposed to accessibility as a checkbox whose state comes from isSelected, with the caller's
 * description replacing the child semantics. clickable comes after fillMaxWidth and before
 * padding, so the whole width, padding included, is tappable. The padding is horizontal only, so
 * the minimum height still applies to the full row height.
 */
@Composable
fun GroupsDropDownItem(
          contentDescription: String,
          painter: Painter,
          text: String,
          isSelected: Boolean,
          onClick: () -> Unit
) {
          Row(
                    modifier = Modifier
                              .semantics(mergeDescendants = true) {}
                              .clearAndSetSemantics {
                                        // Together with toggleableState, the Checkbox role lets a
                                        // screen reader announce whether this entry is the current
                                        // filter.
                                        role = Role.Checkbox
                                        this.contentDescription = contentDescription
                                        toggleableState = ToggleableState(isSelected)
                              }
                              .fillMaxWidth()
                              .clickable { onClick() }
                              .padding(horizontal = TalnolorTheme.dimensions.paddingMedium)
                              .defaultMinSize(minHeight = TalnolorTheme.dimensions.minItemHeight)
          ) {
                    // Also reused for the text, where weight(1f) is added, so the text fills the
                    // free width and pushes the check mark to the end.
                    val iconModifier = Modifier.align(Alignment.CenterVertically)
                    Image(
                              painter,
                              contentDescription = null,
                              modifier = iconModifier
                    )
                    val spacerModifier = Modifier.width(TalnolorTheme.dimensions.paddingMedium)
                    Spacer(
                              modifier = spacerModifier
                    )
                    Text(
                              text = text,
                              modifier = iconModifier.weight(1f),
                              color = TalnolorTheme.colors.text,
                    )
                    // The trailing spacer is present even when no check mark follows, so the text
                    // keeps the same width in selected and unselected rows.
                    Spacer(
                              modifier = spacerModifier
                    )

                    // Only the selected entry gets the check image. Its description is null
                    // because the checkbox semantics above already carry the state.
                    if (isSelected) {
                              Image(
                                        painterResource(de.talnolor.android.R.drawable.haf_event_check),
                                        null,
                                        modifier = iconModifier
                              )
                    }
          }
}
