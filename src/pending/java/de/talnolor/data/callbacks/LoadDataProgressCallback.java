package de.talnolor.data.callbacks;

import de.talnolor.utils.ProgressCallback;

/**
 * Callback Interface for monitoring the progress of data loading
 *
 */
public interface LoadDataProgressCallback extends LoadDataCallback, ProgressCallback {
}
