package br.com.brilerel.haven;

import LanleRex.ReflectiveBootstrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.unico.sdk.security.CharMixer;
import io.unico.sdk.security.ScanState;
import io.unico.sdk.security.StateStepper$1;

public class HavenHSE {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        int counter = HavenHSE.flowCounter;
        int next = counter + 57;
        flowState = next % 128;
        int parity = next % 2;
        int step = counter + 79;
        int state = step % 128;
        flowState = state;
        int stepParity = step % 2;
        int branch = branchState;
        int mixed = branch & ~0x6f | ~branch & 0x6f;
        int failFlag = 1;
        int carry = (branch & 0x6f) << 1;
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        branchCounter = sum % 128;
        if (sum % 2 != 0) {
            state += 17;
            HavenHSE.flowCounter = state % 128;
            int stateParity = state % 2;
            failFlag = 0;
        }
        Object copy = super.clone();
        if (failFlag != 0) {
            try {
                int fault = 57 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            int tail = HavenHSE.flowCounter + 77;
            flowState = tail % 128;
            int tailParity = tail % 2;
        }
        return copy;
    }

    public HavenHSE(Context context) {
        try {
            try {
                Object[] args = {context};
                Class target = (Class) ReflectiveBootstrap.resolveClass(10 - TextUtils.indexOf("", '0', 0, 0),
                        118 - TextUtils.lastIndexOf("", '0'),
                        (char) (TextUtils.getOffsetAfter("", 0) + 41287));
                int rotation = -16777215 - Color.rgb(0, 0, 0);
                int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 2;
                int offset = View.resolveSizeAndState(0, 0, 0) + 28536;
                Object[] result;
                Object[] resultRef = result = new Object[1];
                decodeString("", rotation, length, offset, true, result);
                target.getMethod(((String) resultRef[0]).intern(), Context.class).invoke(null, args);
                return;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Counters that only steer the opaque branches spread through the class.
    private static int decodeTick;
    private static int decodeTock = 1;
    private static int flowCounter;
    private static int decodeKey;
    private static int branchState;
    private static int branchCounter;
    private static int flowState;

    static {
        flowState = 1;
        initKey();
        branchState = 0;
        branchCounter = 1;
        int next = flowCounter + 17;
        flowState = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public int computeIntFromName(String name) {
        try {
            int branch = branchState;
            int shared = branch & 0x7b;
            int diff = (branch | 0x7b) & ~shared;
            int carry = -(-(shared << 1));
            int sum = (diff & carry) + (diff | carry);
            branchCounter = sum % 128;
            if (sum % 2 == 0) {
                int step = flowState + 41;
                flowCounter = step % 128;
                int stepParity = step % 2;
            }
            int next = flowState + 45;
            flowCounter = next % 128;
            int parity = next % 2;
            int intValue;
            try {
                Object[] args = {name};
                Class target = (Class) ReflectiveBootstrap.resolveClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 11,
                        119 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 41287));
                int rotation = 2 - ExpandableListView.getPackedPositionType(0L);
                int length = MotionEvent.axisFromString("") + 4;
                int offset = 27525 - (ViewConfiguration.getScrollBarSize() >> 8);
                Object[] result;
                Object[] resultRef = result = new Object[1];
                decodeString("", rotation, length, offset, false, result);
                intValue = (Integer) target.getMethod(((String) resultRef[0]).intern(), String.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int tailBranch = branchState;
            int tailShared = tailBranch & 0x75;
            int tailDiff = (tailBranch | 0x75) & ~tailShared;
            int tailCarry = tailShared << 1;
            int tailSum = (tailDiff ^ tailCarry) + ((tailDiff & tailCarry) << 1);
            branchCounter = tailSum % 128;
            if (tailSum % 2 != 0) {
                int step = flowCounter + 115;
                flowState = step % 128;
                int stepParity = step % 2;
            }
            return intValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int computeInt() {
        try {
            int counter = HavenHSE.flowCounter;
            int next = counter + 11;
            flowState = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                int branch = branchCounter;
                int shared = branch & 0x47;
                int doubled = (branch ^ 0x47 | shared) << 1;
                int negated = -((branch | 0x47) & ~shared);
                int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                branchState = sum % 128;
                if (sum % 2 != 0) {
                    counter += 7;
                    flowState = counter % 128;
                    int counterParity = counter % 2;
                }
            } else {
                int masked = branchCounter & 0x40;
                int combined = -(masked & ~masked) | (masked & masked) >>> 0;
                int shifted = combined / 1 >> combined;
                branchState = shifted % 667;
                if (shifted - 5 != 0) {
                    counter += 7;
                    flowState = counter % 128;
                    int counterParity = counter % 2;
                }
            }
            int intValue;
            try {
                Class target = (Class) ReflectiveBootstrap.resolveClass(ExpandableListView.getPackedPositionChild(0L) + 12,
                        ImageFormat.getBitsPerPixel(0) + 120,
                        (char) (41287 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)));
                int rotation = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1;
                int length = (byte) KeyEvent.getModifierMetaStateMask() + 3;
                int offset = 28536 - TextUtils.indexOf("", "");
                Object[] result;
                Object[] resultRef = result = new Object[1];
                decodeString("", rotation, length, offset, true, result);
                intValue = (Integer) target.getMethod(((String) resultRef[0]).intern(), null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int tailBranch = branchState;
            int tailShared = tailBranch & 0x2d;
            int tailMerged = tailBranch | 0x2d;
            int tailSum = (tailShared & tailMerged) + (tailMerged | tailShared);
            branchCounter = tailSum % 128;
            if (tailSum % 2 == 0) {
                int after = flowState + 115;
                HavenHSE.flowCounter = after % 128;
                int afterParity = after % 2;
            }
            return intValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int lookupInt(String key) {
        try {
            int next = flowCounter + 81;
            flowState = next % 128;
            int parity = next % 2;
            int branch = branchState + 32 - 0 - 1;
            branchCounter = branch % 128;
            int branchParity = branch % 2;
            int intValue;
            try {
                Object[] args = {key};
                int selector = 11 - View.MeasureSpec.makeMeasureSpec(0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                float complexToFloat = TypedValue.complexToFloat(0);
                Class target = (Class) ReflectiveBootstrap.resolveClass(selector,
                        119 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (char) (41287 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)));
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int rotation = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 1;
                int offset = 38490 + TextUtils.indexOf("", "");
                Object[] result;
                Object[] resultRef = result = new Object[1];
                decodeString("", rotation, length, offset, true, result);
                intValue = (Integer) target.getMethod(((String) resultRef[0]).intern(), String.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int tail = branchState + 120;
            int mixed = ~tail + ((tail & ~0) << 1);
            branchCounter = mixed % 128;
            if (mixed % 2 == 0) {
                int after = flowCounter + 99;
                flowState = after % 128;
                int afterParity = after % 2;
            }
            return intValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int lookupIntPair(String first, String second) {
        try {
            int next = flowCounter + 87;
            int state = next % 128;
            flowState = state;
            int parity = next % 2;
            int branch = branchCounter + 71;
            branchState = branch % 128;
            int branchParity = branch % 2;
            int oddMarker = 1;
            int intValue;
            if ((branchParity != 0 ? 1 : 0) != 1) {
                try {
                    Object[] args = new Object[2];
                    args[1] = second;
                    args[0] = first;
                    Class target = (Class) ReflectiveBootstrap.resolveClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 11,
                            118 - TextUtils.indexOf("", '0', 0, 0),
                            (char) (41287 - (ViewConfiguration.getKeyRepeatDelay() >> 16)));
                    int rotation = Color.argb(0, 0, 0, 0) + 1;
                    int length = TextUtils.getOffsetAfter("", 0) + 1;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int offset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 33420;
                    Object[] result;
                    Object[] resultRef = result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    intValue = (Integer) target.getMethod(((String) resultRef[0]).intern(), String.class, String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int tail = flowState + 97;
                flowCounter = tail % 128;
                int tailParity = tail % 2;
            } else {
                state += 125;
                flowCounter = state % 128;
                int stateParity = state % 2;
                try {
                    Object[] args = new Object[2];
                    args[1] = second;
                    args[0] = first;
                    Class target = (Class) ReflectiveBootstrap.resolveClass(KeyEvent.keyCodeFromString("") + 11,
                            118 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 41287));
                    int rotation = -ExpandableListView.getPackedPositionChild(0L);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int length = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                    int offset = 33421 - ExpandableListView.getPackedPositionGroup(0L);
                    Object[] result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    intValue = (Integer) target.getMethod(((String) result[0]).intern(), String.class, String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int nullLength = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int counter = branchCounter;
            int sum = ((counter ^ 0x67 | counter & 0x67) << 1) - (~counter & 0x67 | counter & ~0x67);
            branchState = sum % 128;
            int marker;
            if (sum % 2 != 0) {
                marker = 78;
            } else {
                int tail = flowState + 37;
                flowCounter = tail % 128;
                marker = (tail % 2 == 0 ? 0 : oddMarker) != 0 ? 64 : 15;
            }
            if (marker != 78) {
                return intValue;
            }
            try {
                int fault = 92 / 0;
                return intValue;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String lookupDefaultString() {
        try {
            int next = flowState + 99;
            int counter = next % 128;
            flowCounter = counter;
            int parity = next % 2;
            int branch = branchState;
            int shared = branch & 0x47;
            int negated = -(-(branch ^ 0x47 | shared));
            int sum = ((shared | negated) << 1) - (negated ^ shared);
            branchCounter = sum % 128;
            int marker;
            if (sum % 2 == 0) {
                marker = 59;
            } else {
                int step = counter + 25;
                flowState = step % 128;
                int stepParity = step % 2;
                int secondStep = counter + 39;
                flowState = secondStep % 128;
                marker = (secondStep % 2 == 0 ? 0 : 1) != 0 ? 39 : 9;
            }
            String value;
            if (marker != 39) {
                try {
                    int selector = View.MeasureSpec.getMode(0) + 11;
                    int nameOffset = 119 - (ViewConfiguration.getTapTimeout() >> 16);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class target = (Class) ReflectiveBootstrap.resolveClass(selector, nameOffset,
                            (char) (41288 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                    int rotation = View.combineMeasuredStates(0, 0) + 2;
                    int length = TextUtils.indexOf("", '0', 0) + 5;
                    int offset = 25078 - (ViewConfiguration.getTouchSlop() >> 8);
                    Object[] result;
                    Object[] resultRef = result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    value = (String) target.getMethod(((String) resultRef[0]).intern(), null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int fault = 3 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                try {
                    int selector = View.MeasureSpec.getMode(0) + 11;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long laterCpuTime = android.os.Process.getElapsedCpuTime();
                    Class target = (Class) ReflectiveBootstrap.resolveClass(selector,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 118,
                            (char) ((laterCpuTime < 0L ? -1 : laterCpuTime == 0L ? 0 : 1) + 41286));
                    int rotation = TextUtils.getOffsetBefore("", 0) + 2;
                    int length = Color.argb(0, 0, 0, 0) + 4;
                    int offset = 25078 - TextUtils.getOffsetBefore("", 0);
                    Object[] result;
                    Object[] resultRef = result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    value = (String) target.getMethod(((String) resultRef[0]).intern(), null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int tailBranch = branchState;
            int tailShared = tailBranch & 9;
            int tailSum = tailShared + (9 ^ tailBranch | tailShared);
            branchCounter = tailSum % 128;
            if ((tailSum % 2 == 0 ? 27 : 77) != 77) {
                try {
                    ((HavenHSE) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                int after = flowState + 93;
                flowCounter = after % 128;
                int afterParity = after % 2;
                return value;
            }
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String lookupString(String key) {
        try {
            int next = flowState + 69;
            int counter = flowCounter = next % 128;
            int parity = next % 2;
            int step = counter + 65;
            int state = step % 128;
            flowState = state;
            int marker;
            int tail;
            if ((step % 2 == 0 ? 23 : 31) != 31) {
                int branch = branchState;
                int merged = branch | 0x47;
                int quotient = merged / (-(-(branch & 0x47 & merged)) | 0xffffffff) - 1;
                branchCounter = quotient << 26224;
                if (quotient + 4 != 0) {
                    tail = state + 13;
                    flowCounter = tail % 128;
                    marker = (tail % 2 != 0 ? 0 : 1) != 0 ? 20 : 24;
                } else {
                    marker = 54;
                }
            } else {
                int branch = branchState;
                int shared = branch & 0x49;
                int sum = shared - ~-(-(branch ^ 0x49 | shared)) - 1;
                branchCounter = sum % 128;
                if (sum % 2 != 0) {
                    tail = state + 13;
                    flowCounter = tail % 128;
                    marker = (tail % 2 != 0 ? 0 : 1) != 0 ? 20 : 24;
                } else {
                    marker = 54;
                }
            }
            String value;
            if (marker != 20) {
                state += 97;
                flowCounter = state % 128;
                int stateParity = state % 2;
                try {
                    Object[] args = {key};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class target = (Class) ReflectiveBootstrap.resolveClass((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10,
                            KeyEvent.getDeadChar(0, 0) + 119, (char) (KeyEvent.keyCodeFromString("") + 41287));
                    float minVolume = AudioTrack.getMinVolume();
                    int rotation = 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int length = 1 - ExpandableListView.getPackedPositionType(0L);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int offset = 33421 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    Object[] result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    value = (String) target.getMethod(((String) result[0]).intern(), String.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    ((HavenHSE) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                try {
                    Object[] args = {key};
                    int selector = 10 - TextUtils.indexOf("", '0', 0, 0);
                    int nameOffset = TextUtils.indexOf("", '0', 0) + 120;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class target = (Class) ReflectiveBootstrap.resolveClass(selector, nameOffset,
                            (char) (41286 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)));
                    int rotation = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int length = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
                    int offset = 33421 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    Object[] result;
                    Object[] resultRef = result = new Object[1];
                    decodeString("", rotation, length, offset, false, result);
                    value = (String) target.getMethod(((String) resultRef[0]).intern(), String.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int branch = branchCounter;
            int mixed = branch & ~0x15 | ~branch & 0x15;
            int carry = (branch & 0x15) << 1;
            int sum = (mixed & carry) + (carry | mixed);
            branchState = sum % 128;
            int sumParity = sum % 2;
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String lookupName() {
        try {
            int next = flowCounter + 27;
            int state = flowState = next % 128;
            int parity = next % 2;
            int step = state + 115;
            flowCounter = step % 128;
            int stepParity = step % 2;
            int branch = branchCounter;
            int zero = 0;
            int sum = ((branch | 0x12) << 1) - (branch ^ 0x12) - 0 - 1;
            branchState = sum % 128;
            int sumParity = sum % 2;
            String value;
            try {
                Class target = (Class) ReflectiveBootstrap.resolveClass(11 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 119,
                        (char) (41286 - ExpandableListView.getPackedPositionChild(0L)));
                int rotation = 1 - View.getDefaultSize(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int length = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33421;
                Object[] result;
                Object[] resultRef = result = new Object[1];
                decodeString("", rotation, length, offset, false, result);
                value = (String) target.getMethod(((String) resultRef[0]).intern(), null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int tail = branchState + 62 - 1;
            branchCounter = tail % 128;
            int marker;
            if (tail % 2 == 0) {
                marker = 1;
            } else {
                int after = flowCounter + 13;
                flowState = after % 128;
                int afterParity = after % 2;
                marker = 0;
            }
            if (marker != 1) {
                int after = flowState + 117;
                flowCounter = after % 128;
                if ((after % 2 != 0 ? 21 : 90) != 90) {
                    try {
                        ((Object) null).hashCode();
                        return value;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return value;
            }
            try {
                int fault = 79 / 0;
            } catch (Throwable e) {
                throw e;
            }
            int last = flowState + 69;
            flowCounter = last % 128;
            if ((last % 2 != 0 ? 1 : zero) != 1) {
                return value;
            }
            try {
                ((Object) null).hashCode();
                return value;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated name: shifts each char by offset, mixes it with the key,
    // then optionally rotates left by rotation and reverses the result.
    private static void decodeString(String encoded, int rotation, int length, int offset, boolean reverse, Object[] out) {
        Object source = encoded;
        if ((encoded != null ? 97 : 88) == 97) {
            int next = decodeTock + 71;
            decodeTick = next % 128;
            int parity = next % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        ScanState state = new ScanState();
        char[] decoded = new char[length];
        state.index = 0;
        while ((state.index < length ? 1 : 0) != 0) {
            int next = decodeTick + 67;
            decodeTock = next % 128;
            int parity = next % 2;
            state.read = chars[state.index];
            decoded[state.index] = (char) (state.read + offset);
            int position = state.index;
            decoded[position] = CharMixer.mix(decoded[position], HavenHSE.decodeKey);
            StateStepper$1.next(state, state);
            int after = decodeTick + 5;
            decodeTock = after % 128;
            int afterParity = after % 2;
        }
        if ((rotation > 0 ? 1 : 0) != 0) {
            state.skip = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.skip, state.skip);
            System.arraycopy(copy, state.skip, decoded, 0, length - state.skip);
        }
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = decoded[length - state.index - 1];
                StateStepper$1.next(state, state);
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

    static void initKey() {
        decodeKey = 832451705;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
