package talnolor;

import de.talnolor.app.MainConfig;

/**
 * Another name of the app's configuration ({@link MainConfig}) under which some callers read it:
 * {@code AppConfig2.instance}, {@code getInstance()} and {@code current} are MainConfig's and
 * SimpleConfig's own statics; {@code INSTANCE}, {@code config} and {@code mainConfig} are set by
 * MainConfig's constructor, so all of them point at the config created last. Never instantiated.
 */
public abstract class AppConfig2 extends MainConfig {

    public static MainConfig INSTANCE;

    public static MainConfig config;

    public static MainConfig mainConfig;

    public static MainConfig getInstance2() {
        return getInstance();
    }

    private AppConfig2() {
        super(null);
    }
}
