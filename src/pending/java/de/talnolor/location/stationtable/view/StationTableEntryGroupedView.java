/*
 * Renders one station board entry group: line signet, product icon, direction, platform, station,
 * time and a message list, all read from a StationTableEntryViewModel. The constructor creates the
 * model through the overridable createViewModel and inflates the layout. setEntries or
 * setViewModel fill the model and call updateViews, which redraws every child and also builds a
 * spoken content description from the same data. The time text waits until the view has a width,
 * and the message adapter is rebuilt only when the entry's stop object changes; its description
 * travels through the model's messageText into the content description.
 */
package de.talnolor.location.stationtable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Journey;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.Product;
import de.talnolor.data.ProductFilterOption;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.Stop;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ProductResourceProvider;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.ConnectionTextBuilder;
import talnolor.DrawableUtils;
import talnolor.IconRepository;
import talnolor.ProductFilterProvider;
import talnolor.StationTableEntryViewModel;
import talnolor.TariffMessageGroup;
import talnolor.TextJoiner2;
import talnolor.UrlBuilder2;

import java.util.ArrayList;
import java.util.List;

public class StationTableEntryGroupedView extends LinearLayout {
    /**
     * Created in initViews; setViewModel may replace it, and updateViews returns early while it is
     * null.
     */
    public StationTableEntryViewModel viewModel;

    public ProductSignetView lineView;
    public ImageView productIconView;
    public TextView stationView;
    public TextView platformView;
    public TextView timeView;
    public TextView arrowView;
    public TextView directionView;
    public CustomListView messageList;
    /**
     * Cached for one stop and compared by identity against the current entry's stop.
     */
    public TariffMessageGroup messageAdapter;

    public StationTableEntryGroupedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds messages for the entry's stop with the "StationBoardJourney" icon set; subclasses may
     * return null to suppress messages.
     */
    public TariffMessageGroup createMessageAdapter(StationTableEntry entry) {
        IconRepository iconGetter = IconRepository.getInstance(getContext());
        return new TariffMessageGroup(getContext(), iconGetter.get("StationBoardJourney"), entry.getStop(), false);
    }

    public StationTableEntryViewModel createViewModel() {
        return new StationTableEntryViewModel(getContext());
    }

    /**
     * Runs from the constructor, so an overriding createViewModel executes before subclass fields
     * are initialized.
     */
    public final void initViews() {
        viewModel = createViewModel();

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_entry_grouped, this, true);

        lineView = findViewById(R.id.text_line_name);
        arrowView = findViewById(R.id.text_arrow);
        directionView = findViewById(R.id.text_direction);
        stationView = findViewById(R.id.text_anabstation);
        platformView = findViewById(R.id.text_platform);
        productIconView = findViewById(R.id.image_product_icon);
        timeView = findViewById(R.id.text_time);
        messageList = findViewById(R.id.rt_connection_upper_message_list);
    }

    public final void updateViews() {
        if (viewModel == null) {
            return;
        }

        if (platformView != null) {
            String departurePlatform = viewModel.getEntry() == null ? null : viewModel.getEntry().getStop() != null ? StringUtils.formatPlatform(viewModel.context, viewModel.isDeparture ? viewModel.getEntry().getStop().getDeparturePlatform() : viewModel.getEntry().getStop().getArrivalPlatform(), R.string.haf_descr_platform) : null;
            String arrivalPlatform = viewModel.getEntry() == null ? null : viewModel.getEntry().getStop() != null ? StringUtils.formatPlatform(viewModel.context, viewModel.isDeparture ? viewModel.getEntry().getStop().getDeparturePlatform() : viewModel.getEntry().getStop().getArrivalPlatform(), R.string.haf_descr_platform) : null;
            // The platform view shows only when the formatted platform is non-empty; the color
            // below switches to the changed-platform color when the stop reports a change for the
            // current direction.
            ViewUtils.setTextAndVisible(platformView, departurePlatform, !TextUtils.isEmpty(arrivalPlatform));
            Stop stop = viewModel.getEntry() == null ? null : viewModel.getEntry().getStop();
            platformView.setTextColor(
                    DrawableUtils.getColor(viewModel.context,
                            viewModel.getEntry() != null && (viewModel.isDeparture ? stop.getHasDeparturePlatformChange() : stop.getHasArrivalPlatformChange())
                                    ? R.color.haf_platform_changed
                                    : R.color.haf_text_normal
                    ));
        }

        if (directionView != null) {
            directionView.setMaxLines(viewModel.getMaxLines());
            directionView.setEllipsize(viewModel.getEllipsize());

            String direction = viewModel.getEntry() == null ? null : StringUtils.getJourneyDirection(viewModel.context, viewModel.getEntry().getJourney(), viewModel.isDeparture);
            directionView.setText(direction);

            // In right-to-left locales the direction is right-aligned; the gravity is not reset
            // for other locales.
            if (AppUtils.isRtl(getContext()))
                directionView.setGravity(Gravity.RIGHT);
        }

        // The arrow points right for departures and left for arrivals.
        ViewUtils.setText(arrowView, viewModel.context.getString(viewModel.isDeparture ? R.string.haf_arrow_right : R.string.haf_arrow_left));

        if (stationView != null) {
            String text = null;
            if (viewModel.getEntry() != null) {
                // Once an entry exists, its stop and location are read without null checks.
                String name = viewModel.getEntry().getStop().getLocation().getName();
                text = viewModel.context.getResources().getString(
                        viewModel.isDeparture
                                ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station,
                        name);
            }

            // The station text is shown only when showStation is set.
            ViewUtils.setTextAndVisible(stationView, text, viewModel.showStation);
        }

        if (productIconView != null) {
            Bitmap productBitmap = viewModel.getEntry() == null ? null : new ProductResourceProvider(viewModel.context, viewModel.getEntry().getJourney()).getBitmap(viewModel.iconSize);
            productIconView.setImageBitmap(productBitmap);
        }
        Bitmap productBitmap = viewModel.getEntry() == null ? null : new ProductResourceProvider(viewModel.context, viewModel.getEntry().getJourney()).getBitmap(viewModel.iconSize);
        // The icon view is hidden when no bitmap is available, for example when there is no entry.
        ViewUtils.setVisible(productIconView, productBitmap != null);


        if (lineView != null)
            lineView.setProductAndVisibility(viewModel.getEntry() != null ? viewModel.getEntry().getJourney().getProduct() : null);

        if (timeView != null) {
            ViewGroup.LayoutParams lp = timeView.getLayoutParams();
            timeView.setLayoutParams(lp);
            if (timeView != null)
                timeView.post(new Runnable() {
                    @Override
                    public void run() {
                        int availableWidth = timeView.getWidth() - timeView.getPaddingRight() - timeView.getPaddingLeft();
                        if (availableWidth > 0) {
                            timeView.setText(viewModel.buildText(timeView.getPaint(), availableWidth));
                        }
                    }
                });
        }

        if (messageList != null && viewModel.getEntry() != null) {
            StationTableEntry entry = viewModel.getEntry();
            // Identity comparison, so a new Stop object with equal content still rebuilds the
            // adapter.
            if (messageAdapter == null || messageAdapter.stop != viewModel.getEntry().getStop()) {
                messageAdapter = createMessageAdapter(entry);

                int messageCount = 0;
                if (messageAdapter != null) {
                    // Reads the message count while holding the adapter's monitor.
                    synchronized (messageAdapter) {
                        messageCount = messageAdapter.messages.size();
                    }
                }

                //message
                if (messageAdapter != null && messageCount > 0) {
                    messageList.setAdapter(messageAdapter);
                    messageList.setVisibility(VISIBLE);
                    ViewUtils.setVisible(findViewById(R.id.rt_upper_message_list_divider), true);
                    viewModel.messageText = messageAdapter.getDescription();
                } else {
                    messageList.setVisibility(GONE);
                    ViewUtils.setVisible(findViewById(R.id.rt_upper_message_list_divider), false);
                    viewModel.messageText = null;
                }
            }
        }


        String minutesTranslation = viewModel.context.getString(R.string.haf_format_stationlist_minuten);
        // The minutes unit in the time text is later replaced by its spoken form padded with
        // spaces, so it is read as a separate word.
        String minutesContentTranslation = " " + viewModel.context.getString(R.string.haf_descr_stationlist_minuten) + " ";

        CharSequence descrText = null;
        StationTableEntry entry = viewModel.getEntry();
        if (entry != null) {
            Stop stop = entry.getStop();
            String product = "";
            //statt Beschreibungstext vom Produkt soll Name der Produktserie ausgegeben werden
            Context ctx = viewModel.context;
            Location location = entry.getStop().getLocation();
            Product p1 = entry.getJourney().getProduct();
            // Only when the product icon has no long text is the first STB_GROUPS filter option
            // searched whose mask covers every bit of the product class. Example: class 4 with
            // mask 6 gives 4 & 6 = 4, a match; mask 2 gives 0, no match. Without a match, product
            // stays empty.
            if (p1.getIcon().getLongText() == null || p1.getIcon().getLongText().length() <= 0) {
                for (ProductFilterOption f : ProductFilterProvider.getFilterOptions(ctx, ProductFilterProvider.FilterMode.STB_GROUPS, location)) {
                    if ((p1.getProductClass() & f.getProductMask()) == p1.getProductClass()) {
                        product = f.getName();
                        break;
                    }
                }
            }
            
            String prodAndDir;
            Context ctx1 = viewModel.context;
            Journey jny = entry.getJourney();
            boolean isDest = viewModel.isDeparture;
            // Product name split at camel case, then the spoken arrow word, then the destination
            // for departures or the origin for arrivals.
            prodAndDir = ConnectionTextBuilder.splitCamelCase(jny.getProduct().getName()) + " " + ctx1.getString(isDest ? R.string.haf_descr_arrow_right : R.string.haf_descr_arrow_left) + " " + (isDest ? jny.getDestination() : jny.getOrigin());
            String platform = viewModel.getEntry() == null ? null : viewModel.getEntry().getStop() != null ? StringUtils.formatPlatform(viewModel.context, viewModel.isDeparture ? viewModel.getEntry().getStop().getDeparturePlatform() : viewModel.getEntry().getStop().getArrivalPlatform(), R.string.haf_descr_platform) : null;
            String platformText = TextUtils.isEmpty(platform) ? "" : (StringUtils.getPlatformDescription(viewModel.context, stop, viewModel.isDeparture) + " ");
            String departureArrival = viewModel.context.getString(viewModel.isDeparture ? R.string.haf_descr_stationlist_departures : R.string.haf_descr_stationlist_arrivals);
            // buildText with no paint and width 0 yields the whole time text without fitting it to
            // the view.
            String when = viewModel.buildText(null, 0).toString().replace(minutesTranslation, minutesContentTranslation);
            String station = null;
            if (viewModel.getEntry() != null) {
                String name = viewModel.getEntry().getStop().getLocation().getName();
                station = viewModel.context.getResources().getString(
                        viewModel.isDeparture
                                ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station,
                        name);
            }

            // The resource string takes six arguments in fixed order: product group, product with
            // direction, platform with optional change note, station, departures or arrivals
            // label, and time.
            descrText = viewModel.context.getResources().getString(R.string.haf_descr_stationtable_product_entry,
                    product,
                    prodAndDir,
                    UrlBuilder2.build(TextJoiner2.join(platformText, " "), (viewModel.isDeparture ? stop.getHasDeparturePlatformChange() : stop.getHasArrivalPlatformChange()) ? viewModel.context.getString(R.string.haf_descr_conn_connection_platform_changed)
                            : "", " "),
                    station,
                    departureArrival,
                    when);

            SpannableStringBuilder ssb = new SpannableStringBuilder(descrText);

            // A cancellation in either direction appends the canceled note.
            if (stop.getIsDepartureCanceled() || stop.getIsArrivalCanceled())
                ssb.append(viewModel.context.getString(R.string.haf_descr_conn_connection_canceled));

            if (viewModel.messageText != null)
                ssb.append(viewModel.messageText);

            // The messaging hint is read out once: it is cleared after being appended, so later
            // updates leave it out.
            if (viewModel.showMessagingHint) {
                ssb.append(viewModel.context.getString(R.string.haf_descr_messaging_compact));
                viewModel.showMessagingHint = false;
            }
            descrText = ssb;
        }

        // Without an entry the description is null.
        setContentDescription(descrText);
    }

    public void setViewModel(StationTableEntryViewModel viewModel) {
        this.viewModel = viewModel;
        updateViews();
    }

    /**
     * The entries are copied into a new list, so later changes to the caller's list do not reach
     * the model; updateViews then redraws from the new settings.
     */
    public final void setEntries(List<StationTableEntry> entries, boolean isDeparture, boolean showUpperMessages, int displayMode, MyCalendar referenceTime, boolean showStation) {
        viewModel.entries = new ArrayList<>(entries);
        viewModel.isDeparture = isDeparture;
        viewModel.setShowHeader(showUpperMessages);
        viewModel.displayMode = displayMode;
        viewModel.referenceTime = referenceTime;
        viewModel.showStation = showStation;
        updateViews();
    }

}
