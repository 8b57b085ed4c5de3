package io.unico.sdk.capture;

import java.util.HashMap;
import java.util.Map;

class EntryTable {

    private static final int[] ORDER = new int[] {0, 1, 2, 3, 4};

    private final Map<Short, DataEntry> entries = new HashMap<>();

    private final int id;
    private int cursor = 0;

    EntryTable(int id) {
        this.id = id;
    }

    protected static int[] indexOrder() {
        return ORDER;
    }

    protected DataEntry[] entries() {
        return entries.values().toArray(new DataEntry[entries.size()]);
    }

    protected int getId() {
        return id;
    }

    protected DataEntry get(short key) {
        return entries.get(key);
    }

    protected DataEntry put(DataEntry entry) {
        entry.setTableId(this.id);
        return entries.put(entry.key(), entry);
    }

    protected int size() {
        return entries.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (o instanceof EntryTable) {
            EntryTable other = (EntryTable) o;
            if (other.getId() != getId()) {
                return false;
            }
            if(other.size() != size()) {
                return false;
            }
            for (DataEntry otherEntry : other.entries()) {
                if (!ReadOptions.isExcluded(otherEntry.key())
                        && !otherEntry.equals(entries.get(otherEntry.key()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
