/*
 * Facade whose constructor obtains the Application by reflection and then creates one of each
 * Haven component, giving the Application to the four that take it. The names used for that lookup
 * come from two steps: decodeString turns input characters into a string with xorKey and a
 * NativeByteCodec state, and decryptName permutes that string with seedKey while holding
 * CharPermuter's lock and removes a four-character prefix. Static int fields are advanced modulo
 * 128 throughout and their parity chooses branches; they are shared and not synchronized. The
 * static initializer sets xorKey and seedKey before any name is decoded.
 */
package br.com.brilerel.haven;

import LanleRex.CharPermuter;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import io.unico.sdk.security.NativeByteCodec;

public class LanleRex_2 {
    private static int tempStateA;
    private static int tempStateB = 1;
    private static int tempCounter;
    /**
     * Mask mixed into every character by decodeString; set in initKey.
     */
    private static long xorKey;
    private static int tempValueA;
    private static int tempValueB;
    /**
     * Key for the permutation and per-position masking in decryptName.
     */
    private static long seedKey;
    private static int tempValueC;
    public HavenCrypto Crypto;
    public HavenSteganography Stego;
    public HavenStorage Storage;
    public HavenHSE HSE;
    public HavenInfo DeviceInfo;
    public HavenRiskAnalysis RiskAnalysis;

    static {
        tempValueC = 1;
        // initKey must run before the first decodeString call.
        initKey();
        tempValueA = 0;
        tempValueB = 1;
        seedKey = -1384899961449823677L;
        int next = tempCounter + 49;
        // tempCounter is still 0, so next is 49 and tempValueC ends as 49.
        tempValueC = next % 128;
        int parity = next % 2;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // An odd sum picks branch 66 and also advances tempCounter; an even sum picks 58.
        int next = tempValueB + 13;
        tempValueA = next % 128;
        int branch;
        if (next % 2 != 0) {
            branch = 66;
            int next2 = tempValueC + 33;
            tempCounter = next2 % 128;
            int parity = next2 % 2;
        } else {
            branch = 58;
        }
        Object copy;
        if (branch != 58) {
            // LanleRex_2 does not implement Cloneable, so super.clone throws
            // CloneNotSupportedException on both branches.
            copy = super.clone();
            try { Object dummy = ((Object[]) null).length; } catch (Throwable e) { throw e; }
        } else {
            copy = super.clone();
        }
        int next3 = tempValueB + 41;
        tempValueA = next3 % 128;
        if (next3 % 2 == 0) {
            int next4 = tempValueC + 53;
            tempCounter = next4 % 128;
            int parity = next4 % 2;
        }
        return copy;
    }

    public LanleRex_2() throws Exception {
        // Must come first because Storage, HSE, DeviceInfo and RiskAnalysis all take the
        // Application; if the lookup throws, the exception propagates and no object is built.
        Application app = loadApplication();

        Crypto = new HavenCrypto();

        Stego = new HavenSteganography();

        Storage = new HavenStorage(app);

        HSE = new HavenHSE(app);

        DeviceInfo = new HavenInfo(app);

        RiskAnalysis = new HavenRiskAnalysis(app);
    }

    /**
     * Always returns true; the only other effect is advancing the shared counters.
     */
    public static boolean isSdkInitialized() {
        int next = tempCounter + 101;
        tempValueC = next % 128;
        int parity = next % 2;

        int value = tempValueC;
        int next2 = value + 41;
        tempCounter = next2 % 128;
        int parity2 = next2 % 2;

        int next3 = tempValueA + 25;
        tempValueB = next3 % 128;
        if (next3 % 2 == 0) {
            value += 27;
        } else {
            value += 121;
        }
        tempCounter = value % 128;
        int parity3 = value % 2;

        return true;
    }

    // Obtains the Application instance through a static method looked up by encoded class and method names.
    private static Application loadApplication() throws Exception {
        int next = tempCounter + 51;
        tempValueC = next % 128;
        int parity = next % 2;

        int next2 = tempValueB + 75;
        tempValueA = next2 % 128;
        int parity2 = next2 % 2;

        int indexStr = TextUtils.indexOf("", "", 0, 0);
        Object[] obf1 = new Object[1];
        decodeString("", 6269 - indexStr, obf1);
        // For fading edge lengths below 65536 the shift gives 0, so decryptName is called with 1.
        String classNameA = decryptName(((String) obf1[0]).intern(), (ViewConfiguration.getFadingEdgeLength() >> 16) + 1).intern();
        // Class name from the first decoded string; the method to call is named by the second.
        Class<?> appClass = Class.forName(classNameA);

        long elapsed = SystemClock.elapsedRealtime();
        Object[] obf2 = new Object[1];
        // A positive elapsedRealtime adds 1, giving 41593.
        decodeString("", 41592 + (elapsed < 0 ? -1 : (elapsed == 0 ? 0 : 1)), obf2);
        String classNameB = decryptName(((String) obf2[0]).intern(),
                1 - TextUtils.indexOf("", "", 0, 0)).intern();

        // The method is invoked with no arguments and a null receiver, so it must be static and
        // return an Application.
        Application app = (Application) appClass.getMethod(classNameB).invoke(null);

        int counter = tempCounter;
        int next3 = counter + 71;
        tempValueC = next3 % 128;
        boolean condition;
        if (next3 % 2 != 0) {
            int v = tempValueB + 97;
            tempValueA = v % 128;
            condition = v % 2 != 0;
        } else {
            // Java masks int shift distances to five bits, so 99 shifts by 3 and 19691 on the next
            // line shifts by 11.
            int v = tempValueB >>> 99;
            tempValueA = v << 19691;
            condition = (v + 5) != 0;
        }
        int branch = 97;
        if (condition) {
            branch = 90;
        } else {
            counter += 75;
            tempValueC = counter % 128;
            if (counter % 2 != 0) {
                branch = 86;
            }
        }
        // Deliberate fault on one of the state paths.
        if (branch == 90) {
            try {
                int dummy = 86 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return app;
    }

    // Permutes the characters, unmasks them with the seed key and drops the 4-char header.
    private static String decryptName(String input, int i) {
        char[] chars = (input == null) ? null : input.toCharArray();
        String result;
        // The lock serializes use of CharPermuter's static shuffleOffset and shuffleIndex, which
        // this loop writes.
        synchronized (CharPermuter.permuteLock) {
            char[] permuted = CharPermuter.permuteChars(seedKey, chars, i);
            CharPermuter.shuffleOffset = 4;
            while (true) {
                if (CharPermuter.shuffleOffset >= permuted.length) {
                    break;
                }
                CharPermuter.shuffleIndex = CharPermuter.shuffleOffset - 4;
                // Each character from index 4 on is XORed with one of the first four characters
                // and with its distance from index 4 times seedKey; for offset 5 that is
                // permuted[1] and 1 * seedKey, cast down to a char.
                permuted[CharPermuter.shuffleOffset] =
                        (char) (permuted[CharPermuter.shuffleOffset]
                                ^ permuted[CharPermuter.shuffleOffset % 4]
                                ^ CharPermuter.shuffleIndex * seedKey);
                CharPermuter.shuffleOffset++;
            }
            // The first four characters only serve as masks and are not part of the name.
            result = new String(permuted, 4, permuted.length - 4);
        }
        return result;
    }

    // Decodes the input characters with the xor key and stores the resulting string in output[0].
    private static void decodeString(String input, int param, Object[] output) {
        char[] chars = (input != null) ? input.toCharArray() : null;
        NativeByteCodec state = new NativeByteCodec();
        // param seeds the codec's index before any character is read.
        state.index = param;
        long[] values = new long[chars.length];
        state.read = 0;

        int next = tempStateA + 11;
        tempStateB = next % 128;
        int parity = next % 2;

        while (state.read < chars.length) {
            next = tempStateB + 25;
            tempStateA = next % 128;
            // Odd parity multiplies the codec value by the masked constant; even parity XORs it
            // with the constant and xorKey.
            if (next % 2 != 0) {
                values[state.read] = io.unico.sdk.security.LanleRex_2.h(chars[state.read], state, state)
                        * (0x65d9e55af135f366L & xorKey);
            } else {
                int index = state.read;
                long h = io.unico.sdk.security.LanleRex_2.h(chars[state.read], state, state);
                values[index] = 0x65d9e55af135f366L ^ xorKey ^ h;
            }
            io.unico.sdk.security.HavenInfo.HavenSimulatorCheck.advance(state, state);
        }

        char[] result = new char[chars.length];
        state.read = 0;
        while (state.read < chars.length) {
            next = tempStateB + 49;
            tempStateA = next % 128;
            // Only the low 16 bits of each long survive the cast to char.
            result[state.read] = (char) (int) values[state.read];
            io.unico.sdk.security.HavenInfo.HavenSimulatorCheck.advance(state, state);
            if (next % 2 != 0) {
                try { Object dummy = ((Object[]) null).length; } catch (Throwable e) { throw e; }
            }
        }

        output[0] = new String(result);
    }

    static void initKey() {
        // Runs from the static initializer, before seedKey is assigned and before any decoding.
        xorKey = -7646375854629582754L;
    }
}
