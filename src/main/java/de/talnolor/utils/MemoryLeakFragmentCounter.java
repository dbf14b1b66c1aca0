/*
 * Keeps weak references to fragments passed to add while recording is enabled. Later calls can
 * then count how many the garbage collector has not yet reclaimed, and rank classes by live
 * instances. Callers share one object from getInstance, switch recording with setEnabled, and read
 * results through getCount or getMaxOccurence. The list methods lock the counter, while the
 * volatile flag is read and written without a lock.
 */
package de.talnolor.utils;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Counts all instances which are not collected by the GC yet. Can produce false-positives, as this might include instances which would be freed after the next GC run.
 */
public class MemoryLeakFragmentCounter {

    /**
     * Weak references let a recorded fragment still be collected; a reference to a collected
     * fragment stays here until getCount prunes it.
     */
    public final LinkedList<WeakReference<Fragment>> fragments = new LinkedList<>();

    public volatile boolean enabled;

    public static MemoryLeakFragmentCounter instance;

    /**
     * Creates the counter on the first call and returns that same object afterwards.
     */
    public static MemoryLeakFragmentCounter getInstance() {
        if (instance == null) {
            instance = new MemoryLeakFragmentCounter();
        }
        return instance;
    }

    /**
     * Does nothing while disabled; otherwise records the fragment and reports its class to
     * UntestedClassesCounter.
     */
    public synchronized void add(Fragment fragment) {
        if (enabled) {
            fragments.add(new WeakReference<>(fragment));
            UntestedClassesCounter.getInstance().removeTestedClass(fragment.getClass());
        }
    }

    public synchronized void clear() {
        fragments.clear();
    }

    /**
     * Counts live fragments and, as a side effect, removes every reference whose fragment was
     * already collected.
     */
    public synchronized int getCount() {
        int i = 0;

        Iterator<WeakReference<Fragment>> it = fragments.iterator();
        while (it.hasNext()) {
            Fragment f = it.next().get();
            if (f == null) {
                it.remove();
            } else {
                i++;
            }

        }
        return i;
    }

    /**
     * Counts live fragments per canonical class name, then takes the largest count max times,
     * removing each pick so the next round finds the runner-up. Ties go to the class seen first,
     * because the map keeps insertion order and only a strictly larger count replaces a pick. For
     * example, counts A=3 and B=1 with max 3 give A (3), B (1), then a slot with count 0 and an
     * empty name.
     */
    public synchronized InstanceOccurence[] getMaxOccurence(int max) {
        InstanceOccurence[] occurences = new InstanceOccurence[max];

        Iterator<WeakReference<Fragment>> it = fragments.iterator();
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();

        while (it.hasNext()) {
            Fragment f = it.next().get();
            if (f != null) {
                String name = f.getClass().getCanonicalName();
                Integer count = map.get(name);
                if (count == null) {
                    count = 0;
                }
                map.put(name, count + 1);
            }
        }

        for (int i = 0; i < max; i++) {
            Integer maxV = 0;
            String maxKey = "";
            for (String key : map.keySet()) {
                Integer value = map.get(key);
                if (value > maxV) {
                    maxV = value;
                    maxKey = key;
                }
            }
            occurences[i] = new InstanceOccurence(maxV, maxKey);
            map.remove(maxKey);
        }

        return occurences;
    }

    public static final class InstanceOccurence {
        public final int activeInstanceCount;
        public final String className;

        public InstanceOccurence(int activeInstanceCount, String className) {
            this.activeInstanceCount = activeInstanceCount;
            this.className = className;
        }

        public int getActiveInstanceCount() {
            return activeInstanceCount;
        }

        public String getClassName() {
            return className;
        }

        @Override
        public String toString() {
            return className + " (" + activeInstanceCount + ")";
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
