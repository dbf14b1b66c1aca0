/*
 * Parses text into a ConnectionSortType, fetches connections for a session string and sort type,
 * and looks up message holders by key.
 */
package de.talnolor.data;

import java.util.List;

public interface ScoredConnectionProvider {

    TalnolorDataTypes.ConnectionSortType parseSortType(String s);

    List getConnections(String reverseSession, TalnolorDataTypes.ConnectionSortType sortType);

    MessageHolder getMessage(String key);
}
