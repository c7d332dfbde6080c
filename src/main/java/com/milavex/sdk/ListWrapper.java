package com.milavex.sdk;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/** A builder's list: reads go to backingList until the first change, which copies it. */
final class ListWrapper<T> extends AbstractList<T> implements RandomAccess {
    List<T> backingList;
    private boolean copied;

    ListWrapper(List<T> backingList) {
        this.backingList = backingList;
    }

    private List<T> mutable() {
        if (!copied) {
            backingList = new ArrayList<>(backingList);
            copied = true;
        }
        return backingList;
    }

    @Override
    public T get(int index) {
        return backingList.get(index);
    }

    @Override
    public int size() {
        return backingList.size();
    }

    @Override
    public T set(int index, T element) {
        return mutable().set(index, element);
    }

    @Override
    public void add(int index, T element) {
        mutable().add(index, element);
    }

    @Override
    public T remove(int index) {
        return mutable().remove(index);
    }
}
