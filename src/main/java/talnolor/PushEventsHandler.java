/*
 * Adapts an HCI result to the PushEvents interface. At construction it collects the entry of every
 * data result frame into dataEntries. String, count and per-event lookups then search those
 * entries by the key's string form and read from the matching entry's event history. getEvents
 * instead scans the service result list for the first subscription search result and returns the
 * subscription ids from all its result lists as strings. It fails when no such result exists.
 */
package talnolor;

import de.talnolor.app.PushException;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.PushEvents;
import de.talnolor.hci.model.DataEntry;
import de.talnolor.hci.model.DataResult;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISubscrResultCon;
import de.talnolor.hci.model.RtEvent;
import de.talnolor.hci.model.ServiceResultFrame;
import de.talnolor.hci.model.SubscrEventHistory;
import de.talnolor.hci.model.SubscrResultIntvl;
import de.talnolor.hci.model.SubscrResultRss;
import de.talnolor.hci.model.SubscrSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class PushEventsHandler implements PushEvents {
    /**
     * Filled once by loadEntries in service-result order, so when keys repeat, the first entry
     * with a given key wins every lookup.
     */
    public ArrayList dataEntries;
    public final HCIResult hciOverview;

    public PushEventsHandler(HCIResult hCIResult) {
        this.hciOverview = hCIResult;
        loadEntries(hCIResult);
    }

    @Override // de.talnolor.data.PushEvents
    public final String getStringAt(String str, int i) {
        // Returns null for an unknown key or for an index at or past the event count.
        SubscrEventHistory findResultByKey = findResultByKey(str);
        if (findResultByKey == null || i >= findResultByKey.rtEvents.size()) {
            return null;
        }
        return findResultByKey.rtEvents.get(i).value;
    }

    @Override // de.talnolor.data.PushEvents
    public final Vector getEvents() {
        // Only the first subscription search frame is used. Ids are appended in the order
        // interval, subscription, push, other, then RSS, and null lists are skipped. For example,
        // one interval id 7 and one RSS id 9 give ["7", "9"].
        List list = this.hciOverview.getSvcResultList();
        // This counter serves only the RSS loop, and it is still 0 there because the method
        // returns after the first matching frame.
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (((ServiceResultFrame) list.get(i2)).getResult() instanceof SubscrSearchResult) {
                Vector vector = new Vector();
                SubscrSearchResult subscrResultSet = (SubscrSearchResult) ((ServiceResultFrame) list.get(i2)).getResult();
                if (subscrResultSet == null) {
                    throw new AssertionError("res == null");
                }
                List list2 = subscrResultSet.getIntervalResults();
                for (int i3 = 0; list2 != null && i3 < list2.size(); i3++) {
                    vector.add(((SubscrResultIntvl) list2.get(i3)).getSubscrId() + "");
                }
                List list3 = subscrResultSet.getSubscrResults();
                for (int i4 = 0; list3 != null && i4 < list3.size(); i4++) {
                    vector.add(((HCISubscrResultCon) list3.get(i4)).getSubscrId() + "");
                }
                List list4 = subscrResultSet.getPushResults();
                for (int i5 = 0; list4 != null && i5 < list4.size(); i5++) {
                    vector.add(((HCISubscrResultCon) list4.get(i5)).getSubscrId() + "");
                }
                List list5 = subscrResultSet.getOtherResults();
                for (int i6 = 0; list5 != null && i6 < list5.size(); i6++) {
                    vector.add(((HCISubscrResultCon) list5.get(i6)).getSubscrId() + "");
                }
                List list6 = subscrResultSet.getRssResults();
                while (list6 != null && i < list6.size()) {
                    vector.add(((SubscrResultRss) list6.get(i)).getSubscrId() + "");
                    i++;
                }
                return vector;
            }
        }
        // Reached when no frame holds a subscription search result, including when the result list
        // is empty.
        throw sneakyThrow(new PushException(-2, "SubscriptionSearch missing"));
    }

    @Override // de.talnolor.data.PushEvents
    public final MyCalendar getDateAt(String str, int i) {
        SubscrEventHistory findResultByKey = findResultByKey(str);
        if (findResultByKey != null) {
            return MyCalendar.parse(findResultByKey.rtEvents.get(i).date);
        }
        return null;
    }

    @Override // de.talnolor.data.PushEvents
    public final MyCalendar getTimeAt(String str, int i) {
        SubscrEventHistory findResultByKey = findResultByKey(str);
        if (findResultByKey != null) {
            return HciUtils.parseDate(findResultByKey.rtEvents.get(i).time);
        }
        return null;
    }

    @Override // de.talnolor.data.PushEvents
    public final int getInt(String str) {
        SubscrEventHistory findResultByKey = findResultByKey(str);
        if (findResultByKey == null || findResultByKey.rtEvents == null) {
            return 0;
        }
        return findResultByKey.rtEvents.size();
    }

    @Override // de.talnolor.data.PushEvents
    public final String getString(String str) {
        for (int i = 0; i < this.dataEntries.size(); i++) {
            DataEntry dataEntry = (DataEntry) this.dataEntries.get(i);
            if (str.equals(String.valueOf(dataEntry.key))) {
                return dataEntry.value.toString();
            }
        }
        return null;
    }

    /**
     * Shared linear search used by every event getter; the first match in list order wins.
     */
    public final SubscrEventHistory findResultByKey(String str) {
        for (int i = 0; i < this.dataEntries.size(); i++) {
            DataEntry dataEntry = (DataEntry) this.dataEntries.get(i);
            if (str.equals(String.valueOf(dataEntry.key))) {
                return dataEntry.eventHistory;
            }
        }
        return null;
    }

    public final void loadEntries(HCIResult hCIResult) {
        // A fresh list replaces any earlier one, so calling this again drops previously loaded
        // entries.
        this.dataEntries = new ArrayList();
        List list = hCIResult.getSvcResultList();
        for (int i = 0; i < list.size(); i++) {
            // The instanceof test excludes frames with null results. Data results without an entry
            // are skipped below.
            if (((ServiceResultFrame) list.get(i)).getResult() instanceof DataResult) {
                DataResult dataResult = (DataResult) ((ServiceResultFrame) list.get(i)).getResult();
                if (dataResult == null) {
                    throw new AssertionError("res != null");
                }
                DataEntry dataEntry = dataResult.entry;
                if (dataEntry != null) {
                    this.dataEntries.add(dataEntry);
                }
            }
        }
    }

    // The interface declares no checked exceptions, so PushException is rethrown unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
