package talnolor;

import android.content.Context;

import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.utils.ReflectionUtils;

/**
 * Creates the navigation menu provider a subclass has found in its configuration: the named class
 * is loaded and built through its no-arg constructor.
 */
public abstract class MenuFactory {
    protected final Context context;

    protected MenuFactory(Context context) {
        this.context = context;
    }

    /**
     * The class name of the provider to create, or null when the configuration names none.
     */
    protected abstract String getProviderClassName();

    /**
     * A new instance of the configured provider class, or null when no class is named or the class
     * is not part of the app. A class that is no NavigationMenuProvider, or cannot be built, throws.
     */
    public NavigationMenuProvider createNavigationMenuProvider() {
        String className = getProviderClassName();
        Class<?> providerClass = className == null ? null : ReflectionUtils.tryGetClass(className);
        if (providerClass == null) {
            return null;
        }
        try {
            return (NavigationMenuProvider) providerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create navigation menu provider " + className, e);
        }
    }
}
