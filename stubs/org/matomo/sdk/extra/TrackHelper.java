/*
 * Stand-in for the Matomo Android SDK's TrackHelper (not served here): builds the TrackMe of an event or a screen
 * view and hands it to a Tracker. safelyWith swallows what tracking throws, as the SDK's does.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public abstract static class BaseEvent {
        BaseEvent(TrackHelper builder) {
        }

        public abstract TrackMe build();

        public boolean safelyWith(Tracker tracker) {
            try {
                tracker.track(build());
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    public static class EventBuilder extends BaseEvent {
        private final String category;
        private final String action;
        private String name;

        EventBuilder(TrackHelper builder, String category, String action) {
            super(builder);
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public TrackMe build() {
            return new TrackMe().set("e_c", category).set("e_a", action).set("e_n", name);
        }
    }

    public static class Screen extends BaseEvent {
        private final String path;
        private String title;

        Screen(TrackHelper builder, String path) {
            super(builder);
            this.path = path;
        }

        public Screen title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public TrackMe build() {
            return new TrackMe().set("url", path).set("action_name", title);
        }
    }
}
