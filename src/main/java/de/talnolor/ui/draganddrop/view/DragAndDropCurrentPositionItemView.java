/*
 * A list row that shows a location's name as its title, reusing the drag-and-drop list item layout
 * and the drag-hover look of its parent view. Child views are looked up once at construction, and
 * setLocation only writes the title text.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.Location;

public class DragAndDropCurrentPositionItemView extends DragAndDropListItemView
{

    public ImageView imageView;
    public TextView titleView;

    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The layout is inflated here, so titleView and imageView are null until this call returns
        // and setLocation depends on it having run.
        initViews();
    }

    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_drag_and_drop_list_item, this, true);
        setClickable(true);

        this.imageView = (ImageView) findViewById(R.id.image_history_item);
        this.titleView = (TextView) findViewById(R.id.text_history_item_title);
    }

    public void setLocation(Location currentLocation)
    {
        // A null location leaves whatever title was shown before instead of clearing it.
        if (currentLocation != null)
        {
            titleView.setText(currentLocation.getName());
        }

    }
}
