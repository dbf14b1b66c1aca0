/*
 * Binds a history entry whose data is a SmartLocation to a drag-and-drop list row, filling title,
 * icon, accessibility text and a favourite button. The constructor inflates the layout and finds
 * the child views. bind must then be called for each item; it stores the item and location that
 * the favourite click handler reads later. The favourite button's icon and description follow
 * History's favourite state for the location.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.utils.ViewUtils;

import talnolor.DrawableUtils;
import talnolor.FavoriteLocationUtils;

public class DragAndDropHistoryItemView extends DragAndDropListItemView
{

    public HistoryItem historyItem;
    public ImageButton favoriteButton;
    public TextView titleView;
    public ImageView imageView;
    public SmartLocation location;

    public DragAndDropHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    /**
     * The item's data is cast to SmartLocation, so an item carrying any other type throws
     * ClassCastException before any view is touched.
     */
    public final void bind(Context context, final HistoryItem historyItem)
    {
        this.historyItem = historyItem;
        if (favoriteButton != null)
        {
            // The handler reads this.location when clicked, so it always acts on the most recently
            // bound item.
            favoriteButton.setOnClickListener(this::onFavoriteClicked);
        }
        this.location = (SmartLocation) historyItem.getData();
        ViewUtils.setTextAndVisibility(titleView, location.getTitle());
        imageView.setImageDrawable(location.getDrawable(context));

        String yes = this.getContext().getString(R.string.haf_yes);
        String no = this.getContext().getString(R.string.haf_no);
        // The yes/no part comes from the history item's own favourite flag, while the button below
        // asks History.isFavorite about the location.
        String descr = location.getTitle() + " " + getContext().getString(R.string.haf_descr_favorite, this.historyItem.isFavorite() ? yes : no);
        setContentDescription(descr);

        if (favoriteButton != null)
        {
            // A favourite gets the active icon and the "remove favourite" description; otherwise
            // it gets the plain icon and the "add favourite" description.
            boolean isFavorite = History.isFavorite(this.location);
            Drawable favoriteDrawable = isFavorite ? DrawableUtils.getDrawable(getContext(), R.drawable.haf_ic_fav_active) : DrawableUtils.getDrawable(getContext(), R.drawable.haf_ic_fav);
            String favoriteContentDescription = isFavorite ? getContext().getString(R.string.haf_descr_conn_remove_favorite) : getContext().getString(R.string.haf_descr_conn_add_favorite);

            favoriteButton.setImageDrawable(favoriteDrawable);
            favoriteButton.setContentDescription(favoriteContentDescription);
        }

    }

    public final void onFavoriteClicked(View v)
    {
        FavoriteLocationUtils.INSTANCE.showFavoriteDialog(v, location.getLocation(), false);
    }

    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_drag_and_drop_list_item, this, true);
        setClickable(true);

        favoriteButton = (ImageButton) findViewById(R.id.button_favorite);
        titleView = (TextView) findViewById(R.id.text_history_item_title);
        imageView = (ImageView) findViewById(R.id.image_history_item);
        // The favourite button is made visible whenever the row is built, whatever its layout
        // default.
        ViewUtils.setVisible(favoriteButton, true);

    }
}
