/*
 * Works out a device risk level from a chain of checks: each check is a public static boolean
 * method looked up by reflection on a class that ReflectiveBootstrap returns, and its name is
 * rebuilt by decodeString from a static character table. analyze runs the checks in a fixed order
 * and adds a weight to an int score for each check that applies. It then maps the total to exactly
 * one RiskAnalysis callback: zero gives no risk, up to 10 low, up to 100 medium, and above that
 * high. The static branch counters are shared mutable state, read and rewritten on every call, and
 * they choose between alternative arithmetic paths. The static initializer must fill the table and
 * key before decodeString can run.
 */
package br.com.brilerel.haven;

import LanleRex.ReflectiveBootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.unico.sdk.security.BlockState;
import io.unico.sdk.security.CharConverter;
import io.unico.sdk.security.isSimulator;
import io.unico.sdk.security.LongMixer;

/**
 * Each instance holds only the Context that the Context-taking checks receive. Every other field
 * is static, so all instances share it.
 */
public class HavenRiskAnalysis {

    // Counters that only feed the branch conditions of the string decoder.
    private static int decodeParity;
    /**
     * Used together with decodeParity: each decodeString call advances both, modulo 128.
     */
    private static int decodeStep = 1;
    /**
     * Mixing key that initDecodeTable sets and that decodeString feeds to LongMixer.mix for every
     * character.
     */
    private static long decodeKey;
    // Counters that only feed the branch conditions of the other members.
    private static int branchTick;
    /**
     * Source table for every method name. It holds 13 entries, so any decodeString call with
     * offset plus length above 13 ends in an ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    private static int branchSeed;
    private static int branchMix;
    private static int branchState;
    /**
     * Package-private and assigned once in the constructor. Nothing here checks it for null before
     * it is handed to the checks.
     */
    Context appContext;

    static {
        branchState = 1;
        // This must run during class initialization, because decodeString reads encodedChars and
        // decodeKey and would fail on a null table if they were unset.
        initDecodeTable();
        branchSeed = 0;
        branchMix = 1;
        int next = branchTick + 125;
        branchState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Replaces the table and key each time it is called, so every decode uses exactly these 13
     * characters and this one long key.
     */
    static void initDecodeTable() {
        encodedChars = new char[]{'\ucdb3', '\u6a56', '\u979a', '\uaea9', '\ud883', '\uaea9', '\u779c', '\ue8e3',
                '\ud66f', '\u55e1', '\ubae4', '\ubae8', '\ud2b1'};
        decodeKey = 2808699672858168973L;
    }

    // Decodes length characters of the table, starting at offset, into out[0].
    private static void decodeString(int length, char key, int offset, Object[] out) {
        // BlockState is used only as a mutable loop index. Both loops end only once
        // isSimulator.advance has moved counter.index up to length.
        BlockState counter = new BlockState();
        // Each intermediate value is a long, but only the low 16 bits survive the later narrowing
        // to char.
        long[] decoded = new long[length];
        counter.index = 0;
        int step = decodeParity + 59;
        decodeStep = step % 128;
        int stepParity = step % 2;
        while (counter.index < length) {
            int loopStep = decodeStep + 71;
            decodeParity = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each output character depends on the table entry at offset plus index, on its
            // position, on decodeKey and on the caller's key, so the same slice of the table
            // decodes differently under a different key.
            decoded[counter.index] = LongMixer.mix(CharConverter.convert(encodedChars[counter.index + offset]),
                    counter.index, decodeKey, key);
            isSimulator.advance(counter, counter);
        }
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            // The two narrowing casts keep only the low 16 bits of the mixed value.
            chars[counter.index] = (char) (int) decoded[counter.index];
            isSimulator.advance(counter, counter);
            int loopStep = decodeStep + 39;
            decodeParity = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        // The method is void, so the string goes back through the caller's one-element array.
        // Callers read methodName[0] afterwards and intern it before the reflective lookup.
        out[0] = new String(chars);
    }

    /**
     * No validation is done; the context is stored as given and used later by analyze.
     */
    public HavenRiskAnalysis(Context context) {
        this.appContext = context;
    }

    // Sums the weights of several reflectively invoked checks and reports the matching risk level.
    public void analyze(RiskAnalysis analysis) {
        // Everything inside this try may throw checked throwables from reflection. The outer catch
        // passes them through sneakyThrow, which is why analyze declares nothing.
        try {
            int state = branchState;
            int next = state + 5;
            int nextMod = next % 128;
            branchTick = nextMod;
            int nextParity = next % 2;
            int seed = branchSeed;
            // ((a | 1) << 1) - (a ^ 1) equals a + 1, since twice the OR minus the XOR is the sum.
            // For example, seed 0 gives 1, and branchMix becomes 1.
            int mixed = ((seed | 1) << 1) - (seed ^ 1);
            branchMix = mixed % 128;
            int mixedParity = mixed % 2;
            int zero = 0;
            int variant;
            // Only the counter parity decides whether variant is 1 or 0. Both variants call the
            // same kind of check and produce the same score.
            if (mixedParity == 0) {
                nextMod += 3;
                branchState = nextMod % 128;
                if (nextMod % 2 != 0) {
                    variant = 1;
                } else {
                    variant = 0;
                }
            } else {
                state += 39;
                branchTick = state % 128;
                int stateParity = state % 2;
                variant = 0;
            }
            int score;
            // The labelled block sets the starting score: 1 if the first check returns true, and 0
            // otherwise.
            initialCheck: {
                if (variant != 1) {
                    Context context = appContext;
                    int checkCode;
                    try {
                        Object[] args = {context};
                        // The three arguments select the class to load. The platform calls with
                        // zero arguments add fixed values; for example, MeasureSpec.getMode(0) is
                        // 0, so the second argument is 175.
                        Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                                Drawable.resolveOpacity(0, 0) + 17,
                                175 - View.MeasureSpec.getMode(0), (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                        int nameLength = 3 - (ViewConfiguration.getEdgeSlop() >> 16);
                        char nameKey = (char) (40826 - (android.os.Process.myTid() >> 22));
                        int nameOffset = Gravity.getAbsoluteGravity(0, 0);
                        Object[] methodName = new Object[1];
                        // Decodes a three-character method name starting at nameOffset into
                        // methodName[0].
                        decodeString(nameLength, nameKey, nameOffset, methodName);
                        // invoke is given a null receiver, so the target must be static. A true
                        // result maps to checkCode 0 and a false result to 1; a null Boolean would
                        // fail on unboxing.
                        checkCode = ((Boolean) checkClass.getMethod(((String) methodName[0]).intern(), Context.class)
                                .invoke(null, args)).booleanValue() ? 0 : 1;
                    } catch (Throwable e) {
                        // Reflection wraps an exception thrown by the check in an
                        // InvocationTargetException. Rethrowing its cause surfaces the check's own
                        // exception, and anything without a cause is rethrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // checkCode 1 means the check returned false. The score stays 0, and the break
                    // skips the counter updates and the assignment of 1 below.
                    if (checkCode == 1) {
                        score = 0;
                        break initialCheck;
                    }
                } else {
                    Context context = appContext;
                    int checkCode;
                    try {
                        Object[] args = {context};
                        int lookupSize = View.MeasureSpec.getSize(0) + 17;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(lookupSize,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 174,
                                (char) (-1 - TextUtils.indexOf("", '0', 0)));
                        int nameLength = TextUtils.indexOf("", "") + 3;
                        char nameKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 40826);
                        int nameOffset = android.os.Process.myPid() >> 22;
                        Object[] methodName = new Object[1];
                        decodeString(nameLength, nameKey, nameOffset, methodName);
                        // This variant inverts the mapping of the other one, true gives 1, and
                        // tests for 0. The net result is still a score of 1 only when the check
                        // returns true.
                        checkCode = ((Boolean) checkClass.getMethod(((String) methodName[0]).intern(), Context.class)
                                .invoke(null, args)).booleanValue() ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (checkCode == 0) {
                        score = 0;
                        break initialCheck;
                    }
                }
                // These lines only advance branchSeed. The one line that matters for the result is
                // score = 1 at the end.
                int value = branchMix;
                int low = value & 0x31;
                int xor = ~low & (value | 0x31);
                int carry = low << 1;
                int sum = (xor & carry) + (carry | xor);
                branchSeed = sum % 128;
                int sumParity = sum % 2;
                int total = (value & ~0x67 | ~value & 0x67) - ~-(-((value & 0x67) << 1)) - 1;
                branchSeed = total % 128;
                int totalParity = total % 2;
                // Reached only when the first check returned true.
                score = 1;
            }
            boolean secondPassed;
            try {
                // From here on the checks take no parameters, or the Context. Each one is looked
                // up, invoked and unwrapped in the same way as the first.
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                        16 - ImageFormat.getBitsPerPixel(0), 174 - TextUtils.indexOf("", '0', 0),
                        (char) TextUtils.indexOf("", "", 0, 0));
                int nameLength = TextUtils.indexOf("", '0', 0, 0) + 3;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char nameKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                        - 1);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int nameOffset = (convertQuartSecToDecDegrees > 0.0 ? 1
                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3;
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                // Passing null as the parameter types and as the arguments is treated by
                // reflection as an empty list, so the target must be a static method with no
                // parameters.
                secondPassed = (Boolean) checkClass.getMethod(((String) methodName[0]).intern(), null).invoke(null,
                        null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int secondMarker;
            // A true result sets marker 71, which is not 63, so the weight step below runs.
            if (secondPassed) {
                int tick = branchState + 75;
                branchTick = tick % 128;
                int tickParity = tick % 2;
                secondMarker = 71;
            } else {
                int tick = branchTick + 1;
                branchState = tick % 128;
                secondMarker = (tick % 2 == 0 ? 56 : 31) != 31 ? 15 : 63;
            }
            // sum works out to branchSeed + 9, because 2·(v | 9) - (v ^ 9) = v + 9. An odd sum
            // adds 1 to the score and an even sum adds 12. For example, branchSeed 0 gives 9,
            // which is odd, so score 1 becomes 2.
            if (secondMarker != 63) {
                int value = branchSeed;
                int xor = value ^ 9;
                int carry = (value & 9 | xor) << 1;
                int neg = -xor;
                int sum = (carry & neg) + (carry | neg);
                branchMix = sum % 128;
                if ((sum % 2 == 0 ? 31 : 88) != 31) {
                    // Twice (score | 2) minus (score ^ 2) is score + 2, and the trailing - 1 makes
                    // the net weight 1.
                    score = ((score | 2) << 1) - (score ^ 2) - 1;
                } else {
                    // masked is -(score ^ 12), because (score | 12) with the shared bits removed
                    // is the XOR. The sum of shifted and masked is 2·(score | 12) - (score ^ 12),
                    // which is score + 12.
                    int high = score | 0xc;
                    int shifted = high << 1;
                    int masked = -(~(score & 0xc) & high);
                    score = (shifted & masked) + (masked | shifted);
                }
            }
            int thirdMarker;
            try {
                int lookupSize = 17 - Color.alpha(0);
                float maxVolume = AudioTrack.getMaxVolume();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(lookupSize,
                        176 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                int nameLength = TextUtils.getOffsetBefore("", 0) + 1;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char nameKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                int nameOffset = View.getDefaultSize(0, 0) + 5;
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                // A true result maps to 67 and a false result to 65. Only 67 passes the test that
                // follows.
                thirdMarker = ((Boolean) checkClass.getMethod(((String) methodName[0]).intern(), null).invoke(null,
                        null)).booleanValue() ? 67 : 65;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The third check's weight is always 1. scoreSum is score + 49, and combining it with
            // 0xffffffd0, which is -48, subtracts 48. For example, 2 becomes 51 and then 3.
            if (thirdMarker != 65) {
                int value = branchMix;
                int low = value & 0x33;
                int high = -(-(value ^ 0x33 | low));
                // sum is branchMix + 51. The later seedSum adds 9 more, so branchMix ends as
                // (branchMix + 60) % 128.
                int sum = ((low | high) << 1) - (high ^ low);
                int sumMod = sum % 128;
                branchSeed = sumMod;
                int sumParity = sum % 2;
                int scoreSum = (score & 0x31) + (score | 0x31);
                score = ((scoreSum | 0xffffffd0) << 1) - (scoreSum ^ 0xffffffd0);
                int seedLow = sumMod & 9;
                int seedSum = ((sumMod | 9) & ~seedLow) + (seedLow << 1);
                branchMix = seedSum % 128;
                int seedParity = seedSum % 2;
            }
            int fourthMarker;
            try {
                int lookupSize = (ViewConfiguration.getTapTimeout() >> 16) + 17;
                int lookupOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 209;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(lookupSize, lookupOffset,
                        (char) (26784 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                int nameLength = Color.blue(0) + 1;
                char nameKey = (char) TextUtils.indexOf("", "", 0, 0);
                int nameOffset = 5 - (android.os.Process.myTid() >> 22);
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                // A true result maps to 24 and a false result to 68. Only 24 passes the test that
                // follows.
                fourthMarker = ((Boolean) checkClass.getMethod(((String) methodName[0]).intern(), null).invoke(null,
                        null)).booleanValue() ? 24 : 68;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (fourthMarker != 68) {
                int value = branchSeed;
                int low = value & 0x2b;
                // (v ^ 43) + 2·(v & 43) is v + 43. The parity of that sum picks the weight.
                int sum = ((value | 0x2b) & ~low) + (low << 1);
                branchMix = sum % 128;
                // An odd sum adds 10 to the score and an even sum adds 110; the -0 - 1 cancels the
                // extra 1 of 0x6f, which is 111. For example, branchSeed 0 gives 43, which is odd,
                // so 3 becomes 13.
                if ((sum % 2 == 0 ? 61 : 16) != 61) {
                    int scoreLow = score & 0xa;
                    score = ((score ^ 0xa | scoreLow) << 1) - ((score | 0xa) & ~scoreLow);
                } else {
                    score = ((score | 0x6f) << 1) - (score ^ 0x6f) - 0 - 1;
                }
            }
            Context context = appContext;
            int contextTick = branchState + 49;
            branchTick = contextTick % 128;
            int contextTickParity = contextTick % 2;
            int fifthMarker;
            try {
                Object[] args = {context};
                int lookupSize = 16 - TextUtils.indexOf("", '0', 0, 0);
                int lookupOffset = View.getDefaultSize(0, 0) + 209;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(lookupSize, lookupOffset,
                        (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 26784));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The decoded name length here depends on SystemClock.currentThreadTimeMillis
                // compared with -1.
                int nameLength = 5 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                char nameKey = (char) (TextUtils.indexOf("", '0') + 1);
                float length = PointF.length(0.0F, 0.0F);
                int nameOffset = 6 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                // A true result maps to 14, which adds the fifth weight, and a false result to 27,
                // which adds nothing.
                fifthMarker = ((Boolean) checkClass.getMethod(((String) methodName[0]).intern(), Context.class)
                        .invoke(null, args)).booleanValue() ? 14 : 27;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (fifthMarker == 14) {
                int value = branchMix;
                int low = value & 0x3f;
                // low - ~x - 1 equals low + x, and x here is branchMix | 63, so sum is branchMix +
                // 63.
                int sum = low - ~-(-(value ^ 0x3f | low)) - 1;
                branchSeed = sum % 128;
                int sumParity = sum % 2;
                int scoreXor = score ^ 0x32;
                int scoreCarry = (score & 0x32 | scoreXor) << 1;
                int scoreNeg = -scoreXor;
                // scoreCarry is 2·(score | 50) and scoreNeg is -(score ^ 50), so the score rises
                // by exactly 50. For example, 13 becomes 63.
                score = ((scoreCarry | scoreNeg) << 1) - (scoreCarry ^ scoreNeg);
                int seedLow = value & 0x4f;
                int seedXor = (value | 0x4f) & ~seedLow;
                int seedCarry = -(-(seedLow << 1));
                // seedSum is branchMix + 79, using the value read before the block, and it
                // overwrites the branchSeed set just above.
                int seedSum = (seedXor ^ seedCarry) + ((seedXor & seedCarry) << 1);
                branchSeed = seedSum % 128;
                int seedParity = seedSum % 2;
            }
            Context secondContext = appContext;
            boolean sixthPassed;
            try {
                Object[] args = {secondContext};
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(16
                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        209 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (char) (26783 - (ViewConfiguration.getTouchSlop() >> 8)));
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // nameLength is the sign of the comparison with -1, so decodeString gets a length
                // of 1 whenever the thread time is above -1.
                int nameLength = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                char nameKey = (char) (AndroidCharacter.getMirror('0') - 48);
                int nameOffset = 10 - TextUtils.getCapsMode("", 0, 0);
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                sixthPassed = (Boolean) checkClass.getMethod(((String) methodName[0]).intern(), Context.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int sixthMarker;
            // A true result gives marker 1, which adds the sixth weight; a false result only
            // advances branchState.
            if (sixthPassed) {
                sixthMarker = 1;
            } else {
                int tick = branchTick + 53;
                branchState = tick % 128;
                int tickParity = tick % 2;
                sixthMarker = 0;
            }
            if (sixthMarker != 0) {
                int value = branchMix;
                int low = value & 0x4f;
                int high = value | 0x4f;
                // sum is branchMix + 79. An odd sum takes the first branch and an even sum the
                // second.
                int sum = ((low | high) << 1) - (high ^ low);
                branchSeed = sum % 128;
                if ((sum % 2 != 0 ? 0 : 1) != 1) {
                    // The first branch adds 47, subtracts 1, and then adds 0xffffffff, which is
                    // -1, for a net weight of 45. For example, 0 gives 47, then 46, then 45.
                    score += 47;
                    int reduced = score - 1;
                    score = (reduced & ~0) + (reduced | 0xffffffff);
                } else {
                    // Twice (score | 50) minus (score ^ 50) adds exactly 50.
                    score = ((score | 0x32) << 1) - (score ^ 0x32);
                }
            }
            boolean seventhPassed;
            try {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 16,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 175,
                        (char) ExpandableListView.getPackedPositionType(0L));
                int nameLength = TextUtils.getOffsetBefore("", 0) + 4;
                char nameKey = (char) TextUtils.indexOf("", "", 0);
                int nameOffset = 6 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] methodName = new Object[1];
                decodeString(nameLength, nameKey, nameOffset, methodName);
                seventhPassed = (Boolean) checkClass.getMethod(((String) methodName[0]).intern(), null).invoke(null,
                        null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int seventhMarker;
            // A false result sets marker 92, which runs the eighth check as a fallback. A true
            // result sets 47, which skips it.
            if (!seventhPassed) {
                seventhMarker = 92;
            } else {
                int tick = branchState + 17;
                branchTick = tick % 128;
                int tickParity = tick % 2;
                seventhMarker = 47;
            }
            // The block adds 500 if the seventh check passed, or if it failed but the eighth check
            // passed. If both fail, the break skips the addition.
            fallbackCheck: {
                if (seventhMarker != 47) {
                    int value = branchSeed + 30 - 1;
                    branchMix = value % 128;
                    int valueParity = value % 2;
                    int tick = branchState + 25;
                    branchTick = tick % 128;
                    int tickParity = tick % 2;
                    boolean eighthPassed;
                    try {
                        Class checkClass = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                                TextUtils.lastIndexOf("", '0', 0) + 18,
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 175,
                                (char) View.MeasureSpec.makeMeasureSpec(0, 0));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // The name length is 1 plus the sign of the elapsed CPU time.
                        int nameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1;
                        char nameKey = (char) View.MeasureSpec.getMode(0);
                        int nameOffset = 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        Object[] methodName = new Object[1];
                        decodeString(nameLength, nameKey, nameOffset, methodName);
                        eighthPassed = (Boolean) checkClass.getMethod(((String) methodName[0]).intern(), null)
                                .invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int eighthMarker;
                    if (eighthPassed) {
                        int eighthTick = branchState + 123;
                        branchTick = eighthTick % 128;
                        int eighthTickParity = eighthTick % 2;
                        eighthMarker = 36;
                    } else {
                        eighthMarker = 38;
                    }
                    // Marker 38 means the eighth check returned false. The break leaves the block
                    // without adding the 500.
                    if (eighthMarker != 36) {
                        break fallbackCheck;
                    }
                }
                int low = score & 0x1f4;
                int high = -(-(score ^ 0x1f4 | low));
                // (score | 500) + (score & 500) equals score + 500. Any score that reaches this
                // line therefore exceeds 100 and ends as high risk.
                score = (high | low) + (low & high);
                int value = branchSeed;
                int xor = value ^ 0x73;
                int sum = ((value & 0x73 | xor) << 1) - ~-xor - 1;
                branchMix = sum % 128;
                int sumParity = sum % 2;
            }
            // Only a total of exactly 0 reports noRisk. That happens only when no check added a
            // weight and the first check returned false.
            if ((score == 0 ? 53 : 57) != 57) {
                int value = branchSeed;
                int xor = value ^ 0x69;
                int sum = ((value & 0x69 | xor) << 1) - ~-xor - 1;
                branchMix = sum % 128;
                int sumParity = sum % 2;
                analysis.noRisk();
                int mix = branchMix;
                int mixXor = mix ^ 0x1f;
                int mixCarry = (mix & 0x1f) << 1;
                int mixSum = (mixXor ^ mixCarry) + ((mixCarry & mixXor) << 1);
                branchSeed = mixSum % 128;
                int mixSumParity = mixSum % 2;
            } else if ((score <= 10 ? 0 : 1) != 1) {
                int value = branchSeed;
                int sum = ((value | 5) << 1) - (value ^ 5);
                branchMix = sum % 128;
                if ((sum % 2 == 0 ? 50 : 12) != 50) {
                    analysis.lowRisk();
                } else {
                    analysis.lowRisk();
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int mixSum = branchMix + 96 - 0 - 1;
                branchSeed = mixSum % 128;
                int mixSumParity = mixSum % 2;
            } else {
                int xor;
                int carry;
                // Any total from 11 to 100 reports mediumRisk. For example, only the fifth check
                // passing gives 50, and the first check with the fourth's smaller weight gives 11.
                if ((score <= 100 ? 0 : 1) != 1) {
                    int value = branchSeed + 54;
                    int sum = ((value | 0xffffffff) << 1) - ~value;
                    branchMix = sum % 128;
                    int sumParity = sum % 2;
                    analysis.mediumRisk();
                    int seedValue = branchSeed;
                    xor = seedValue ^ 0x63;
                    carry = (seedValue & 0x63) << 1;
                } else {
                    // Totals above 100 report highRisk, such as the fourth check's weight of 110
                    // or the 500 from the seventh or eighth check.
                    analysis.highRisk();
                    int value = branchSeed + 21 - 1;
                    xor = value & ~0;
                    carry = value | 0xffffffff;
                }
                int total = xor + carry;
                branchMix = total % 128;
                int totalParity = total % 2;
            }
            // After the callback the method only advances branchMix. It returns normally when
            // finalSum, which is branchSeed + 27, is even.
            int finalSeed = branchSeed;
            int finalXor = finalSeed ^ 0x1b;
            int finalCarry = -(-((finalSeed & 0x1b) << 1));
            int finalSum = (finalXor ^ finalCarry) + ((finalCarry & finalXor) << 1);
            branchMix = finalSum % 128;
            if ((finalSum % 2 == 0 ? 1 : zero) != 1) {
                return;
            }
            try {
                ((HavenRiskAnalysis) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            // Checked throwables from the checks or from reflection reach the caller unchanged,
            // even though analyze declares none. In that case no RiskAnalysis callback has been
            // made.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The counters are advanced before super.clone. The class does not implement Cloneable, so
     * Object.clone throws CloneNotSupportedException, and the counter updates before it still
     * remain.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        int next = branchTick + 79;
        branchState = next % 128;
        int nextParity = next % 2;
        int mixStep = branchMix + 24;
        int keepResult = 1;
        int mixed = mixStep - 1;
        branchSeed = mixed % 128;
        int mixedParity = mixed % 2;
        Object clone = super.clone();
        int seedStep = branchSeed + 82;
        // ~s + 2·s equals s - 1, so folded is branchSeed + 81. An even value clears keepResult.
        int folded = ~seedStep + ((seedStep & ~0) << 1);
        branchMix = folded % 128;
        if (folded % 2 == 0) {
            int tick = branchState + 3;
            branchTick = tick % 128;
            int tickParity = tick % 2;
            keepResult = 0;
        }
        if (keepResult != 0) {
            return clone;
        }
        try {
            int trap = 70 / 0;
            return clone;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the outcome of analyze. On a run where every check returns normally, exactly one of
     * these methods is called, chosen by the total score.
     */
    public interface RiskAnalysis {
        void highRisk();

        void lowRisk();

        void mediumRisk();

        void noRisk();
    }

    /**
     * Returns Object's identity-based hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
