/*
 * Waits on a reference queue and calls clean on each reference that is enqueued. It keeps going
 * for as long as the shared set is not empty.
 */
package talnolor;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleaner implements Runnable {
    public final ReferenceQueue referenceQueue;
    public final Set references;

    public ReferenceCleaner(ReferenceQueue referenceQueue, Set set) {
        this.referenceQueue = referenceQueue;
        this.references = set;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReferenceQueue queue = this.referenceQueue;
        Set set = this.references;
        // The set is checked only between removals, so the loop ends only at a check that finds
        // the set empty. An interrupt is ignored, and the loop waits again.
        while (!set.isEmpty()) {
            try {
                ((CleanableReference) queue.remove()).clean();
            } catch (InterruptedException ignored) {
            }
        }
    }
}
