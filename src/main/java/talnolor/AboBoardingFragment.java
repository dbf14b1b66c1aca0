/*
 * Lets the user pick the boarding stop and the later target stop of the journey held in a
 * StopLocationViewModel, then turns both into a push abo. The view model and the abo view model
 * are looked up under a scope name from the arguments, which onCreate reads, so onCreate must run
 * before onCreateView. The two pickers post stop indices into the view model. subscribe reads
 * those indices back, builds a JourneyPushAbo, hands it to the scoped PushAboViewModel2 and
 * navigates to PushSubscribeFragment, whose completion is reported under the result key registered
 * in onCreate.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.app.dataflow.FragmentResultManager;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyPushAbo;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.PushAbo;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.json.JsonPushChannel;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.ui.view.ComplexButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Lets the user choose the start and target stop of a journey for a push abo.
 */
public class AboBoardingFragment extends TalnolorViewFragment {

    /**
     * Argument key for the view model scope name; subscribe passes it on under the same key so the
     * next screen gets the same scope.
     */
    private static final String KEY_SCOPE_NAME = "ScopedViewModels.scopeName";

    /**
     * Set only from the fragment arguments in onCreate, which throws when it is missing.
     */
    public String scopeName;
    /**
     * Assigned in onCreateView, so the pickers and subscribe work only once the view exists.
     */
    public StopLocationViewModel viewModel;

    /**
     * Each item pairs a stop location with that stop's position in the full stop sequence. Only
     * the name is shown, and the position is what the pickers post back.
     */
    public static final class StopAdapter extends ArrayAdapter<Pair<Location, Integer>> {
        public StopAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView stopView;
            // A recycled row is reused only when it is a TextView; otherwise the platform one-line
            // list item is inflated.
            if (convertView instanceof TextView) {
                stopView = (TextView) convertView;
            }
            else {
                stopView = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            stopView.setText(getItem(position).getFirst().getName());
            return stopView;
        }
    }

    /**
     * Handler registered in onCreate for the key that subscribe passes to PushSubscribeFragment.
     */
    private void onSubscriptionComplete(String requestKey, Bundle arguments) {
        createAppScope();
    }

    private void onSubscribeClick(View v) {
        subscribe(requireActivity(), createAppScope());
    }

    /**
     * The list offers only stops with a non-negative departure time. With no journey selected, the
     * dialog shows an empty list.
     */
    private void showStartPicker(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.haf_push_start));

        Journey journey = viewModel.selectedJourney.getValue();
        List<Pair<Location, Integer>> pairs;
        if (journey == null) {
            pairs = Collections.emptyList();
        } else {
            ArrayList<Pair<Location, Integer>> tmp = new ArrayList<>();
            pairs = tmp;
            StopSequence stops = journey.getStops();
            if (stops != null) {
                // The counter moves for every stop, including skipped ones, so the stored value is
                // the position in the whole sequence. For example, with A departing, B without a
                // departure and C departing, the list is (A,0),(C,2).
                int index = 0;
                for (Stop stop : stops) {
                    if (stop.getDepartureTime() >= 0) {
                        tmp.add(new Pair<>(stop.getLocation(), index));
                    }
                    index++;
                }
            }
        }

        StopAdapter adapter = new StopAdapter(requireContext());
        for (Pair<Location, Integer> pair : pairs) {
            adapter.add(pair);
        }

        builder.setAdapter(adapter, (dialog, which) -> {
            int chosen = adapter.getItem(which).getSecond();
            viewModel.stopIndex.postValue(chosen);

            // Keeps the target strictly after the start. With target 2 and chosen start 3, the
            // target becomes 4. The comparison uses the local chosen value because the posted
            // start is not yet readable here. fallbackStopIndex must already hold a value, since
            // it is unboxed.
            if (viewModel.fallbackStopIndex.getValue() <= chosen) {
                viewModel.fallbackStopIndex.postValue(chosen + 1);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The list offers only stops after the current start whose arrival time is non-negative, and
     * each keeps its sequence position.
     */
    private void showTargetPicker(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.haf_push_target));

        Journey journey = viewModel.selectedJourney.getValue();
        List<Pair<Location, Integer>> pairs;
        if (journey == null) {
            pairs = Collections.emptyList();
        } else {
            ArrayList<Pair<Location, Integer>> tmp = new ArrayList<>();
            pairs = tmp;
            StopSequence stops = journey.getStops();
            // A null stop sequence counts as empty, so the loop below adds nothing.
            List<Stop> safeStops = stops != null ? stops : Collections.emptyList();
            Integer index = viewModel.stopIndex.getValue();
            // With no start chosen yet, the list begins at position 1.
            Integer startIndex = (index != null) ? index : 0;

            int stopCount = safeStops.size();
            // For example, start 2 with 6 stops checks positions 3 to 5 only.
            for (int i = startIndex + 1; i < stopCount; i++) {
                Stop stop = safeStops.get(i);
                if (stop.getArrivalTime() >= 0) {
                    tmp.add(new Pair<>(stop.getLocation(), i));
                }
            }
        }

        StopAdapter adapter = new StopAdapter(requireContext());
        for (Pair<Location, Integer> pair : pairs) {
            adapter.add(pair);
        }

        builder.setAdapter(adapter, (dialog, which) -> {
            // Choosing a target leaves the start unchanged.
            viewModel.fallbackStopIndex.postValue(adapter.getItem(which).getSecond());
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Requires a selected journey with a stop sequence, and both indices set, since they are
     * unboxed and used to look up stops.
     */
    public final void subscribe(FragmentActivity activity, TalnolorViewNavigation navigation) {
        Journey journey = viewModel.selectedJourney.getValue();
        int startIndex = viewModel.stopIndex.getValue();
        int fallbackIndex = viewModel.fallbackStopIndex.getValue();

        StopSequence stops = journey.getStops();
        Stop start = stops.get(startIndex);
        Stop fallback = stops.get(fallbackIndex);
        // The reference departure is the sequence's departure date passed through copyWithDayCode
        // with the start stop's departure time.
        MyCalendar refDate = stops.getDepartureDate().copyWithDayCode(start.getDepartureTime());

        // build push-trip-abo
        JourneyPushAbo pushAbo = new JourneyPushAbo(journey);
        pushAbo.setJourneyDepartureLocation(start.getLocation());
        pushAbo.setJourneyDepartureTime(refDate);
        // A target without an arrival (negative value) uses its departure time instead, on the
        // same sequence date.
        if (fallback.getArrivalTime() >= 0) {
            pushAbo.setJourneyArrivalTime(stops.getDepartureDate().copyWithDayCode(fallback.getArrivalTime()));
        } else {
            pushAbo.setJourneyArrivalTime(stops.getDepartureDate().copyWithDayCode(fallback.getDepartureTime()));
        }
        pushAbo.setJourneyArrivalLocation(fallback.getLocation());
        pushAbo.setStatus(PushAbo.Status.ACTIVE);

        ArrayList<String> channels = new ArrayList<>();
        // The abo lists this device's channel id only when PushChannelBuilder returns a channel;
        // otherwise the list stays empty.
        JsonPushChannel thisDevice = PushChannelBuilder.build(PushRegistrationHandler.getInstance().getUserId(activity));
        if (thisDevice != null) {
            channels.add(thisDevice.getId());
        }
        pushAbo.setSubscribedChannelIds(channels);
        pushAbo.setNotifyLeadTime(activity.getResources().getInteger(R.integer.haf_push_lead_time_minutes_default));
        pushAbo.setNotifyInitialDelay(activity.getResources().getInteger(R.integer.haf_push_delay_minutes_default));

        pushAbo.addMonitorFlags(activity.getResources().getString(R.string.haf_push_monitorflags_flags_journey_default));
        // Uses the same scoped provider and scope name, so any screen that resolves this scope
        // gets the abo loaded here.
        PushAboViewModel2 pushAboViewModel = ViewModelProviderHelper.scopedProvider(activity, this, scopeName).get(PushAboViewModel2.class);
        pushAboViewModel.loadAbo(pushAbo, true);

        // The last string equals the key registered with FragmentResultManager in onCreate.
        Bundle bundle = ScopeArguments.create(KEY_SCOPE_NAME, scopeName, "PushSubscribeScreen.SubscriptionTrigger", "AboBoardingAboBoarding.subscriptionComplete");
        PushSubscribeFragment fragment = new PushSubscribeFragment();
        fragment.setArguments(bundle);
        navigation.navigate(fragment, null, 7);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            scopeName = arguments.getString(KEY_SCOPE_NAME);
        }

        // Fails early, because every view model here is looked up by this scope name.
        if (scopeName == null) {
            throw new IllegalArgumentException("viewmodelscope needs to be provided");
        }

        FragmentResultManager.INSTANCE.register("AboBoardingAboBoarding.subscriptionComplete",
                this,
                this::onSubscriptionComplete
        );

        setTitle(R.string.haf_deprecated_aboboarding);
        defaultMenuActionsAdded = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on scopeName having been set in onCreate.
        viewModel = ViewModelProviderHelper.scopedProvider(
                requireActivity(),
                this,
                scopeName
        ).get(StopLocationViewModel.class);

        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.haf_screen_abo_boarding_selection, container, false);

        TextView trainName = content.findViewById(R.id.abo_train_name);
        viewModel.selectedJourney.observe(getViewLifecycleOwner(), journey -> {
            // A null journey leaves the previous train name in place.
            if (journey != null) trainName.setText(journey.getProduct().getName());
        });

        View contentAboButton = content.findViewById(R.id.abo_button);
        contentAboButton.setOnClickListener(this::onSubscribeClick);

        ComplexButton locationButton = content.findViewById(R.id.abo_ab_button);
        // When this config flag is set, the start button is disabled and the start stays as the
        // view model holds it.
        if (AppConfig2.instance.getBoolean("PUSH_ABO_BOARDING_NO_START", false)) {
            locationButton.setEnabled(false);
        }
        // The pickers post only indices, so these labels change only when the view model emits new
        // locations.
        viewModel.stopLocation.observe(getViewLifecycleOwner(), loc -> {
            if (loc != null) locationButton.setSummaryText(loc.getName());
        });
        locationButton.setOnClickListener(this::showStartPicker);

        ComplexButton fallbackButton = content.findViewById(R.id.abo_an_button);
        viewModel.fallbackStopLocation.observe(getViewLifecycleOwner(), loc -> {
            if (loc != null) fallbackButton.setSummaryText(loc.getName());
        });
        fallbackButton.setOnClickListener(this::showTargetPicker);

        return content;
    }

}
