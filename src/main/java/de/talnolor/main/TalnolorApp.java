/*
 * Overrides startActivity so that an intent for this same activity class, arriving while resumed,
 * goes to the running instance instead of relaunching it. Null intents, intents without a
 * component and intents for other targets launch normally.
 */
package de.talnolor.main;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import de.talnolor.app.TalnolorBaseApp;

public class TalnolorApp extends TalnolorBaseApp {

    @Override
    public final void startActivity(Intent intent, Bundle bundle) {
        // If the intended activity is the current app activity, avoid restarting
        // the activity.
        if (intent == null || !resumed) {
            super.startActivity(intent, bundle);
            return;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName == null || !this.getClass().getName().equals(componentName.getClassName())) {
            super.startActivity(intent, bundle);
            return;
        }

        // directly handle the intent
        intentHandled = false;
        setIntent(intent);
        // handleIntent runs now only if dataStarted is true; otherwise the stored intent waits
        // with intentHandled cleared.
        if (dataStarted.get()) {
            handleIntent();
        }
    }

}
