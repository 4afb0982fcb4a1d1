/*
 * Keeps the trimmables that Fresco registers and forwards a trim level to all of them when trimAll
 * is called.
 */
package com.melrador.imageloader;

import com.melrador.kingdate.util.EmptyUtils;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryTrimmableRegistryImpl implements MemoryTrimmableRegistry {

    /**
     * Copy-on-write lets trimAll iterate over a snapshot while other threads register or
     * unregister. Duplicates are kept, and remove drops one occurrence.
     */
    public CopyOnWriteArrayList<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();

    @Override public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        trimmables.add(memoryTrimmable);
    }

    /** Removes one registration; required by Fresco 1.5.0's MemoryTrimmableRegistry. */
    @Override public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        trimmables.remove(memoryTrimmable);
    }

    /**
     * Returns early when nothing is registered. Otherwise it calls trim on each entry in
     * registration order.
     */
    public void trimAll(MemoryTrimType memoryTrimType) {
        if (EmptyUtils.isEmpty(trimmables)) {
            return;
        }
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(memoryTrimType);
        }
    }

}
