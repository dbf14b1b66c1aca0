package talnolor;

import android.view.View;

/**
 * Turns a component into the provider of its view, positioned against the given anchor.
 */
public interface ViewFactory {

    /**
     * Creates a view provider for the given component.
     *
     * @param component the component that requests the view
     * @return the view provider
     */
    ViewProvider createView(ViewComponent component, View anchor);
}
