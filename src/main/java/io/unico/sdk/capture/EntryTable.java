/*
 * Holds a numbered table of TagEntry objects keyed by their short type code. Adding an entry
 * stamps it with this table's id and replaces any earlier entry with the same code. Equality
 * compares id, size and then each entry, skipping codes that ReadOptions excludes.
 */
package io.unico.sdk.capture;

import java.util.HashMap;
import java.util.Map;

class EntryTable {

    private static final int[] ORDER = new int[] {0, 1, 2, 3, 4};

    private final Map<Short, TagEntry> entries = new HashMap<>();

    private final int id;
    private int cursor = 0;

    EntryTable(int id) {
        this.id = id;
    }

    protected static int[] indexOrder() {
        return ORDER;
    }

    protected TagEntry[] entries() {
        return entries.values().toArray(new TagEntry[entries.size()]);
    }

    protected int getId() {
        return id;
    }

    protected TagEntry get(short key) {
        return entries.get(key);
    }

    /**
     * Returns the entry previously stored under the same type code, or null if that code was new.
     */
    protected TagEntry put(TagEntry entry) {
        entry.setTableId(this.id);
        return entries.put(entry.getTypeCode(), entry);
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
            // Entries are taken from the other table. An excluded code is skipped on both sides,
            // so two tables of equal size can differ at that code and still compare equal.
            for (TagEntry otherEntry : other.entries()) {
                if (!ReadOptions.isExcluded(otherEntry.getTypeCode())
                        && !otherEntry.equals(entries.get(otherEntry.getTypeCode()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
