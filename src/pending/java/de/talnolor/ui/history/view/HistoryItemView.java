package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import de.talnolor.android.R;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewUtils;

import talnolor.AppConfig2;
import talnolor.HistoryFavoriteClickListener;
import talnolor.HistoryLongClickListener;
import talnolor.HistorySwipeListener;

/**
 * Base for swipeable history rows. Subclasses call inflateItem from their own constructor, and
 * inflateItem then runs initViews.
 */
public abstract class HistoryItemView<T> extends HorizontalSwipeLayout
{
    public FavoriteAndDistanceView favoriteView;

    public boolean deleteAllowed = true;


    public boolean swipeToDeleteEnabled = false;

    public HistoryItem<T> historyItem;

    public HistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Read once per view, so a configuration change only affects rows created afterwards.
        initSwipeSetting();
    }

    public final void inflateItem(final int itemResId)
    {
        LayoutInflater.from(getContext()).inflate(itemResId, this, true);
        setClickable(true);

        initViews();
    }

    public void initViews()
    {
        favoriteView = (FavoriteAndDistanceView) findViewById(R.id.location_compass_favorite);
    }


    public abstract void initFavoriteButton(ImageButton button);

    public final void initSwipeSetting()
    {
        // Defaults to false when the key is absent.
        swipeToDeleteEnabled = AppConfig2.instance.getBoolean("HISTORY_SWIPE_TO_DELETE_ENABLED", false);
    }

    public void deleteItem()
    {
    }

    public void setDeleteAllowed(boolean deleteAllowed)
    {
        this.deleteAllowed = deleteAllowed;

        // When swipe-to-delete is off, this leaves the swipe state alone; setHistoryItem switches
        // it off.
        if (swipeToDeleteEnabled)
        {
            setSwipeEnabled(deleteAllowed);
        }
    }

    public void setHistoryItem(HistoryItem<T> historyItem)
    {
        this.historyItem = historyItem;

        // Location rows are excluded from this favorite wiring.
        if (this.favoriteView != null && !(this instanceof LocationHistoryItemView))
        {
            int touchExtensionPixel = getResources().getDimensionPixelSize(R.dimen.haf_favorite_button_click_radius_extension);
            ViewUtils.extendClickArea(favoriteView.favoriteButton, this.favoriteView, touchExtensionPixel);
            this.favoriteView.favoriteButton.setOnClickListener(new HistoryFavoriteClickListener(this));
            this.favoriteView.setFavorite(this.historyItem.isFavorite());
        }

        setOnLongClickListener(new HistoryLongClickListener(this));

        // The swipe listener is attached only here. If deleteAllowed is false at this point, a
        // later setDeleteAllowed(true) enables swiping without a listener.
        if (swipeToDeleteEnabled && deleteAllowed)
        {
            setOnSwipeListener(new HistorySwipeListener(this));
            setSwipeEnabled(true);
        }
        else
        {
            setSwipeEnabled(false);
        }
    }
}
