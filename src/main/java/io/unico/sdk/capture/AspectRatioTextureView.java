/*
 * A TextureView that, once given a width-to-height ratio, sizes itself in onMeasure to match that
 * ratio within the space its parent offers. setAspectRatio stores the ratio and requests a new
 * layout pass. Negative arguments instead build a message through decodeString and throw
 * IllegalArgumentException. decodeString turns each pair of ints into four chars through sixteen
 * rounds of swapping and mixing halves, using keys and helpers that are loaded reflectively
 * through SessionState and cached in SessionState.methodCache. The static counters are shared by
 * every instance and are touched along both paths.
 */
package io.unico.sdk.capture;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public class AspectRatioTextureView extends TextureView {

    /**
     * Zero for either this or ratioHeight means no ratio is set, and onMeasure then keeps the
     * parent's offered size unchanged.
     */
    private int ratioWidth = 0;

    private int ratioHeight = 0;

    // Bookkeeping counters, updated but never read for the result.
    private static int sequence = (1);

    private static int recentCounter = (0);

    private static int guardCounterA = (0);

    private static int guardCounterB = (1);

    // Key for decoding the encoded strings (placeholder values).
    private static int[] stringKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The one- and two-argument constructors both chain here, passing null attributes and style 0
     * where they have none.
     */
    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Zero is accepted for either side and makes onMeasure fall back to the full offered size;
     * only negative values are rejected.
     */
    public void setAspectRatio(int width, int height) {
        if (width >= 0) {
            int m7 = sequence + 103;
            recentCounter = m7 % 128;
            if (height >= 0) {
                this.ratioWidth = width;
                this.ratioHeight = height;
                // Without requestLayout the new ratio would only take effect when something else
                // triggered a layout, because onMeasure reads the fields only during measuring.
                requestLayout();
                int m16 = recentCounter + 17;
                sequence = m16 % 128;
                return;
            }
        }
        // Reached when either argument is negative; these twelve ints decode to the exception
        // text.
        int[] encoded = {582721212, 1272687359, -1347818502, 249379124, 608402579, 717789685, -162718409, -2005419394,
                1333400250, 123619888, -2003187409, 909674009};
        // Color.alpha(0) is 0, so length is 24, exactly the two chars per int that decodeString
        // produces for twelve ints, so the whole decoded array becomes the message.
        int length = Color.alpha(0) + 24;
        Object[] obj1 = new Object[1];
        decodeString(encoded, length, obj1);
        String decoded1 = ((String) obj1[0]).intern();
        throw new IllegalArgumentException(decoded1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first, and every path below then overrides its result with
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int ratioWidth = this.ratioWidth;
        if (ratioWidth != 0) {
            int counter = recentCounter;
            int m6 = counter + 21;
            sequence = m6 % 128;
            int ratioHeight = this.ratioHeight;
            if (ratioHeight != 0) {
                // Compares the offered width with the width the ratio would need at the full
                // offered height, using truncating integer division. Example with ratio 3:4
                // offered 1080x1920: 1920*3/4 is 1440, and 1080 < 1440, so height is derived from
                // width.
                if (width < height * ratioWidth / ratioHeight) {
                    counter += 77;
                    sequence = counter % 128;
                    // Which of the two following calls runs depends on whether recentCounter plus
                    // 77 is even, not on the sizes.
                    if (counter % 2 == 0) {
                        setMeasuredDimension(width, (width << ratioHeight) + ratioWidth);
                        return;
                    }
                    // Continuing the 3:4 example, the height is 4*1080/3 = 1440, so the view
                    // measures 1080x1440 and fits within the offered 1920.
                    setMeasuredDimension(width, ratioHeight * width / ratioWidth);
                    return;
                }
                // Width is derived from height instead. Example with ratio 3:4 offered 1080x1200:
                // 1200*3/4 is 900, not above 1080, so width becomes 3*1200/4 = 900, giving
                // 900x1200.
                setMeasuredDimension(ratioWidth * height / ratioHeight, height);
                return;
            }
        }
        // Reached when either ratio field is zero, which also keeps the divisions above from
        // dividing by zero.
        setMeasuredDimension(width, height);
    }

    // Decodes a string stored as pairs of ints with a 16-round block cipher.
    private static void decodeString(int[] values, int length, Object[] output) {
        try {
            // Holds the current left and right halves plus the index of the int pair being
            // processed, and is itself passed to the reflective helpers.
            FeistelState block = new FeistelState();
            char[] chunk = new char[4];
            // Each input int yields two chars; length later decides how many of them form the
            // string.
            char[] decoded = new char[values.length * 2];
            int[] key = stringKey;
            // Each key entry is replaced by the result of the static method j(int) from a class
            // returned by SessionState.loadClass; the Method is looked up once and cached under a
            // fixed id so later calls skip loadClass.
            if (key != null) {
                int count = key.length;
                int[] unmasked = new int[count];
                for (int i = 0; i < count; i++) {
                    int m5 = guardCounterB + 57;
                    guardCounterA = m5 % 128;
                    int entry = key[i];
                    int value;
                    try {
                        Object[] args = {entry};
                        Object method = SessionState.methodCache.get(-343374504);
                        if (method == null) {
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            method = ((Class) SessionState.loadClass(264
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 104,
                                    (char) (TextUtils.indexOf("", '0') + 1))).getMethod("j", int.class);
                            SessionState.methodCache.put(-343374504, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    unmasked[i] = value;
                }
                key = unmasked;
            }
            // This first pass over stringKey only supplies the length; roundKeys is filled by the
            // second, independent pass below. Indices 0 through 17 are read later, so at least
            // eighteen entries are needed, which stringKey has.
            int keyLength = key.length;
            int[] roundKeys = new int[keyLength];
            int[] sourceKey = stringKey;
            if (sourceKey != null) {
                int count = sourceKey.length;
                int[] unmasked = new int[count];
                for (int i = 0; i < count; i++) {
                    int entry = sourceKey[i];
                    int value;
                    try {
                        Object[] args = {entry};
                        Object method = SessionState.methodCache.get(-343374504);
                        if (method == null) {
                            float complexValue = TypedValue.complexToFloat(0);
                            method = ((Class) SessionState.loadClass((complexValue > 0.0F ? 1
                                    : complexValue == 0.0F ? 0 : -1) + 265,
                                    105 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (char) KeyEvent.normalizeMetaState(0))).getMethod("j", int.class);
                            SessionState.methodCache.put(-343374504, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    unmasked[i] = value;
                }
                sourceKey = unmasked;
            }
            System.arraycopy(sourceKey, 0, roundKeys, 0, keyLength);
            block.index = 0;
            // Each step reads values[index] and values[index + 1], so values must have an even
            // length. block.index is not changed in this method; block is handed to the reflective
            // f call after each pair.
            while (block.index < values.length) {
                int m12 = guardCounterA + 37;
                guardCounterB = m12 % 128;
                // Each int is split into its high and low 16 bits as chars, which are recombined
                // into the 32-bit left and right halves.
                chunk[0] = (char) (values[block.index] >> 16);
                chunk[1] = (char) values[block.index];
                chunk[2] = (char) (values[block.index + 1] >> 16);
                chunk[3] = (char) values[block.index + 1];
                block.left = (chunk[0] << 16) + chunk[1];
                block.right = (chunk[2] << 16) + chunk[3];
                FeistelState.prepareKeys(roundKeys);
                int round = 0;
                while (true) {
                    // After sixteen rounds the halves are swapped back, XORed with keys 16 and 17,
                    // and split into four chars.
                    if (round >= 16) {
                        int swap = block.left;
                        block.left = block.right;
                        block.right = swap;
                        block.right ^= roundKeys[16];
                        block.left ^= roundKeys[17];
                        chunk[0] = (char) (block.left >>> 16);
                        chunk[1] = (char) block.left;
                        chunk[2] = (char) (block.right >>> 16);
                        chunk[3] = (char) block.right;
                        FeistelState.prepareKeys(roundKeys);
                        // The pair starting at index i fills chars 2i through 2i+3, matching the
                        // two-chars-per-int size of decoded.
                        decoded[block.index * 2] = chunk[0];
                        decoded[block.index * 2 + 1] = chunk[1];
                        decoded[block.index * 2 + 2] = chunk[2];
                        decoded[block.index * 2 + 3] = chunk[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = block;
                            args[0] = block;
                            Object method = SessionState.methodCache.get(-463754138);
                            if (method == null) {
                                method = ((Class) SessionState.loadClass(102
                                        - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 91,
                                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                                        .getMethod("f", Object.class, Object.class);
                                SessionState.methodCache.put(-463754138, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Leaves the round loop so the outer loop can take the next pair.
                            break;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // One round: left is XORed with this round's key and mixed by roundFunction, g
                    // combines the mix into a new value, then the old right becomes left and the
                    // value becomes right.
                    block.left ^= roundKeys[round];
                    int mixed = FeistelState.roundFunction(block.left);
                    int value;
                    try {
                        Object[] args = new Object[4];
                        args[3] = block;
                        args[2] = block;
                        args[1] = mixed;
                        args[0] = block;
                        Object method = SessionState.methodCache.get(1199083433);
                        if (method == null) {
                            int classId = (ViewConfiguration.getScrollBarSize() >> 8) + 551;
                            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            method = ((Class) SessionState.loadClass(classId,
                                    (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 60,
                                    (char) (ViewConfiguration.getPressedStateDuration() >> 16)))
                                    .getMethod("g", Object.class, int.class, Object.class, Object.class);
                            SessionState.methodCache.put(1199083433, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    block.left = block.right;
                    block.right = value;
                    round++;
                    int m22 = guardCounterA + 21;
                    guardCounterB = m22 % 128;
                }
            }
            // Only the first length chars are kept, so length must not exceed decoded.length.
            output[0] = new String(decoded, 0, length);
        } catch (Throwable throwable) {
            // Any failure, including checked exceptions from reflection or rethrown causes, leaves
            // as an undeclared throw through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the compiler accepts
        // rethrowing a checked Throwable without a throws clause; the RuntimeException return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
