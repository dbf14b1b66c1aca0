/*
 * Models a simple markup tag with a name, string attributes, and mixed content of strings and
 * nested tags. Tags are built by chaining the add methods and rendered as text by toString. The
 * static constants name the tags and attribute keys that the tag handler recognizes.
 * isSupportedTag matches against the tag list exactly and is case-sensitive.
 */
package de.talnolor.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class TalnolorTag {

    public static final String TAG_SIGNET = "SIGNET";
    public static final String TAG_HIGHLIGHT = "HIGHLIGHT";
    /**
     * Filled once by the static block below and read by isSupportedTag.
     */
    public static final ArrayList SUPPORTED_TAGS = new ArrayList();

    static {
        SUPPORTED_TAGS.add(TAG_SIGNET);
        SUPPORTED_TAGS.add(TAG_HIGHLIGHT);
    }

    public static final String ATTR_BG_COLOR = "BG_COLOR";
    public static final String ATTR_FG_COLOR = "FG_COLOR";
    public static final String ATTR_BG_RESOURCE = "BG_RESOURCE";
    public static final String ATTR_BORDER_COLOR = "BORDER_COLOR";

    public static boolean isSupportedTag(String tag) {
        return SUPPORTED_TAGS.contains(tag);
    }

    static {
        ArrayList supportedAttributes = new ArrayList();
        supportedAttributes.add(ATTR_BG_COLOR);
        supportedAttributes.add(ATTR_FG_COLOR);
        supportedAttributes.add(ATTR_BG_RESOURCE);
        supportedAttributes.add(ATTR_BORDER_COLOR);
    }

    public final String tagName;
    /**
     * Holds both strings and nested TalnolorTag instances.
     */
    public final ArrayList contents;
    public final HashMap attributes;

    public TalnolorTag(String tagName) {
        this.tagName = tagName;
        this.contents = new ArrayList();
        this.attributes = new HashMap();
    }

    /**
     * A repeated attribute name replaces the earlier value.
     */
    public TalnolorTag addAttribute(String attributeName, String attributeValue) {
        this.attributes.put(attributeName, attributeValue);
        return this;
    }

    public TalnolorTag addContent(String contentValue) {
        this.contents.add(contentValue);
        return this;
    }

    public TalnolorTag addContent(TalnolorTag contentValue) {
        this.contents.add(contentValue);
        return this;
    }

    /**
     * Nested tags render recursively through their own toString, and attribute order follows
     * HashMap iteration, not insertion. Example: SIGNET with BG_COLOR "1" and content "S1" gives
     * <SIGNET BG_COLOR="1">S1</SIGNET>.
     */
    @Override
    public String toString() {
        String attributeText = "";
        String contentText = "";
        Iterator attrIt = attributes.entrySet().iterator();
        while (attrIt.hasNext()) {
            Map.Entry attribute = (Map.Entry) attrIt.next();
            attributeText += String.format(Locale.getDefault(), " %s=\"%s\"",
                    attribute.getKey(), attribute.getValue());
        }

        Iterator contentIt = contents.iterator();
        while (contentIt.hasNext()) {
            Object content = contentIt.next();
            // A null content added through addContent throws NullPointerException here.
            contentText += content.toString();
        }

        return String.format(Locale.getDefault(), "<%s%s>%s</%s>", tagName,
                attributeText, contentText, tagName);
    }

}
