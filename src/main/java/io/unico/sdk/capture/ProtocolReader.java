/*
 * Reads an InputStream as a sequence of numbered tokens through TokenReader and gathers tables,
 * entries, raw marker bytes and identified payloads into one SourceData. Token 0 opens a new
 * EntryTable, tokens 1 and 2 read TagEntry values into the table named by each entry's id, tokens
 * 3 and 4 read fixed-length byte blocks, and token 5 ends the loop. A static initializer fills the
 * character table and seed, then builds the interned stringValue through decode. decode passes
 * each character through static methods found by reflection and kept in
 * RuntimeClasses.methodCache.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

class ProtocolReader {

    /**
     * Read options handed to TokenReader.open; the readFrom parameter with the same name shadows
     * this field, so it is reached through this.source.
     */
    private final ReadOptions source;
    /**
     * Assigned once by the static initializer from decode's result and interned, so equal strings
     * share one instance.
     */
    private static final String stringValue;

    /**
     * Character table and seed consumed by decode; both are set by initTables.
     */
    private static char[] cipherChars;
    private static long seed;

    static {
        // Must run before decode, which indexes cipherChars and mixes in seed.
        initTables();
        // decode hands its String back through this one-slot array rather than a return value.
        Object[] result = new Object[1];
        decode(-1 - ImageFormat.getBitsPerPixel(0), 10 - KeyEvent.getDeadChar(0, 0),
                (char) ExpandableListView.getPackedPositionType(0L), result);
        stringValue = ((String) result[0]).intern();
    }

    ProtocolReader(ReadOptions source) {
        this.source = source;
    }


    protected SourceData readFrom(InputStream source)
            throws MalformedDataException, IOException {

        // The reader is opened first because its header seeds the SourceData.
        final TokenReader reader = TokenReader.open(source, this.source);

        final SourceData mds = new SourceData(reader.header());

        // Token 5 marks the end of the stream.
        for (int i = reader.nextToken(); i != 5; i = reader.nextToken()) {
            switch (i) {
                case 0:
                    // Later entries find their table through getChange with their own table id.
                    mds.setChange(new EntryTable(reader.tableId()));
                    break;
                case 2: {
                    TagEntry entry = reader.readEntry();
                    // Entries reporting error code 7 get readNested before they are stored; other
                    // entries of this token are stored as read.
                    if (entry.getErrorCode() == 7) {
                        reader.readNested(entry);
                    }
                    // put stamps the entry with that table's id and replaces any earlier entry
                    // with the same type code.
                    mds.getChange(entry.getTableId()).put(entry);
                }
                break;
                case 1: {
                    TagEntry entry = reader.readEntry();
                    // Entries without a value are not stored; skipEntry is called on them instead.
                    if (entry.hasValue()) {
                        mds.getChange(entry.getTableId()).put(entry);
                    } else {
                        reader.skipEntry(entry);
                    }
                }
                break;
                case 3: {
                    // The buffer is sized from markerLength, and a single read call must fill it
                    // exactly for the bytes to be kept.
                    byte[] array = new byte[reader.markerLength()];
                    boolean success = array.length == reader.read(array);
                    if (success) {
                        mds.setRawBytes(array);
                    } else {
                        // Short read: the marker is dropped.
                        SystemClock.currentThreadTimeMillis();
                        android.graphics.Color.rgb(0, 0, 0);
                        android.view.KeyEvent.getDeadChar(0, 0);
                        android.view.ViewConfiguration.getScrollBarFadeDuration();
                        android.util.TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        android.view.MotionEvent.axisFromString("");
                    }
                }

                break;

                case 4: {
                    // Uses the same exact-length rule as token 3: with len 16, read must return 16
                    // in one call or the payload is not stored under payloadId.
                    final int len = reader.payloadLength();
                    final byte[] payload = new byte[len];
                    final boolean success = len == reader.read(payload);
                    if (success) {
                        mds.setEntry(reader.payloadId(), payload);
                    } else {
                        // Short read: the payload is dropped.
                        ViewConfiguration.getGlobalActionKeyTimeout();
                        TextUtils.getOffsetAfter("", 0);
                        ViewConfiguration.getKeyRepeatDelay();
                        ViewConfiguration.getLongPressTimeout();
                        ViewConfiguration.getJumpTapTimeout();
                        TextUtils.lastIndexOf("", '0');
                    }
                }
                break;
            }
        }
        // Returned once token 5 arrives; token values outside 0 to 5 match no case and are passed
        // over.
        return mds;
    }

    // Expands the encoded characters through cached reflective calls.
    private static void decode(int offset, int length, char key, Object[] result) {
        try {
            // The cursor's index is advanced only by the reflected method invoked with the cursor,
            // not by the loop itself, so both loops rely on that call to terminate.
            DecodeCursor cursor = new DecodeCursor();
            long[] values = new long[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int index = cursor.index;
                // Characters are read from cipherChars starting at offset, so offset plus length
                // must stay within the table.
                char encoded = cipherChars[offset + cursor.index];
                long expanded;
                try {
                    Object[] args = {(int) encoded};
                    // Each reflected Method is looked up once and cached under a fixed int key,
                    // and later characters reuse it.
                    Object method = RuntimeClasses.methodCache.get(-343523459);
                    if (method == null) {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        float distance = PointF.length(0.0F, 0.0F);
                        method = ((Class) RuntimeClasses.loadClass((degrees
                                > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 265,
                                105 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1),
                                (char) (android.os.Process.getGidForName("") + 1))).getMethod("", int.class);
                        RuntimeClasses.methodCache.put(-343523459, method);
                    }
                    expanded = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method; its cause is
                    // rethrown so the original error surfaces.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long position = cursor.index;
                long currentSeed = seed;
                long mixed;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = currentSeed;
                    args[1] = position;
                    // The expanded value, its position, the seed and the key go together to the
                    // second method, whose long result is kept for that position.
                    args[0] = expanded;
                    Object method = RuntimeClasses.methodCache.get(-1299655986);
                    if (method == null) {
                        int classIndex = Color.alpha(0) + 551;
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) RuntimeClasses.loadClass(classIndex,
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 62,
                                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                                .getMethod("", long.class, long.class, long.class, int.class);
                        RuntimeClasses.methodCache.put(-1299655986, method);
                    }
                    mixed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // index was captured before the cursor moves, so the result lands at the position
                // that was read.
                values[index] = mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object method = RuntimeClasses.methodCache.get(-123777140);
                    if (method == null) {
                        method = ((Class) RuntimeClasses.loadClass(ExpandableListView.getPackedPositionType(0L)
                                + 265, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 105,
                                (char) (android.os.Process.myTid() >> 22))).getMethod("", Object.class, Object.class);
                        RuntimeClasses.methodCache.put(-123777140, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The second pass narrows each long to a char and keeps only its low 16 bits, e.g.
            // 0x10041 becomes 0x41.
            char[] chars = new char[length];
            // The reset is required because the first pass left the cursor at length.
            cursor.index = 0;
            while (cursor.index < length) {
                chars[cursor.index] = (char) (int) values[cursor.index];
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    // Same cache key as the first pass, so a method cached there is reused here.
                    Object method = RuntimeClasses.methodCache.get(-123777140);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) RuntimeClasses.loadClass(266
                                - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), Color.blue(0) + 105,
                                (char) Color.alpha(0))).getMethod("", Object.class, Object.class);
                        RuntimeClasses.methodCache.put(-123777140, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result[0] = new String(chars);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves decode unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    private static void initTables() {
        // Runs from the static initializer before decode; seed is the constant passed with every
        // character in decode.
        cipherChars = new char[]{};
        seed = -6561047244533085049L;
    }

    /**
     * The cast to an erased type variable is unchecked, so the Throwable is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
