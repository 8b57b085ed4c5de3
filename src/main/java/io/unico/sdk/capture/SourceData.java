package io.unico.sdk.capture;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds a byte order, raw bytes, a list of entries indexed by position, and up to five groups
 * indexed by id.
 */
class SourceData {
    private final ByteOrder byteOrder;
    private ArrayList<byte[]> entries;
    private byte[] rawBytes;
    /**
     * One slot per group id; ids outside 0 to 4 cannot be stored.
     */
    private final EntryTable[] changes = new EntryTable[5];

    /**
     * Create a new SourceData with the given byte order and an empty list of entries.
     * @param byteOrder The byte order of this data.
     */
    SourceData(ByteOrder byteOrder) {
        this.entries = new ArrayList<>();
        this.byteOrder = byteOrder;
    }

    /**
     * Replace the raw bytes held by this SourceData.
     * @param rawBytes The new raw bytes.
     */
    protected void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    /**
     * Store the byte[] entry at the specified index, padding the list with nulls if needed.
     * @param index The index of the entry to store.
     * @param entry The new byte[] entry.
     */
    protected void setEntry(int index, byte[] entry) {
        if (index < entries.size()) {
            entries.set(index, entry);
        }
        else {
            // Gaps are filled with null. Storing index 3 in an empty list adds nulls at 0 to 2,
            // then the entry.
            for (int i = entries.size(); i < index; i++) {
                entries.add(null);
            }

            entries.add(entry);
        }
    }

    /**
     * Get the EntryTable stored at the specified index.
     * @param subjectDd The group index.
     * @return The EntryTable at this index, or null if the index is not valid.
     */
    protected EntryTable getChange(int subjectDd) {
        if (TagEntry.isValidGroupId(subjectDd))
            return this.changes[subjectDd];
        else return null;
    }

    /**
     * Store a EntryTable at the index given by its own id.
     * @param change The EntryTable to store.
     */
    protected void setChange(EntryTable change) {
        // The group's own id picks the slot, so a second group with the same id replaces the
        // first. An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        this.changes[change.getId()] = change;
    }

    /**
     * Look up an entry in the EntryTable at the specified index.
     * @param DeviceSlideSeniorId The id of the entry to look up.
     * @param subjectDd The group index.
     * @return The matching TagEntry, or null if no group is stored at this index.
     */
    protected TagEntry resolve(short DeviceSlideSeniorId, int subjectDd) {
        // subjectDd must be 0 to 4 here, since it is not checked as in getChange.
        EntryTable foundChange = this.changes[subjectDd];
        if (foundChange == null)
            return null;
        return foundChange.get(DeviceSlideSeniorId);
    }

    /**
     * Compare two SourceData objects by byte order, raw bytes, entries and groups.
     * @param other The object to compare to this SourceData.
     * @return True if the objects hold the same data, false otherwise.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (other == null)
            return false;

        if (!(other instanceof SourceData))
            return false;

        SourceData otherSd = (SourceData)other;
        // ByteOrder has only two constant instances, so identity comparison is enough.
        if (otherSd.byteOrder != byteOrder || otherSd.entries.size() != this.entries.size() || !Arrays.equals(otherSd.rawBytes, this.rawBytes))
            return false;
        for (int index = 0; index < this.entries.size(); index++) {
            // Arrays.equals treats two null entries as equal, so padding gaps at the same
            // positions match.
            if (!Arrays.equals(otherSd.entries.get(index), this.entries.get(index)))
                return false;
        }
        for (int subjectDd = 0; subjectDd < 5; subjectDd++) {
            EntryTable otherChange = otherSd.getChange(subjectDd);
            EntryTable thisChange = this.getChange(subjectDd);
            if (otherChange == thisChange)
                continue;
            if (otherChange == null || !otherChange.equals(thisChange))
                return false;
        }
        return true;
    }

    private static final byte[]
    headerA = new byte[]{0x41,0x53,0x43,0x49,0x49,0x00,0x00,0x00}, // ASCII
    headerB = new byte[]{0x4A,0x49,0x53,0x00,0x00,0x00,0x00,0x00}, // JIS
    headerC = new byte[]{0x55,0x4E,0x49,0x43,0x4F,0x44,0x45,0x00}; // UNICODE
}
