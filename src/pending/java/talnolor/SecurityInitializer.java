/*
 * Class loading computes the keyset name, creates two templates, then runs initialize. A
 * GeneralSecurityException there becomes ExceptionInInitializerError, so the class fails to load.
 */
package talnolor;

import java.security.GeneralSecurityException;

public abstract class SecurityInitializer {

    public static final String keysetName;
    public static final TemplateSpec primaryTemplate;
    public static final TemplateSpec secondaryTemplate;

    static {
        keysetName = new CryptoRegistrar().getName();
        primaryTemplate = TemplateSpec.create();
        secondaryTemplate = TemplateSpec.create();

        try {
            initialize();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        CryptoConfig.init();
        // Registration is skipped when the registry is restricted, after CryptoConfig.init has
        // already run.
        if (RegistryState.isRestricted()) {
            return;
        }
        CryptoRegistrar.register(true);
    }
}
