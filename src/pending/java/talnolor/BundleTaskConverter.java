/*
 * Converts a finished task into its Bundle result through one shared stateless INSTANCE. A failed
 * task instead raises an IOException with message "SERVICE_NOT_AVAILABLE" that wraps the task's
 * exception.
 */
package talnolor;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public final class BundleTaskConverter implements TaskResultConverter {
    public static final BundleTaskConverter INSTANCE = new BundleTaskConverter();

    @Override // talnolor.TaskResultConverter
    public final Object convertTaskResult(TaskResult taskResult) throws IOException {
        if (taskResult.isSuccessful()) {
            // A successful result that is not a Bundle fails here with a ClassCastException.
            return (Bundle) taskResult.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String valueOf = String.valueOf(taskResult.getException());
            StringBuilder sb = new StringBuilder(valueOf.length() + 23);
            sb.append("Error making request: ");
            sb.append(valueOf);
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", taskResult.getException());
    }
}
