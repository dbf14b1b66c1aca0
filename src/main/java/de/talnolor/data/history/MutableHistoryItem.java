package de.talnolor.data.history;

/**
 * A history entry whose favourite flag and time of last use can be changed; the setters return the item,
 * so that they can be chained.
 *
 * @param <T> the kind of data the history holds
 */
public class MutableHistoryItem<T> implements HistoryItem<T> {

    private final String key;
    private final T data;
    private boolean favorite;
    private long mruTimestamp;

    public MutableHistoryItem(String key, T data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public long getMruTimestamp() {
        return mruTimestamp;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    public MutableHistoryItem<T> setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public MutableHistoryItem<T> setMruTimestamp(long mruTimestamp) {
        this.mruTimestamp = mruTimestamp;
        return this;
    }
}
