package de.talnolor.trainsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.talnolor.android.R;
import de.talnolor.data.JourneyProperty;
import de.talnolor.data.MatchingJourney;
import de.talnolor.data.OperationDays;
import de.talnolor.data.Product;
import de.talnolor.data.Stop;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.ProductResourceProvider;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.TextJoiner2;

import java.util.List;

/**
 * Compound view that shows one matching journey: the product signet, the product icon, the route,
 * the date with departure time and the operation days.
 */
public class JourneyInfoView extends ConstraintLayout {

    /**
     * Only the first operation-days entry of a list is shown.
     */
    public static final int DEFAULT_INDEX = 0;
    public ProductSignetView trainNameView;

    public TextView descriptionView;

    public ImageView productIcon;

    public TextView dateView;

    public TextView operationDaysView;

    public JourneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the content layout directly into this view, because attachToRoot is true, and keeps
     * references to the child views that setAndShowData fills.
     */
    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_journey_info_content, this, true);
        trainNameView = rootView.findViewById(R.id.text_train_name);
        descriptionView = rootView.findViewById(R.id.text_journey_description);
        productIcon = rootView.findViewById(R.id.image_trainsearch_product_icon);
        dateView = rootView.findViewById(R.id.text_train_date);
        operationDaysView = rootView.findViewById(R.id.text_journey_operation_days);
    }

    /**
     * A null journey blanks every field: empty description, date and operation days, no drawable
     * and a null product.
     */
    public void setAndShowData(MatchingJourney matchingJourney) {
        String description = "";
        String date = "";
        String operationDays = null;
        Drawable productDrawable = null;

        if (matchingJourney != null) {
            // The route text is built only when both ends are known, as origin, arrow string and
            // destination separated by spaces.
            if (matchingJourney.getJourney().getOrigin() != null && matchingJourney.getJourney().getDestination() != null) {
                description = matchingJourney.getJourney().getOrigin() + " " + getContext().getString(R.string.haf_arrow_right)
                        + " " + matchingJourney.getJourney().getDestination();
            }

            // The date is formatted first; when a first stop exists, its departure time is
            // appended after a space, so the date and departure time show together.
            if (matchingJourney.getJourneyDate() != null) {
                date = StringUtils.getNiceDate(getContext(), matchingJourney.getJourneyDate());
                Stop firstStop = matchingJourney.getFirstStop();

                if (firstStop != null) {
                    date = TextJoiner2.join(date, " ").append(StringUtils.getStopTime(getContext(), firstStop.getDepartureTime(), false)).toString();
                }
            }

            List<JourneyProperty<OperationDays>> opDays = matchingJourney.getOperationDays();
            // Operation days attached to the match take priority.
            if (opDays != null && opDays.size() > DEFAULT_INDEX) {
                operationDays = opDays.get(DEFAULT_INDEX).getItem().getDescription();
            }

            // Falls back to the stops' operation days only when the match gave none or an empty
            // description.
            if (TextUtils.isEmpty(operationDays) && matchingJourney.getJourney().getStops() != null) {
                List<JourneyProperty<OperationDays>> journeyOpDays = matchingJourney.getJourney().getStops().getOperationDays();
                if (journeyOpDays != null && journeyOpDays.size() > DEFAULT_INDEX) {
                    operationDays = journeyOpDays.get(DEFAULT_INDEX).getItem().getDescription();
                }
            }

            productDrawable = new ProductResourceProvider(getContext(), matchingJourney.getJourney()).getDrawable();
        } else {
            // Unlike the non-null path, where operationDays can remain null, this sets an explicit
            // empty string.
            operationDays = "";
        }

        // The signet view is optional in the layout, so it is updated only when it was found.
        if (trainNameView != null) {
            Product product = matchingJourney != null ? matchingJourney.getJourney().getProduct() : null;
            trainNameView.setProductAndVisibility(product);
        }

        // All other views are updated even when their values are empty, so stale text from an
        // earlier journey is replaced.
        ViewUtils.setImageDrawable(productIcon, productDrawable);
        ViewUtils.setTextAndVisibility(descriptionView, description);
        ViewUtils.setTextAndVisibility(dateView, date);
        ViewUtils.setTextAndVisibility(operationDaysView, operationDays);
    }

}
