/*
 * Resolves the drawing resources for one styled line of a connection section or a journey. It
 * combines the line's own colors, style and icons with the product resources of the
 * ProductResourceProvider base class. The static factories choose which StyledLine of the section
 * or journey is wrapped, or build a dotted walking line. The color and icon getters check
 * isFallbackNeeded on that line; when it is set, they answer from the product resources instead of
 * the line.
 */
package de.talnolor.utils;

import android.content.Context;
import android.graphics.Color;

import de.talnolor.android.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.StyledLine;

/**
 * Provides different resources related to the {@link StyledLine} of a {@link ConSection} or a {@link Journey}.
 */
public class StyledLineResourceProvider extends ProductResourceProvider {

    /**
     * Set once in each constructor and read by every getter, so it must not be null.
     */
    public final StyledLine line;

    public static StyledLineResourceProvider forChange(Context context) {
        return new StyledLineResourceProvider(context);
    }

    public static StyledLineResourceProvider forDetails(Context context, ConSection section) {
        return new StyledLineResourceProvider(context, section, section.getStyledDescription());
    }

    public static StyledLineResourceProvider forDetails(Context context, Journey journey) {
        return new StyledLineResourceProvider(context, journey, journey.getDetailStyle());
    }

    public static StyledLineResourceProvider forOverview(Context context, ConSection section) {
        return new StyledLineResourceProvider(context, section, section.getStyledTitle());
    }

    public StyledLineResourceProvider(Context context, Journey journey, StyledLine line) {
        super(context, journey);
        this.line = line;
    }

    public StyledLineResourceProvider(Context context, ConSection section, StyledLine line) {
        super(context, section);
        this.line = line;
    }

    public StyledLineResourceProvider(Context context) {
        // The product is looked up by the walk product key from string resources. The line itself
        // has empty names and only the DOTTED style.
        super(context, context.getResources().getString(R.string.haf_prodkey_walk));
        line = StyledLine.createFromNames("", "", "", TalnolorDataTypes.LineStyle.DOTTED);
    }

    public int getLineBackgroundColor() {
        if (line.isFallbackNeeded()) {
            // If the product background is exactly Color.WHITE, the foreground color is returned
            // instead. For example, a white background with a red foreground gives a red line,
            // while a blue background is returned as it is.
            return getBackgroundColor() == Color.WHITE ? getForegroundColor() : getBackgroundColor();
        }
        return line.getBackgroundColor();
    }

    public int getLineBorderColor() {
        if (line.isFallbackNeeded()) {
            return getBorderColor();
        }
        return line.getBorderColor();
    }

    public TalnolorDataTypes.LineStyle getLineStyle() {
        return line.getLineType();
    }

    public ProductResourceProvider getStartIconResources() {
        if (line.isFallbackNeeded()) {
            // In fallback mode the icon comes from this provider's own product. Otherwise a new
            // provider is built for the line's start icon, so each call returns a fresh object.
            return this;
        }
        return new ProductResourceProvider(context, line.getStartIcon());
    }

    public ProductResourceProvider getEndIconResources() {
        if (line.isFallbackNeeded()) {
            return this;
        }
        return new ProductResourceProvider(context, line.getEndIcon());
    }
}
