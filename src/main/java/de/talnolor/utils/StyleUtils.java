/*
 * Maps a connection section type to its line style: walk and transfer sections are dotted, and
 * every other type is drawn solid.
 */
package de.talnolor.utils;

import de.talnolor.data.TalnolorDataTypes;

public class StyleUtils {

    public static TalnolorDataTypes.LineStyle getIvLineStyle(TalnolorDataTypes.ConSectionType conSectionType) {
        switch (conSectionType) {
            case WALK:
            case TRANSFER:
                return TalnolorDataTypes.LineStyle.DOTTED;
            default:
                return TalnolorDataTypes.LineStyle.SOLID;
        }
    }
}
