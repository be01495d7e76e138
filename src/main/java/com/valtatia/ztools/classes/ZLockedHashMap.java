/*
 * Wraps a HashMap so that every access goes through methods synchronized on this wrapper. getAcces
 * hands the raw map to a callback while the lock is held; the lock covers only that callback, so a
 * reference kept after it is unguarded.
 */
package com.valtatia.ztools.classes;

import java.util.HashMap;

/**
 * <b>Поток защищенный HashMap.</b>
 */
public class ZLockedHashMap<K, V> {

    private final HashMap<K, V> hash = new HashMap<>();

    public synchronized void getAcces(ZLockedHashMapAccess<K, V> aZLockedArrayMapAccess) {
        aZLockedArrayMapAccess.onZLockedArrayAccess(this.hash);
    }

    public synchronized boolean isEmpty() {
        return this.hash.isEmpty();
    }

    public synchronized int size() {
        return this.hash.size();
    }

    public interface ZLockedHashMapAccess<K, V> {
        void onZLockedArrayAccess(HashMap<K, V> list);
    }

}
