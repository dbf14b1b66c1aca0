/*
 * Turns SIGNET and HIGHLIGHT tags met during HTML parsing into product-signet spans on the output
 * text. Each opening tag pushes its start offset, name and attributes onto three parallel stacks.
 * Closing a SIGNET pops these, reads its color attributes, builds a ProductSignet, and spans it
 * from the start offset to the current text end. An enclosing HIGHLIGHT sets a flag and keeps its
 * entries on the stacks so inner signets can read its colors. The colors and background resource
 * are fields, so values from one signet carry over to the next unless replaced.
 */
package de.talnolor.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;

import de.talnolor.android.R;

import talnolor.DrawableUtils;
import talnolor.ProductSignet;
import talnolor.ProductSignetSpan;

import java.util.ArrayDeque;
import java.util.Locale;

import org.xml.sax.Attributes;

public class TalnolorTagHandler implements TalnolorHtmlParser.TagHandler {

    /**
     * Start positions, names and attributes of opened tags that are not yet closed.
     */
    public final ArrayDeque<Integer> positionStack;
    public final ArrayDeque<String> tagStack;
    public final ArrayDeque<Attributes> attributesStack;
    public final Context context;
    public int bgColor = 0;
    public int fgColor = 0;
    public int borderColor = 0;
    public String bgResource;
    public boolean highlighted;


    public TalnolorTagHandler(Context context) {
        this.context = context;
        this.positionStack = new ArrayDeque<Integer>();
        this.tagStack = new ArrayDeque<String>();
        this.attributesStack = new ArrayDeque<Attributes>();
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        // Returns false for any tag not in TalnolorTag's list, and true for every supported tag,
        // opening or closing. The list check is case-sensitive, while the HIGHLIGHT check below
        // ignores case.
        if (!TalnolorTag.isSupportedTag(tag)) return false;

        if (opening) {
            if (tag.compareToIgnoreCase(TalnolorTag.TAG_HIGHLIGHT) == 0) {
                highlighted = true;
            }
            positionStack.addLast(output.length());
            tagStack.addLast(tag);
            attributesStack.addLast(attributes);
        } else {
            if (tagStack.isEmpty()) {
                //skip filling attributes and adding span if there is no corresponding opening element
                return true;
            }
            String lastTag = tagStack.removeLast();
            // The switch uses the name popped from the stack, not the closing tag's name, so any
            // closing supported tag closes the innermost open one.
            switch (lastTag) {
                case TalnolorTag.TAG_SIGNET:
                    Attributes signetAttributes = attributesStack.removeLast();
                    String bgCol = null;
                    String fgCol = null;
                    String borderCol = null;
                    if (signetAttributes != null) {
                        // Attribute keys are looked up in lower case, such as "bg_color".
                        bgCol = signetAttributes.getValue(TalnolorTag.ATTR_BG_COLOR.toLowerCase(Locale.getDefault()));
                        fgCol = signetAttributes.getValue(TalnolorTag.ATTR_FG_COLOR.toLowerCase(Locale.getDefault()));
                        borderCol = signetAttributes.getValue(TalnolorTag.ATTR_BORDER_COLOR.toLowerCase(Locale.getDefault()));
                        bgResource = signetAttributes.getValue(TalnolorTag.ATTR_BG_RESOURCE.toLowerCase(Locale.getDefault()));
                    }

                    if (bgCol != null) {
                        // Values must be decimal integers, or parseInt throws
                        // NumberFormatException. An absent attribute keeps the color left from an
                        // earlier signet.
                        bgColor = Integer.parseInt(bgCol);
                    }
                    if (fgCol != null) {
                        fgColor = Integer.parseInt(fgCol);
                    }
                    // A foreground of 0 counts as unset and is replaced by the resource color, so
                    // an explicit 0 cannot be kept.
                    if (fgColor == 0) {
                        fgColor = DrawableUtils.getColor(context, R.color.haf_product_signet_text);
                    }
                    if (borderCol != null) {
                        borderColor = Integer.parseInt(borderCol);
                    }

                    ProductSignet.Builder signet = new ProductSignet.Builder(context).setColors(bgColor, fgColor, borderColor);
                    signet.backgroundResource = bgResource;

                    int margin = context.getResources().getDimensionPixelSize(
                            R.dimen.haf_product_signet_margin_top);
                    int marginEnd = context.getResources().getDimensionPixelSize(
                            R.dimen.haf_product_signet_margin_right);
                    signet.marginTop = margin;
                    // The chained assignment sets both the bottom and left margins to 0.
                    float noMargin = signet.marginBottom = 0;
                    signet.marginRight = marginEnd;
                    signet.marginLeft = noMargin;

                    String bgColHighlight = null;
                    String fgColHighlight = null;
                    ProductSignet.Highlight textPainter = null;

                    if (highlighted) {
                        // Reads the highlight's attributes, which were pushed before the signet's.
                        Attributes highlightAttributes = attributesStack.peekLast();
                        if (highlightAttributes != null) {
                            bgColHighlight = highlightAttributes.getValue(TalnolorTag.ATTR_BG_COLOR.toLowerCase(Locale.getDefault()));
                            fgColHighlight = highlightAttributes.getValue(TalnolorTag.ATTR_FG_COLOR.toLowerCase(Locale.getDefault()));
                        }
                        if (bgColHighlight != null && fgColHighlight != null) {
                            textPainter = new ProductSignet.Highlight(context, Integer.parseInt(bgColHighlight), Integer.parseInt(fgColHighlight));
                        }
                        // Pops the signet's own start offset, which sits above the highlight's
                        // offset, so the span starts where the highlight opened. Example:
                        // HIGHLIGHT opened at 4, SIGNET at 6, closing at 10: pop 6, peek 4, span 4
                        // to 10.
                        positionStack.removeLast();
                    }

                    // Inside a highlight the offset is only peeked, so the highlight keeps it for
                    // later signets and its own close.
                    int start = highlighted ? positionStack.peekLast() : positionStack.removeLast();
                    output.setSpan(new ProductSignetSpan(context, signet, textPainter), start,
                            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case TalnolorTag.TAG_HIGHLIGHT:
                    // The highlight's position and attributes stay on the stacks until it closes,
                    // so every enclosed signet can read them.
                    positionStack.removeLast();
                    attributesStack.removeLast();
                    // Clearing the flag makes later signets outside the highlight use their own
                    // offsets and skip the highlight colors.
                    highlighted = false;
                    break;
            }
        }

        return true;
    }
}
