/*
 * Playback callback receiving time ticks, activation changes and events.
 */
package talnolor;

public interface PlaybackListener {

    void onTick(long timestamp);

    void setActive(boolean active);

    boolean handleEvent(PlaybackEvent event);
}
