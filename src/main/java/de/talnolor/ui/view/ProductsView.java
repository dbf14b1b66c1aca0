/*
 * Abstract view that holds a connection and its index, and asks subclasses to rebuild and count
 * their products whenever a new connection is set, before the view is redrawn.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.data.Connection;

public abstract class ProductsView extends View {

    public Connection connection = null;
    public int connectionIndex = -1;

    public ProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores both values first so updateProducts sees the new connection, then invalidates so the
     * view is redrawn.
     */
    public void setConnection(Connection conn, int index) {
        this.connection = conn;
        this.connectionIndex = index;
        updateProducts();
        invalidate();
    }

    public void setProgress(int useProgress, int value){
    }

    public abstract void updateProducts();

    public abstract int getProductCount();
}
