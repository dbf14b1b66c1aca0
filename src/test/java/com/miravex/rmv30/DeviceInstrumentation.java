package com.miravex.rmv30;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import com.miravex.rmv30.server.TicketsBackendStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device the app starts on (robolectric.properties installs this for every test), set up before the app is
 * created, as the app builds its services then: it has a web browser, which Robolectric's starts without (the app
 * picks it for the OpenID provider's pages), and it trusts the certificate of the tickets backend stand-in's https
 * side, the provider's (for AppAuth's HttpsURLConnection and the app's OkHttp client, which reads the trust store
 * when it is built). The app's settings are a fresh install's (their DataStore lives as long as the process), and the
 * check-in SDK an earlier test's app built is torn down.
 */
@Implements(Instrumentation.class)
public class DeviceInstrumentation extends ShadowInstrumentation {
    private static final String TRUST_STORE_PASSWORD = "changeit";
    private static File trustStore;

    @RealObject private Instrumentation instrumentation;

    @Implementation
    protected void callApplicationOnCreate(Application application) throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        info.signatures = new Signature[] {new Signature("00")};
        packages.installPackage(info);
        packages.addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, pages);
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("provider", TicketsBackendStandIn.Companion.getCertificate());
        if (trustStore == null) {
            trustStore = File.createTempFile("trusted", ".p12");
            trustStore.deleteOnExit();
        }
        try (OutputStream out = new FileOutputStream(trustStore)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        SettleDataStoresKt.clearSettings(application);
        SettleDataStoresKt.tearDownCheckInSdk();
        reflector(Real.class, instrumentation).callApplicationOnCreate(application);
    }

    @ForType(Instrumentation.class)
    interface Real {
        @Direct
        void callApplicationOnCreate(Application application);
    }
}
