package de.talnolor.maps;

import java.net.URL;

/**
 * A tile overlay on the map: where its tiles come from, at which zoom levels and in which order.
 */
public interface TileUrlProvider {

    void setEnabled(boolean enabled);

    String getID();

    float getAlpha();

    float getZIndex();

    String getTileBaseUrl();

    int getMinZoomlevel();

    int getMaxZoomlevel();

    int getTileHeight();

    int getTileWidth();

    boolean isOnlyOnline();

    String getOfflineUrl();

    URL getTileUrl(int zoom, int x, int y);
}
