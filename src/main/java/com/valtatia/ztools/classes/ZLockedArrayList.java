package com.valtatia.ztools.classes;

import java.util.ArrayList;

/**
 * <b>Поток защищенный ArrayList.</b> Twin of ZLockedHashMap.
 */
public class ZLockedArrayList<T> {

    private final ArrayList<T> list = new ArrayList<>();

    /**
     * The callback runs while holding this object's lock. The list must not be kept or used after
     * the callback returns.
     */
    public synchronized void getAcces(ZLockedArrayAccess<T> aZLockedArrayAccess) {
        aZLockedArrayAccess.onZLockedArrayAccess(this.list);
    }

    public synchronized boolean isEmpty() {
        return this.list.isEmpty();
    }

    public interface ZLockedArrayAccess<T> {
        void onZLockedArrayAccess(ArrayList<T> array);
    }

}
