/*
 * Describes a map polyline: a final reference to its GeoPointList plus two mutable colors, colorBg
 * and colorFg, a highlight flag, a stroke style, a width and a z-index, read and written through
 * the MapShape methods. Every constructor ends in the GeoPointList one, which sets SOLID_STROKED
 * and z-index 0. Width and highlight keep their field defaults of 0 and false.
 */
package de.talnolor.maps;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoPointList;

import java.util.List;

public class MapLine implements MapShape {

    public final GeoPointList line;
    public int colorBg;
    public int colorFg;
    public boolean highlight;
    public ShapeStyle style;
    public float width;
    public int zIndex;

    public MapLine(GeoPointList line, int colorBg, int colorFg) {
        this.style = ShapeStyle.SOLID_STROKED;
        this.zIndex = 0;
        this.line = line;
        this.colorBg = colorBg;
        this.colorFg = colorFg;
    }

    /**
     * Lets callers pass a plain List, which is wrapped in a new GeoPointList before the main
     * constructor runs.
     */
    public MapLine(List<GeoPoint> line, int colorBg, int colorFg) {
        this(new GeoPointList(line), colorBg, colorFg);
    }

    /**
     * Wraps one GeoPoint in a GeoPointList before delegating.
     */
    @SuppressWarnings("UnusedDeclaration")
    public MapLine(GeoPoint line, int colorBg, int colorFg) {
        this(new GeoPointList(line), colorBg, colorFg);
    }

    @Override
    public int getColorBg() {
        return colorBg;
    }

    @Override
    public int getColorFg() {
        return colorFg;
    }

    @Override
    public boolean getHighlight() {
        return this.highlight;
    }

    @SuppressWarnings("UnusedDeclaration")
    public GeoPointList getLine() {
        return line;
    }

    public List<GeoPoint> getLineAsList() {
        return line.getPoints();
    }

    @Override
    public ShapeStyle getStyle() {
        return this.style;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    @Override
    public int getZIndex() {
        return this.zIndex;
    }

    /**
     * These are plain setters beside the public fields; unlike the other setters they do not
     * override MapShape.
     */
    public void setColorBg(int color) {
        this.colorBg = color;
    }

    public void setColorFg(int color) {
        this.colorFg = color;
    }

    @Override
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    @Override
    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
