package de.talnolor.utils.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.arch.core.util.Function;

/**
 * A live data subclass that observers multiple live data objects and calls a transformer function with that live data.
 */
public class MultiMapLiveData<T> extends MediatorLiveData<T> {

    /**
     * Constructs a new MultiMapLiveData that triggers the transformation function when any of to-be-observed live data
     * objects change values.
     * @param action The transformation function, which receives a LiveData object that changed and returns the new data
     *               that is set as value of this live data.
     * @param source The live data objects that should be observed.
     */
    public MultiMapLiveData(@NonNull Function<LiveData, T> action, @NonNull LiveData<?>... source) {
        for (LiveData<?> liveData : source) {
            addSource(liveData, new TransformObserver(action, liveData));
        }
    }

    /**
     * Each observer keeps the LiveData it watches, so the transformer is handed that object and
     * not the changed value.
     */
    private class TransformObserver implements Observer {

        private final Function<LiveData, T> transformer;
        private final LiveData source;

        private TransformObserver(@NonNull Function<LiveData, T> transformer, @NonNull LiveData source) {
            this.transformer = transformer;
            this.source = source;
        }

        @Override
        public void onChanged(@Nullable Object v) {
            // The value v is ignored; the transformer reads what it needs from source. Every
            // change of any source sets a new value, even when the result equals the old one.
            setValue(transformer.apply(source));
        }
    }
}
