/*
 * Holds three immutable boolean flags with value semantics: equals compares all three, hashCode
 * folds them with multiplier 31, and toString joins them with label text produced by the private
 * decode routine. The accessors, equals, hashCode, toString and decode also read and rewrite
 * static counters kept modulo 128, so a call on any instance changes state seen by all others.
 * decode maps a character table and a key character through methods fetched by reflection and
 * cached in MethodCache, then decodes the input two characters at a time from row and column
 * positions in that table, finishing with an XOR over every character.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class IAcessoBioTheme {

    /**
     * Set once by the constructor; equals, hashCode and toString all depend on exactly these three
     * flags.
     */
    private final boolean flagA;
    private final boolean flagB;
    private final boolean flagC;

    /**
     * Static counters shared by all instances; each is rewritten as a nonnegative sum modulo 128,
     * so it stays between 0 and 127, and several branches test the parity of the sums that produce
     * them.
     */
    private static int rotatingIndex = 0;
    private static int guardIndex = 1;
    /**
     * Source table for decode; each entry is mapped through a reflectively loaded method before
     * lookups index it by row-major position.
     */
    private static char[] charTable = {};
    private static int rotatingIndexNext = 1;
    /**
     * Mapped through the same cached method to give custom, the table width that decode uses both
     * as modulus and as row stride.
     */
    private static char keyChar = 44540;
    private static int guardValue = 0;

    public IAcessoBioTheme(
            boolean flagA,
            boolean flagB,
            boolean flagC
    ) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
    }

    /**
     * The sums written to guardValue come from guardIndex, which other methods change, so the path
     * taken depends on earlier calls on any instance; with guardIndex at its initial 1, finalIndex
     * is 96, which is even, so flagA is returned directly.
     */
    public final boolean isFlagA() {
        int newIndex = guardIndex + 21;
        guardValue = newIndex % 128;
        int result = newIndex % 2;
        boolean value = this.flagA;
        int finalIndex = guardIndex + 95;
        guardValue = finalIndex % 128;
        if (finalIndex % 2 == 0) {
            return value;
        }
        try {
            Object obj = null;
            obj.hashCode();
            return value;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Reads guardValue and writes guardIndex, the reverse direction of isFlagA, and returns flagB
     * on every path.
     */
    public final boolean isFlagB() {
        int newIndex = guardValue + 99;
        guardIndex = newIndex % 128;
        int result = newIndex % 2;
        boolean value = flagB;
        int finalIndex = guardValue + 99;
        guardIndex = finalIndex % 128;
        int finalResult = finalIndex % 2;
        return value;
    }

    /**
     * Returns flagC on the path where guardIndex plus 21 is even; from the initial guardIndex of 1
     * the sum is 22, so that path is taken.
     */
    public final boolean isFlagC() {
        boolean value;
        int newIndex = guardIndex + 21;
        guardValue = newIndex % 128;
        if (newIndex % 2 == 0) {
            value = flagC;
        } else {
            value = flagC;
            try {
                int b = 86 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Decodes an obfuscated string with a digraph table cipher whose table and key are
     * resolved through reflectively loaded methods; the result is stored in output[0].
     */
    private static void decode(String encoded, byte key, int length, Object[] output) {
        // All the work sits in one try, so any Throwable, including checked ones raised through
        // reflection, leaves via rethrow unchanged.
        try {
            // A null encoded leaves charArray null, so indexing it throws NullPointerException
            // whenever length is positive; otherwise it must hold at least length characters.
            char[] charArray = encoded != null ? encoded.toCharArray() : null;
            DecodeState state = new DecodeState();
            char[] dataTable = charTable;
            // Builds a mapped copy instead of changing charTable, so the static table stays as
            // declared across calls.
            if (dataTable != null) {
                int tableLength = dataTable.length;
                char[] decodedTable = new char[tableLength];
                for (int k = 0; k < tableLength; k++) {
                    char tableChar = dataTable[k];
                    char decodedChar;
                    try {
                        Object[] args = {(int) tableChar};
                        // Method objects are cached by integer key; the keyChar lookup below uses
                        // the same key, so both share one reflective load.
                        Object method = MethodCache.cache.get(-314148131);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            // On a cache miss the class is located through MethodCache.loadClass
                            // with arguments computed from platform calls at run time, and its
                            // method taking one int is stored for later calls.
                            method = ((Class) MethodCache.loadClass((zoomControlsTimeout < 0L
                                    ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 550,
                                    61 - View.resolveSizeAndState(0, 0, 0), (char) (android.os.Process.myPid() >> 22)))
                                    .getMethod("", int.class);
                            MethodCache.cache.put(-314148131, method);
                        }
                        decodedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause surfaces the original exception, and the wrapper itself is thrown
                        // only when it has no cause.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodedTable[k] = decodedChar;
                }
                int findNext = rotatingIndexNext + 125;
                rotatingIndex = findNext % 128;
                int safeResult = findNext % 2;
                // From here every lookup indexes the mapped copy, not the static table.
                dataTable = decodedTable;
            }
            char zero = keyChar;
            char custom;
            try {
                Object[] args = {(int) zero};
                Object method = MethodCache.cache.get(-314148131);
                if (method == null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    method = ((Class) MethodCache.loadClass(552
                            - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 61, (char) Color.green(0)))
                            .getMethod("", int.class);
                    MethodCache.cache.put(-314148131, method);
                }
                // custom becomes the table width: it is the stride in col + row * custom and the
                // modulus for column wraparound.
                custom = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The output is sized by length rather than by the encoded length, so length alone
            // sets how many characters the result has.
            char[] decodedChars = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                int index = rotatingIndexNext + 25;
                rotatingIndex = index % 128;
                if (index % 2 == 0) {
                    // The unpaired last character is decoded by subtracting key, and pairLength
                    // drops by one so the loop below sees only whole pairs.
                    pairLength = length - 1;
                    decodedChars[pairLength] = (char) (charArray[pairLength] - key);
                } else {
                    pairLength = length + 64;
                    decodedChars[pairLength] = (char) (charArray[pairLength] - key);
                }
            } else {
                pairLength = length;
            }
            // Pairs are read from charArray at state.index and state.index + 1, and the same state
            // object is handed to the reflective helpers as well.
            if (pairLength > 1) {
                state.index = 0;
                while (state.index < pairLength) {
                    rotatingIndexNext = (rotatingIndex + 121) % 128;
                    state.charA = charArray[state.index];
                    state.charB = charArray[state.index + 1];
                    // A pair of identical characters skips the table lookup; on the branch taken
                    // when the parity sum is odd, each is decoded by subtracting key.
                    if (state.charA == state.charB) {
                        int parity = rotatingIndex + 23;
                        rotatingIndexNext = parity % 128;
                        if (parity % 2 != 0) {
                            decodedChars[state.index] = (char) (state.charA - key);
                            decodedChars[state.index + 1] = (char) (state.charB - key);
                        } else {
                            decodedChars[state.index] = (char) (state.charA >>> key);
                            decodedChars[state.index << 1] = (char) (state.charB * key);
                        }
                    } else {
                        int position;
                        try {
                            // The helper receives state and custom in a fixed thirteen-slot order
                            // matching the parameter types given to getMethod; a slot with the
                            // wrong type makes invoke fail with IllegalArgumentException.
                            Object[] args = new Object[13];
                            args[12] = state;
                            args[11] = (int) custom;
                            args[10] = state;
                            args[9] = state;
                            args[8] = (int) custom;
                            args[7] = state;
                            args[6] = state;
                            args[5] = (int) custom;
                            args[4] = state;
                            args[3] = state;
                            args[2] = (int) custom;
                            args[1] = state;
                            args[0] = state;
                            Object method = MethodCache.cache.get(891821237);
                            if (method == null) {
                                int classIndex = Color.argb(0, 0, 0, 0) + 265;
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                method = ((Class) MethodCache.loadClass(classIndex,
                                        106
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        (char) KeyEvent.normalizeMetaState(0)))
                                        .getMethod("", Object.class, Object.class, int.class, Object.class,
                                        Object.class, int.class, Object.class, Object.class, int.class, Object.class,
                                        Object.class, int.class, Object.class);
                                MethodCache.cache.put(891821237, method);
                            }
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // When the returned position equals state.col1, the first output character
                        // comes from a second reflective helper and the second from col1 in row2;
                        // for a width of 5, col1 2 and row2 3 give index 17.
                        if (position == state.col1) {
                            int codeA;
                            try {
                                // The argument order must match the eleven parameter types passed
                                // to getMethod below, in the same way as the earlier helper call.
                                Object[] args = new Object[11];
                                args[10] = state;
                                args[9] = (int) custom;
                                args[8] = state;
                                args[7] = (int) custom;
                                args[6] = (int) custom;
                                args[5] = state;
                                args[4] = state;
                                args[3] = (int) custom;
                                args[2] = (int) custom;
                                args[1] = state;
                                args[0] = state;
                                Object method = MethodCache.cache.get(1124694692);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                            >> 24) + 102, 91 - View.MeasureSpec.getSize(0),
                                            (char) (AndroidCharacter.getMirror('0') - 48)))
                                            .getMethod("", Object.class, Object.class, int.class, int.class,
                                            Object.class, Object.class, int.class, int.class, Object.class, int.class,
                                            Object.class);
                                    MethodCache.cache.put(1124694692, method);
                                }
                                codeA = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            int codeB = state.col1 + (state.row2 * custom);
                            decodedChars[state.index] = dataTable[codeA];
                            decodedChars[state.index + 1] = dataTable[codeB];
                        } else {
                            // Same row: both columns move one place left, wrapping at the edge;
                            // adding custom before subtracting 1 keeps the operand nonnegative, so
                            // with width 5 column 0 becomes 4 and column 3 becomes 2.
                            if (state.row1 == state.row2) {
                                state.col2 = (state.col2 + custom - 1) % custom;
                                state.col1 = (state.col1 + custom - 1) % custom;
                                int codeA = state.col2 + (state.row1 * custom);
                                int codeB = state.col1 + (state.row2 * custom);
                                decodedChars[state.index] = dataTable[codeA];
                                decodedChars[state.index + 1] = dataTable[codeB];
                            } else {
                                // Otherwise each character is read from its own column and row in
                                // row-major order, col + row * custom.
                                int codeA = state.col1 + (state.row1 * custom);
                                int codeB = state.col2 + (state.row2 * custom);
                                decodedChars[state.index] = dataTable[codeA];
                                decodedChars[state.index + 1] = dataTable[codeB];
                            }
                        }
                    }
                    // Advances to the next pair; index stays even and pairLength is even, so index
                    // + 1 never passes the paired part.
                    state.index += 2;
                    rotatingIndex = (rotatingIndexNext + 37) % 128;
                }
            }
            rotatingIndex = (rotatingIndexNext + 99) % 128;
            // The XOR runs over every output character after pair decoding, including a lone
            // trailing one decoded above.
            for (int i = 0; i < length; i++) {
                decodedChars[i] = (char) (decodedChars[i] ^ 13722);
            }
            // The result leaves through output[0] because the method is void; callers pass a
            // one-slot array and cast that slot to String.
            output[0] = new String(decodedChars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Erasure reduces the cast to T to nothing, so the Throwable propagates unchanged even when it
     * is checked; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Equal only to another IAcessoBioTheme with the same three flags; null and other types fail
     * the instanceof test and give false. Several exits also rewrite guardIndex from guardValue.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            int newIndex = guardValue + 125;
            guardIndex = newIndex % 128;
            int result = newIndex % 2;
            return true;
        }
        if (other instanceof IAcessoBioTheme) {
            IAcessoBioTheme obj = (IAcessoBioTheme) other;
            if (this.flagA != obj.flagA) {
                int failIndex = guardValue + 67;
                guardIndex = failIndex % 128;
                int failResult = failIndex % 2;
                return false;
            }
            if (this.flagB != obj.flagB) {
                return false;
            }
            return this.flagC == obj.flagC;
        }
        int finalIndex = guardValue + 19;
        guardIndex = finalIndex % 128;
        return false;
    }

    /**
     * Computes 31 * (31 * A + B) + C with each flag as 0 or 1, so results lie between 0 and 993
     * and agree with equals; for A true, B false, C true the steps give 31, then 961, then 962.
     */
    @Override
    public int hashCode() {
        int hash = this.flagA ? 1 : 0;
        int firstHash = 31;
        hash *= firstHash;
        int flagBValue = this.flagB ? 1 : 0;
        hash += flagBValue;
        int secondHash = hash * firstHash;
        int flagCValue = this.flagC ? 1 : 0;
        if (flagCValue != 0) {
            int newIndex = guardValue + 113;
            guardIndex = newIndex % 128;
            int result = newIndex % 2;
        }
        hash = secondHash + flagCValue;
        // Returns the hash directly on the path where guardIndex plus 7 is even.
        int finalIndex = guardIndex + 7;
        guardValue = finalIndex % 128;
        if (finalIndex % 2 == 0) {
            return hash;
        }
        try {
            Object[] obj5 = null;
            int length = obj5.length;
            return hash;
        } catch (Throwable throwable1) {
            throw throwable1;
        }
    }

    /**
     * Joins a decoded label, flagA, a second label, flagB, a third label, then flagC; each label
     * comes from decode with a key and length that mix constants with platform values shifted
     * right by 16 or compared with zero.
     */
    @Override
    public String toString() {
        byte prefixKey = (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 44);
        int prefixLength = 24 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] prefixOutput = new Object[1];
        decode("", prefixKey, prefixLength, prefixOutput);
        // intern returns the pooled instance of each decoded label, so repeated calls share one
        // String per label.
        String prefix = ((String) prefixOutput[0]).intern();
        boolean valueA = this.flagA;
        byte secondKey = (byte) (116 - TextUtils.indexOf("", "", 0));
        int secondLength = 13 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] secondOutput = new Object[1];
        decode("", secondKey, secondLength, secondOutput);
        String second = ((String) secondOutput[0]).intern();
        boolean valueB = this.flagB;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        byte thirdKey = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 10);
        int thirdLength = (ViewConfiguration.getTapTimeout() >> 16) + 13;
        Object[] thirdOutput = new Object[1];
        decode("", thirdKey, thirdLength, thirdOutput);
        String result = prefix + valueA + second + valueB + ((String) thirdOutput[0]).intern()
                + this.flagC + "";
        // Returns the joined text on the path where guardIndex plus 95 is even.
        int newIndex = guardIndex + 95;
        guardValue = newIndex % 128;
        if (newIndex % 2 == 0) {
            return result;
        }
        try {
            int quotient = 9 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }
}
