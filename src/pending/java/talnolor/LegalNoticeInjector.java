/*
 * Assigns a LegalNoticeFragment's dependencies: one method sets its repository and the other sets
 * its tracker.
 */
package talnolor;

import com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment;

public abstract class LegalNoticeInjector {
    public static void injectRepository(LegalNoticeFragment legalNoticeFragment, InfoboxProvider infoboxProvider) {
        legalNoticeFragment.repository = infoboxProvider;
    }

    public static void injectTracker(LegalNoticeFragment legalNoticeFragment, Payload payload) {
        legalNoticeFragment.tracker = payload;
    }
}
