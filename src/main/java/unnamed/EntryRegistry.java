/*
 * Keeps entries in one insertion-ordered map that is used in two ways. register nests entries by
 * group key into TreeMaps sorted by item key, while getOrCreate, remove and removeByName treat the
 * same map as RegistryKey to RegistryHandle. All these methods share the one map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class EntryRegistry {
    public final LinkedHashMap entries;

    public final void register(RegistryEntry registryEntry) {
        // getClass() serves as a null check, throwing NullPointerException for a null argument
        // before any change.
        registryEntry.getClass();
        byte b = registryEntry.groupKey;
        byte b2 = registryEntry.itemKey;
        // The group byte is boxed as an Integer key; e.g. groupKey -2 keys the map as -2.
        Integer valueOf = (int) b;
        LinkedHashMap entries = this.entries;
        Object obj = entries.get(valueOf);
        if (obj == null) {
            obj = new TreeMap();
            entries.put(valueOf, obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        if (treeMap.containsKey((int) b2)) {
            // an existing entry with the same keys gets replaced
            Objects.toString(treeMap.get(Integer.valueOf(b2)));
            registryEntry.toString();
        }
        // put overwrites any entry already under the same item key, and the TreeMap keeps items
        // ordered by that key.
        treeMap.put((int) b2, registryEntry);
    }

    public final RegistryHandle remove(RegistryKey registryKey) {
        registryKey.getClass();
        return (RegistryHandle) this.entries.remove(registryKey);
    }

    public final List removeByName(String str) {
        str.getClass();
        // Matches are collected first and removed afterwards, so the entry set is not changed
        // while it is being iterated. The handles come back in map order.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap entries = this.entries;
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (BaseConfig.areEqual(((RegistryKey) entry.getKey()).name, str)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterator it = linkedHashMap.keySet().iterator();
        while (it.hasNext()) {
            entries.remove((RegistryKey) it.next());
        }
        return CollectionHelpers.toList(linkedHashMap.values());
    }

    /**
     * Returns the stored handle or creates, stores and returns a new one, so repeated calls with
     * an equal key share one handle.
     */
    public RegistryHandle getOrCreate(RegistryKey registryKey) {
        LinkedHashMap entries = this.entries;
        Object obj = entries.get(registryKey);
        if (obj == null) {
            obj = new RegistryHandle(registryKey);
            entries.put(registryKey, obj);
        }
        return (RegistryHandle) obj;
    }

    /**
     * Both branches create the same empty map, so the byte argument does not change the result.
     */
    public EntryRegistry(byte b) {
        switch (b) {
            case 1:
                this.entries = new LinkedHashMap();
                return;
            default:
                this.entries = new LinkedHashMap();
                return;
        }
    }
}
