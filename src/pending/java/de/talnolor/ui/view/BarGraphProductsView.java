/*
 * Draws a horizontal route diagram of a connection, with one bar or bullet segment per visible
 * section, sized by its travel plus transfer time. updateProducts builds a SectionLayout, which
 * turns the connection's sections into Section objects and folds hidden sections and small
 * transfers into neighbours. layoutSections then asks BarGraphCalculator for pixel widths and
 * assigns positions from the left or, in RTL, from the right. onMeasure takes the height from the
 * first section, and onDraw asks each section to paint itself. All sections share the settings
 * read in initFromAttributes, including minProductIconHeight, which bind raises as icons load.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.BarGraphCalculator;
import de.talnolor.utils.BarGraphRatingParameters;
import de.talnolor.utils.BarGraphUtils;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.ProductResourceProvider;
import de.talnolor.utils.StyledLineResourceProvider;

import talnolor.AppConfig2;
import talnolor.DrawableUtils;
import talnolor.SignetRenderer;

import java.util.Vector;

public class BarGraphProductsView extends ProductsView {

    /**
     * Shared by every section. Each drawing step sets its colour first, so no section relies on
     * the colour a previous one left.
     */
    public final Paint paint = new Paint();

    public SectionLayout sectionLayout;

    /**
     * Created only when barStyle is set; BulletSection measures and draws its labels with it.
     */
    public Paint textPaint = null;

    public boolean barStyle;
    public boolean bulletStyleWithSignets;
    public boolean signetsTransparent;

    public float strokeWidth = 0;

    public int iconHeight;
    /**
     * Starts at the minimum icon height resource and is raised by Section.bind to the tallest
     * loaded icon, so all sections share one icon row height.
     */
    public int minProductIconHeight = 0;

    public int barStyleAddHeight = 0;

    public float bulletLabelTextSize;
    public float barLabelTextSize;
    public int barLabelTextColor;

    public int sectionMinWidth;

    public int signetMinWidth;
    public int signetMinHeight;
    public int signetMargin;
    public int signetPaddingHorizontal;
    public int signetPaddingVertical;

    public int perlMode;
    public int walkDotRadius;
    public int walkDotSpacing;
    public int walkDotMinSize;
    public boolean rtl;

    public BarGraphProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    @Override
    public final int getProductCount() {
        return minProductIconHeight;
    }

    @Override
    public final void updateProducts() {
        // Layout does nothing until the view has a positive inner width, so onLayout repeats it
        // once real bounds arrive.
        sectionLayout = new SectionLayout();
        sectionLayout.layoutSections();
    }

    /**
     * Reads view attributes with resource defaults, then app flags and dimensions. It must run
     * before any section is bound, because bind, measuring and drawing read these fields.
     */
    public final void initFromAttributes(AttributeSet attrs) {
        TypedArray attributesArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BarGraphProductsView, 0, 0);
        try {
            iconHeight = attributesArray.getDimensionPixelSize(
                    R.styleable.BarGraphProductsView_iconHeight,
                    getResources().getDimensionPixelSize(R.dimen.haf_product_icon_maxheight));

            bulletLabelTextSize = attributesArray.getDimensionPixelSize(R.styleable.BarGraphProductsView_bulletStyleLabelTextSize,
                    getContext().getResources().getDimensionPixelSize(R.dimen.haf_t7));

            barLabelTextSize = attributesArray.getDimensionPixelSize(R.styleable.BarGraphProductsView_barStyleLabelTextSize,
                    getContext().getResources().getDimensionPixelSize(R.dimen.haf_t6));

            barLabelTextColor = attributesArray.getColor(R.styleable.BarGraphProductsView_barStyleLabelTextColor,
                    DrawableUtils.getColor(getContext(), R.color.haf_text_normal));
        } finally {
            attributesArray.recycle();
        }

        // App-wide flags choose the section style and whether signets are drawn, and whether they
        // are transparent.
        barStyle = AppConfig2.INSTANCE.getBoolean("ROUTE_DIAGRAM_BAR_STYLE", false);
        bulletStyleWithSignets = AppConfig2.INSTANCE.getBoolean("OVERVIEW_BULLET_STYLE_WITH_SIGNETS", false);
        signetsTransparent = AppConfig2.INSTANCE.getBoolean("OVERVIEW_BULLET_STYLE_SIGNETS_TRANSPARENT", false);
        minProductIconHeight = getResources().getDimensionPixelSize(R.dimen.haf_prodicon_minheight);

        sectionMinWidth = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_section_min_width);

        // Stores the minimum visible bar width in the shared rating parameters, which BarSection
        // also reads for its decoration width.
        BarGraphRatingParameters.getInstance().setDefaultMinimumVisibleBarWidth(
                getContext().getResources().getDimensionPixelSize(R.dimen.haf_hperl_min_bar_width));

        // 1 = single color, 2 = multicolor
        perlMode = "SINGLECOLOR".equals(MainConfig.INSTANCE.getString("PERL_MODE_HORIZONTAL")) ? 1 : "MULTICOLOR".equals(MainConfig.INSTANCE.getString("PERL_MODE_HORIZONTAL")) ? 2 : 1;
        // walkDotSpacing is the centre-to-centre distance between walk dots (diameter plus gap).
        // For example, size 6 and distance 4 give radius 3 and spacing 10.
        int size = (int) getResources().getDimensionPixelSize(R.dimen.haf_perl_walk_dot_size);
        walkDotRadius = size / 2;
        walkDotSpacing = size + getResources().getDimensionPixelSize(R.dimen.haf_perl_walk_dot_distance);
        walkDotMinSize = getResources().getDimensionPixelSize(R.dimen.haf_hperl_walk_dotted_min_size);

        rtl = AppUtils.isRtl(getContext());

        // Only the chosen style's resources are loaded. The signet dimensions stay 0 unless the
        // non-bar style with signets is enabled.
        if (barStyle) {
            barStyleAddHeight = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bar_style_view_add_height);
            strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bar_style_stroke_width);

            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize(barLabelTextSize);
            this.textPaint.setColor(barLabelTextColor);
        } else {
            strokeWidth = getResources().getDimension(R.dimen.haf_route_diagram_bullet_style_stroke_width);
            paint.setStrokeWidth(strokeWidth);

            if (bulletStyleWithSignets) {
                signetMinWidth = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_minwidth);
                signetMinHeight = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_minheight);
                signetMargin = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_margin);
                signetPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_padding_horizontal);
                signetPaddingVertical = getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bullet_style_signet_padding_vertical);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        if (sectionLayout != null) {

            // Sections draw in list order, each at the position and width set by layoutSections.
            for (int p = 0; p < sectionLayout.sections.size(); p++) {
                sectionLayout.sections.elementAt(p).drawSection(canvas);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions depend on the view width, so sections are laid out again only when the bounds
        // change.
        if (changed) {
            if (sectionLayout != null) {
                sectionLayout.layoutSections();
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredHeight = 0;
        // Only the first section's height is used. With no sections, the view is just its padding
        // tall.
        if (sectionLayout != null && sectionLayout.sections.size() != 0) {
            measuredHeight = sectionLayout.sections.get(0).getSectionHeight();
        }
        int barHeight = measuredHeight;

        int width = getMeasuredWidth();
        int height = getPaddingBottom() + getPaddingTop() + barHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * Feeds BarGraphCalculator through the MetricsProvider methods: per-section durations, label
     * and decoration widths, the available width and the total duration.
     */
    public final class SectionLayout implements BarGraphCalculator.MetricsProvider {

        public final Vector<Section> sections;

        public int totalDuration;

        public SectionLayout() {
            this.sections = new Vector<>();
            this.totalDuration = 0;
            // Percentage threshold below which a section's transfer time is folded into its travel
            // time. The default 0 never folds, because transfer times are clamped to be
            // non-negative.
            int minTransferPercent = AppConfig2.getInstance2().getInt("OVERVIEW_WAIT_PERCENT_TO_SHOW", 0);

            for (int p = 0; p < connection.getSectionCount(); p++) {
                ConSection con = connection.getSection(p);

                Section section = null;
                // When barStyle is set, BulletSection is used; otherwise BarSection is used. The
                // two differ in height, label measuring and drawing.
                if (barStyle) {
                    section = new BulletSection();
                } else {
                    section = new BarSection();
                }

                // Negative values from the utilities are clamped to 0.
                section.duration = Math.max(BarGraphUtils.getRealConSectionDuration(connection, p), 0);
                section.transferTime = Math.max(BarGraphUtils.getRealAvailableTransferTime(connection, p), 0);

                // A hidden section adds its duration and transfer to the previous visible
                // section's transfer time. For example, transfer 5 plus hidden 3 and 2 gives 10.
                // This happens only when a visible section precedes it and it is not the last
                // section; otherwise its time is dropped.
                if (!BarGraphUtils.isConSectionShownInBarGraph(connection, p)) {
                    // hidden sections are added to the transfer time of the previous section
                    if (this.sections.size() > 0 && p < connection.getSectionCount() - 1) {
                        Section lastSection = this.sections.lastElement();
                        lastSection.transferTime += section.duration + section.transferTime;
                    }
                } else {
                    // bind runs before the previous section's setNext is called with this one.
                    // BarSection.setNext uses the labelPainter that its own earlier bind created.
                    section.bind(con);

                    if (this.sections.size() > 0) {
                        this.sections.lastElement().setNext(section);
                    }

                    this.sections.addElement(section);
                }
            }

            for (Section section : this.sections) {
                totalDuration += section.duration;
                totalDuration += section.transferTime;
            }

            // Transfers below the threshold are merged into duration. For example, total 200,
            // transfer 6 and threshold 5 give 6*100/200 = 3 < 5, so duration gains 6 and transfer
            // becomes 0. The share is taken against getTotalDuration, using integer division.
            if (totalDuration > 0) {
                for (Section section : this.sections) {
                    if (getTotalDuration() > 0) {
                        if (section.transferTime * 100 / getTotalDuration() < minTransferPercent) {
                            section.duration += section.transferTime;
                            section.transferTime = 0;
                        }
                    }
                }
            }
        }

        public void layoutSections() {
            // Before the first layout the inner width is 0. Nothing is computed then, and sections
            // keep width and position 0 until onLayout calls this again.
            if (getTotalWidth() <= 0) {
                return;
            }
            BarGraphCalculator calculator = new BarGraphCalculator(this, BarGraphRatingParameters.getInstance());

            // A null result leaves earlier widths and positions unchanged. Otherwise, result[p] is
            // taken as section p's width.
            int[] result = calculator.calculate();
            if (result == null) {
                return;
            }

            // position is each section's leading edge. For example, left padding 10 and widths 50
            // and 30 give positions 10 and 60. In RTL, with view width 200 and right padding 10,
            // they are 190 and 140.
            int position = getPaddingLeft();

            if (rtl) {
                position = getWidth() - getPaddingRight();
            }

            for (int p = 0; p < result.length; p++) {
                sections.get(p).width = result[p];

                if (rtl) {
                    sections.get(p).position = position;
                    position -= result[p];
                } else {
                    sections.get(p).position = position;
                    position += result[p];
                }

            }

            if (AppUtils.isDebug()) {
                calculator.getStatistics();
            }
        }

        @Override
        public int getSectionCount() {
            return this.sections.size();
        }

        @Override
        public int getDuration(int section) {
            // A section's weight for width allocation is its travel plus its transfer time.
            return sections.get(section).duration + sections.get(section).transferTime;
        }

        @Override
        public int getLabeledWidth(int section) {
            return sections.get(section).getLabelWidth();
        }

        @Override
        public int getDecorationWidth(int section) {
            return sections.get(section).getDecorationWidth2();
        }

        @Override
        public int getTotalWidth() {
            return BarGraphProductsView.this.getWidth() - BarGraphProductsView.this.getPaddingLeft() - BarGraphProductsView.this.getPaddingRight();
        }

        @Override
        public int getTotalDuration() {
            // Unless full-width mode is on, a total that does not exceed connectionIndex is
            // replaced by connectionIndex.
            if (totalDuration <= connectionIndex && !BarGraphRatingParameters.getInstance().isUseFullWidth()) {
                return connectionIndex;
            }
            return totalDuration;
        }

        @Override
        public int getSectionMinWidth() {
            return BarGraphProductsView.this.sectionMinWidth;
        }

    }

    /**
     * Per-section drawing state. bind fills resources and colours from a ConSection,
     * layoutSections sets width and position, and subclasses decide height, label width and
     * painting.
     */
    public abstract class Section {
        public String label;
        public Bitmap icon;
        public Drawable shape;

        public String signetText;

        public int duration;
        public int transferTime;

        public int shapeWidth;
        public int shapeHeight;
        public int iconWidth;
        public int width;
        public int position;
        public boolean dotted;

        public int lineColor;
        public int textColor;
        public int borderColor;
        public int backgroundColor;
        /**
         * The following visible section, set through setNext; null for the last one.
         */
        public Section neighbor;

        public abstract void drawSection(Canvas canvas);

        public abstract int getSectionHeight();

        public abstract int getLabelWidth();

        public abstract int getDecorationWidth2();

        public void bind(ConSection con) {
            StyledLineResourceProvider lineResources = StyledLineResourceProvider.forOverview(getContext(), con);
            // Start icon resources supply the product icon and signet colours. End icon resources
            // supply the shape drawn where travel ends.
            ProductResourceProvider iconResources = lineResources.getStartIconResources();
            ProductResourceProvider shapeResources = lineResources.getEndIconResources();

            icon = iconResources.getBitmap(iconHeight);
            shape = shapeResources.getShapeDrawable(lineResources.getLineBackgroundColor());

            // A null icon leaves iconWidth at 0, so no space is kept for it. A loaded icon raises
            // the shared minProductIconHeight.
            if (icon != null) {
                iconWidth = icon.getWidth();
                minProductIconHeight = Math.max(icon.getHeight(), minProductIconHeight);
            }

            if (shape != null) {
                shapeWidth = shape.getMinimumWidth();
                shapeHeight = shape.getMinimumHeight();
            }

            StyledProductIcon productIcon = con.getStyledTitle().getProductIcon();
            // The short label is taken only for valid sections, or for every section when the
            // OVERVIEW_BULLET_STYLE_SIGNETS_FOR_IV flag is set.
            if (productIcon != null && (con.isValid() || AppConfig2.INSTANCE.getBoolean("OVERVIEW_BULLET_STYLE_SIGNETS_FOR_IV", false))) {
                label = productIcon.getShortText();
            }

            dotted = lineResources.getLineStyle() == TalnolorDataTypes.LineStyle.DOTTED;

            lineColor = lineResources.getLineBackgroundColor();
            // Transparent signets use a fixed text colour. Otherwise the product foreground colour
            // is used, with the default signet text colour when that is 0.
            if (signetsTransparent) {
                textColor = DrawableUtils.getColor(getContext(), R.color.haf_transparent_product_signet_text);
            } else {
                textColor = iconResources.getForegroundColor() != 0
                        ? iconResources.getForegroundColor()
                        : DrawableUtils.getColor(getContext(), R.color.haf_product_signet_text);
            }

            borderColor = iconResources.getBorderColor();
            backgroundColor = iconResources.getBackgroundColor();

            if (productIcon != null) {
                signetText = productIcon.getBackgroundResource();
            }
        }

        public void setNext(Section s) {
            this.neighbor = s;
        }

        @Override
        public final String toString() {
            return this.label + ", dur. " + this.duration + "/" + this.transferTime + ", width " + this.width;
        }
    }

    /**
     * Segment drawn as a lighter filled block with a full-colour top strip, the icon at the
     * leading edge and the label beside it.
     */
    public final class BulletSection extends Section {
        public final Rect textBounds = new Rect();
        public int labelWidth;

        @Override
        public int getSectionHeight() {
            // Uses only shared fields, so every bullet section reports the same height once all
            // binds have run.
            return (int) (minProductIconHeight + strokeWidth + barStyleAddHeight);
        }

        @Override
        public int getLabelWidth() {
            // Icon width, plus padding and label width when a label was measured.
            return iconWidth + ((labelWidth > 0) ? (signetPaddingHorizontal + labelWidth) : 0);
        }

        @Override
        public int getDecorationWidth2() {
            return iconWidth;
        }

        @Override
        public void drawSection(Canvas canvas) {

            // Vertical centre of the icon row below the top padding, shifted down by the stroke
            // width.
            int middle = (int) (BarGraphProductsView.this.getPaddingTop() + (minProductIconHeight + barStyleAddHeight) / 2 + strokeWidth);

            // The travel part takes the duration's share of the width. For example, width 100,
            // duration 30 and transfer 10 give 75, and the remaining 25 is drawn in the waiting
            // colour.
            int endPos = transferTime == 0 ? width : (width * duration) / (duration + transferTime);

            // In RTL, position is the right edge, so the parts extend leftwards from it.
            if (rtl) {
                final int start = position - endPos;

                drawBullet(canvas, paint, start, position, lineColor, middle);
                if (transferTime != 0) {
                    drawBullet(canvas, paint, position - width, start, DrawableUtils.getColor(getContext(), R.color.haf_bargraph_waiting), middle);
                }

            } else {
                final int end = position + endPos;
                drawBullet(canvas, paint, position, end, lineColor, middle);
                if (transferTime != 0) {
                    drawBullet(canvas, paint, end, position + width, DrawableUtils.getColor(getContext(), R.color.haf_bargraph_waiting), middle);
                }
            }

            if (icon != null) {
                if (rtl) {
                    canvas.drawBitmap(icon, position - iconWidth, middle - minProductIconHeight / 2f, null);
                } else {
                    canvas.drawBitmap(icon, position, middle - minProductIconHeight / 2f, null);
                }
            }
            if (label != null) {
                textPaint.getTextBounds(label, 0, label.length(), textBounds);

                int textWidth = textBounds.width();
                int textHeight = textBounds.height();

                // The label is drawn only when it fits in the space after the icon; otherwise it
                // is left out.
                if ((width - iconWidth) > textWidth) {
                    if (rtl) {
                        canvas.drawText(label, position - iconWidth - textWidth, middle + textHeight / 2f, textPaint);
                    } else {
                        canvas.drawText(label, position + iconWidth, middle + textHeight / 2f, textPaint);
                    }
                }
            }

        }

        @Override
        public void bind(ConSection con) {
            super.bind(con);

            // The measured width feeds getLabelWidth. textPaint exists here because BulletSection
            // is only built when barStyle is set.
            if (label != null && label.length() > 0) {
                labelWidth = (int) textPaint.measureText(label);
            }
        }

        public void drawBullet(Canvas canvas, Paint paint, int position, int end, int color, int middle) {
            // perlMode 1 ignores the section colour and uses the default perl colour. A lighter
            // shade fills down to twice middle minus 2, then a strip of strokeWidth in the full
            // colour is drawn along the top.
            if (perlMode == 1) {
                paint.setColor(GraphicUtils.makeColorLighter(DrawableUtils.getColor(getContext(), R.color.haf_perl_default)));
            } else {
                paint.setColor(GraphicUtils.makeColorLighter(color));
            }
            canvas.drawRect(position, BarGraphProductsView.this.getPaddingTop() + 2, end, middle * 2 - 2, paint);
            if (perlMode == 1) {
                paint.setColor(DrawableUtils.getColor(getContext(), R.color.haf_perl_default));
            } else {
                paint.setColor(color);
            }
            canvas.drawRect(position, BarGraphProductsView.this.getPaddingTop() + 2, end, BarGraphProductsView.this.getPaddingTop() + 2 + strokeWidth, paint);
        }
    }

    /**
     * Segment drawn as a line, dotted when the line style is DOTTED. It has the icon at its start,
     * a shape where travel ends, a waiting line after that and an optional signet label below.
     */
    public final class BarSection extends Section {

        public SignetRenderer labelPainter;
        public final RectF labelRect = new RectF();

        @Override
        public int getSectionHeight() {
            int height = (int) Math.max(minProductIconHeight, strokeWidth);
            // With signets, a row for the label is added under the icon row.
            return bulletStyleWithSignets ? (int) (labelPainter.getHeight() + height) : height;
        }

        @Override
        public int getLabelWidth() {
            if (bulletStyleWithSignets && label != null && label.length() != 0) {
                return (int) labelPainter.measureWidth(label, 0, label.length());
            }
            return 0;
        }

        @Override
        public int getDecorationWidth2() {
            // Minimum space for the icon, a visible bar and the end shape. The calculator uses it,
            // and drawSection keeps the travel part from shrinking below it.
            return iconWidth + (int) BarGraphRatingParameters.getInstance().getMinimumVisibleBarWidth() + shapeWidth;
        }

        @Override
        public void drawSection(Canvas canvas) {
            final int middleY = BarGraphProductsView.this.getPaddingTop() + (int) Math.max(minProductIconHeight, strokeWidth) / 2;

            int gap = BarGraphProductsView.this.getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bar_style_icon_padding);

            // minWidth is the overlap kept for this icon at the start, and the width grows by the
            // overlap into the next section's icon. For example, gap 8, icon 20 and width 100 with
            // a neighbour give minWidth 8, width 108 and barWidth 100.
            int minWidth = Math.min(gap, this.iconWidth);

            int width = this.width;

            if (neighbor != null) {
                width += Math.min(gap, neighbor.iconWidth);
            }

            if (width < minWidth) {
                width = minWidth;
            }

            int barWidth = width - minWidth;
            int dotWidth = barWidth;

            // Continuing the example, duration 30 and transfer 10 give dotWidth 75. With
            // decoration width 34 it stays 75, minWidth makes it 83, and endPos is 83 minus half
            // of a 10-wide shape, i.e. 78. A narrower travel part is widened to the decoration
            // width, capped at barWidth.
            if (this.transferTime != 0) {
                dotWidth = dotWidth * duration / (duration + transferTime);
            }

            if (dotWidth < getDecorationWidth2()) {
                dotWidth = Math.min(getDecorationWidth2(), barWidth) + minWidth;
            } else {
                dotWidth = dotWidth + minWidth;
            }

            final int endPos = dotWidth - (shapeWidth / 2);
            final int overallEndPos = width;

            if (perlMode == 1) {
                paint.setColor(DrawableUtils.getColor(getContext(), R.color.haf_perl_default));
            } else {
                paint.setColor(lineColor);
            }

            // dirMod mirrors every offset in RTL, so the same arithmetic works from the right
            // edge.
            int dirMod = rtl ? -1 : 1;

            int effectiveStart = position + dirMod * minWidth;
            int effectiveEnd = position + dirMod * endPos;
            int effectiveOverallEndPos = position + dirMod * overallEndPos;
            int effectiveWalkLength = Math.abs(effectiveEnd - effectiveStart);

            // Dots are drawn only when the walk is at least the icon width plus walkDotMinSize;
            // shorter walks get a solid line. Dots start one radius in and step by walkDotSpacing
            // until the walk length is reached.
            if ((dotted) && (effectiveWalkLength >= iconWidth + walkDotMinSize)) {
                final Paint p = paint;
                final int dirMod2 = rtl ? -1 : 1;
                for (float x = effectiveStart + (walkDotRadius * dirMod2); (x - effectiveStart) * dirMod2 < effectiveWalkLength; x += (walkDotSpacing * dirMod2)) {
                    canvas.drawCircle(x, middleY, walkDotRadius, p);
                }
            } else {
                canvas.drawLine(effectiveStart, middleY, effectiveEnd, middleY, paint);
            }

            // Transfer time runs from the end of travel to the end of the section in the waiting
            // colour, and paint keeps that colour afterwards.
            if (this.transferTime > 0) {
                paint.setColor(DrawableUtils.getColor(getContext(), R.color.haf_bargraph_waiting));
                canvas.drawLine(effectiveEnd, middleY, effectiveOverallEndPos, middleY, paint);
            }
            if (icon != null) {
                if (rtl) {
                    canvas.drawBitmap(icon, position - iconWidth, middleY - icon.getHeight() / 2f, null);
                } else {
                    canvas.drawBitmap(icon, position, middleY - icon.getHeight() / 2f, null);
                }
            }
            if (shape != null) {
                int top = middleY - shapeHeight / 2;
                // Centres the shape on effectiveEnd, and the modulo term moves odd widths by one
                // pixel. Because Java's % keeps the sign, width 11 gives left = end - 6 in LTR and
                // end - 4 in RTL.
                int left = effectiveEnd - ((shapeWidth / 2) + (dirMod * shapeWidth % 2));
                shape.setBounds(left, top, left + shapeWidth, top + shapeHeight);

                shape.draw(canvas);
            }

            if (bulletStyleWithSignets && label != null && !"".equals(label)) {

                // The signet is drawn when it fits in the section or the section is the last one.
                // It is skipped if it would cross the trailing padding. Returning ends
                // drawSection, as the label is its last step.
                if (getLabelWidth() <= this.width || neighbor == null) {

                    float textWidth = labelPainter.measureWidth(label, 0, label.length());
                    float textHeight = labelPainter.getHeight();

                    if (rtl) {
                        labelRect.right = position;
                        labelRect.left = labelRect.right - textWidth;
                        if (labelRect.left < getPaddingLeft()) {
                            return;
                        }
                    } else {
                        labelRect.left = position;
                        labelRect.right = labelRect.left + textWidth;
                        if (labelRect.right > getWidth() - getPaddingRight()) {
                            return;
                        }
                    }

                    // The label row starts below the icon row, matching the extra height in
                    // getSectionHeight.
                    labelRect.top = getPaddingTop() + (int) Math.max(minProductIconHeight, strokeWidth);
                    labelRect.bottom = labelRect.top + textHeight;

                    labelPainter.draw(canvas, label, labelRect);
                }
            }

        }

        @Override
        public void bind(ConSection con) {
            super.bind(con);

            // The signet gets the product colours, text and minimum size. After construction its
            // horizontal padding is reset to 0, so only setNext adds it.
            SignetRenderer.Builder builder = new SignetRenderer.Builder(getContext())
                    .setColors(backgroundColor, textColor, borderColor);
            builder.text = signetText;
            builder.minWidth = signetMinWidth;
            builder.minHeight = signetMinHeight;
            builder.transparent = signetsTransparent;
            labelPainter = new SignetRenderer(getContext(), builder);
            SignetRenderer.Builder style = labelPainter.builder;
            style.paddingVertical = signetPaddingVertical;
            style.margin = signetMargin;
            style.paddingLeft = style.paddingRight = 0;
            labelPainter.setTextSize(bulletLabelTextSize);
        }

        @Override
        public void setNext(Section newNeighbor) {
            this.neighbor = newNeighbor;

            // Only sections with a neighbour get horizontal signet padding, on the trailing side
            // (right in LTR, left in RTL). setNext runs after this section's bind, so these values
            // replace the zeros that bind set.
            int extraLeftPadding = rtl ? signetPaddingHorizontal : 0;
            int extraRightPadding = rtl ? 0 : signetPaddingHorizontal;

            SignetRenderer.Builder style = labelPainter.builder;
            style.paddingVertical = signetPaddingVertical;
            style.margin = signetMargin;
            style.paddingRight = extraRightPadding;
            style.paddingLeft = extraLeftPadding;
        }
    }
}
