package qrom.component.wup.base.utils;

/** Builds a value on first use and keeps it while it is valid. */
public abstract class ValueCacheHolder<T> {
    protected volatile T mValue;

    public abstract T buildValue();

    public boolean isValueValid() {
        return mValue != null;
    }

    public synchronized T getValue() {
        if (!isValueValid()) mValue = buildValue();
        return mValue;
    }
}
