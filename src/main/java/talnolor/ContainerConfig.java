package talnolor;

/**
 * A container of the activity that the view navigation fills with screens: the id of its view, and how it is shown
 * and hidden when it gets a screen or loses it.
 */
public interface ContainerConfig {
    int getContainerId();

    void hide();

    void show();
}
