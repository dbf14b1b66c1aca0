package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

/**
 * View holding a favorite star button and a distance indicator for the
 * current location.
 * <p>
 * By default, the arrow and distance indicator are hidden and must be explicitly enabled by calling
 * {@link #setShowDirection(boolean)}.
 * <p>
 * The favorite star button is only shown if it is enabled via {@link #setShowFavorite(boolean)}.
 */
public class FavoriteAndDistanceView extends LinearLayout {
    public ArrowView arrowView;
    public TextView distanceText;
    public ImageButton favoriteButton;
    public View arrowSpace;
    public GeoPoint location;
    public GeoPoint currentLocation;
    public String formattedDistance = "";
    public boolean showDirection = false;
    public boolean favorite = false;
    public FavoriteStatusListener favoriteListener;
    public boolean showFavorite = false;
    public int favIcon;
    public int favIconActive;

    public FavoriteAndDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        favIcon = R.drawable.haf_ic_fav;
        favIconActive = R.drawable.haf_ic_fav_active;
        initView(context, attrs);
    }

    /**
     * Update whether a direction to the current location should be indicated.
     * Updates the arrow visibility and content depending on current values
     * of location and currentLocation.
     */
    public final void updateDirection() {
        // A point counts only when it is non-null and valid. Without both points, no direction or
        // distance can be shown.
        boolean hasCurrent = currentLocation != null && currentLocation.isValid();
        boolean hasLocation = location != null && location.isValid();

        // If false, we don't need to show the direction or the user didn't explicitly enable it.
        // When no valid current location is given or if no valid destination is given, we cannot get a direction.
        if (!showDirection || !hasCurrent || !hasLocation) {
            // hide arrow and distance
            arrowView.active = false;
            arrowView.deactivate();
            arrowView.postInvalidate();
            arrowView.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            return;
        }

        arrowView.setVisibility(View.VISIBLE);
        arrowView.active = true;
        arrowView.activate();
        arrowView.postInvalidate();
        arrowView.setReferencePoint(location);

        // Update distance
        formattedDistance = StringUtils.getFormattedDistance(getContext(), GeoUtils.distance(location, currentLocation));
        distanceText.setText(formattedDistance);
        distanceText.setVisibility(View.VISIBLE);
    }

    public final void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);

        if (attrs != null && context != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FavoriteAndDistanceView, 0, 0);
            // Attributes override the defaults set in the constructor. The defaults also apply
            // when attrs is null.
            favIcon = a.getResourceId(R.styleable.FavoriteAndDistanceView_favIcon, R.drawable.haf_ic_fav);
            favIconActive = a.getResourceId(R.styleable.FavoriteAndDistanceView_favIconActive, R.drawable.haf_ic_fav_active);
            a.recycle();
        }

        // With attachToRoot true, the layout's children are added directly to this view, so
        // findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_favorite_and_distance, this, true);

        arrowView = findViewById(R.id.location_arrow);
        distanceText = findViewById(R.id.location_distance);
        favoriteButton = findViewById(R.id.button_favorite);
        arrowSpace = findViewById(R.id.location_arrow_space);
    }

    /**
     * Ensures that the space between the favorite button and the arrow / distance view is only visible
     * if the arrow / distance view are actually visible.
     */
    public final void updateSpaceVisibility() {
        boolean arrowOrTextVisible = arrowView.getVisibility() == View.VISIBLE || distanceText.getVisibility() == View.VISIBLE;
        boolean favoriteVisible = favoriteButton.getVisibility() == View.VISIBLE;
        // The space is shown only when the favorite button and either the arrow or the distance
        // text are both visible.
        ViewUtils.setVisible(arrowSpace, arrowOrTextVisible && favoriteVisible);
    }

    /**
     * Set the location to indicate a direction towards.
     *
     * @param location The location to navigate to.
     */
    public void setLocation(Location location) {
        setLocation(location != null ? location.getGeoPoint() : null);
    }

    /**
     * Set the location to indicate a direction towards.
     *
     * @param location The location to navigate to.
     */
    public void setLocation(GeoPoint location) {
        // Equal points are skipped. Setting null when the value is already null still runs the
        // update.
        if (this.location != null && this.location.equals(location)) {
            return;
        }

        this.location = location;
        updateDirection();
        // This runs after updateDirection because it reads the visibilities that updateDirection
        // has just set.
        updateSpaceVisibility();
    }

    /**
     * Set the GeoPositioning object representing the user's current location.
     * This allows the view to show the remaining distance and direction to
     * a given destination location.
     *
     * @param currentLocation The user's current position
     */
    public void setCurrentLocation(GeoPositioning currentLocation) {
        if (currentLocation != null) {
            setCurrentLocation(currentLocation.getPoint());
        } else {
            setCurrentLocation((GeoPoint) null);
        }
    }

    /**
     * Set the GeoPoint representing the user's current location.
     * This allows the view to show the remaining distance and direction to
     * a given destination location.
     *
     * @param currentLocation The user's current position
     */
    public void setCurrentLocation(GeoPoint currentLocation) {
        if (this.currentLocation != null && this.currentLocation.equals(currentLocation)) {
            return;
        }
        this.currentLocation = currentLocation;
        updateDirection();
        updateSpaceVisibility();
    }

    /**
     * Set whether an arrow pointing in the direction of the {@link #location}
     * and the remaining distance should be indicated.
     *
     * @param showDirection Set to true to show the direction.
     */
    public void setShowDirection(boolean showDirection) {
        this.showDirection = showDirection;
        updateDirection();
        updateSpaceVisibility();
    }

    /**
     * Sets the visibility of the favorite button.
     *
     * @param show Whether the button should be visible.
     */
    public void setShowFavorite(boolean show) {
        showFavorite = show;
        // The listener is notified even when the value has not changed.
        favoriteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        favoriteButton.setImageResource(favorite ? favIconActive : favIcon);
        if (favoriteListener != null) {
            favoriteListener.onFavoriteStatusChanged();
        }
        updateSpaceVisibility();
    }

    /**
     * Change the state of the favorite button to represent a starred item (favorite) or a star outline (non-favorite).
     *
     * @param favorite Whether the current item is a favorite or not.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // Visibility is reapplied from showFavorite, so calling this before setShowFavorite keeps
        // the button hidden.
        this.favoriteButton.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        this.favoriteButton.setImageResource(favorite ? favIconActive : favIcon);
        if (favoriteListener != null) {
            favoriteListener.onFavoriteStatusChanged();
        }
    }

    /**
     * Sets the callback listener that will get called when the favorite state or the
     * visibility of the favorite button changes.
     *
     * @param listener The callback to notify.
     */
    public void setFavoriteStatusChangedListener(FavoriteStatusListener listener) {
        favoriteListener = listener;
    }

    /**
     * Callback triggered when the favorite state or the favorite button visibility changes.
     */
    public interface FavoriteStatusListener {
        /**
         * Called after the favorite state or the favorite button visibility was updated.
         */
        void onFavoriteStatusChanged();
    }
}
