/*
 * Wraps one SharedPreferences object whose class ReflectiveBootstrap.resolve supplies at runtime,
 * and reaches every preferences method by reflection under a name that decode rebuilds from an int
 * array. Constructors create the backing object. getString, putString, commit, getAll and clear
 * each resolve a class, decode a method name, invoke it on preferences and return the result as
 * is. The static counters are shared by every instance and are stepped by these calls; their
 * parity chooses between branches that feed decode the same word array. The static initializer
 * must run skip before any decode call, and all failures leave through rethrow with wrapped causes
 * unwrapped.
 */
package br.com.brilerel.haven;

import LanleRex.ReflectiveBootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.unico.sdk.security.concealStringInImage;
import io.unico.sdk.security.read;

import java.util.Map;

/**
 * Each instance holds one context and one preferences object; every other field is static, so
 * counter updates from any instance affect branch choices in all of them.
 */
public class HavenStorage {
    /**
     * Written only by decode, as tempState plus an offset reduced mod 128.
     */
    private static int keyState;
    /**
     * Starts at 1 and is not assigned anywhere in this class, so decode's offsets from it give
     * fixed values, for example (1 + 75) % 128 = 76.
     */
    private static int tempState = 1;
    /**
     * readCount, scratch, flags and mixState are counters kept in 0..127 by % 128; the public
     * methods read them, step them and use their parity to pick branches.
     */
    private static int readCount;
    /**
     * Eighteen key words set by skip and read by decode: words 0 to 15 feed the rounds and words
     * 16 and 17 the final XORs; it is null until skip runs.
     */
    private static int[] keyTable;
    private static int scratch;
    private static int flags;
    private static int mixState;
    Context context;
    /**
     * Assigned once in a constructor and used as the receiver of every reflective call.
     */
    SharedPreferences preferences;

    static {
        // Overwritten a few steps later by readCount + 49.
        mixState = 1;
        // Must come before anything that calls decode, because decode copies keyTable.
        skip();
        scratch = 0;
        flags = 1;
        // With readCount still 0, i = 49, so mixState becomes 49 and, since 49 is odd, the check
        // below is false and class setup completes.
        int i = readCount + 49;
        mixState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        int i = mixState;
        // Starting from mixState 49, i1 = 142 gives readCount 14, then i3 = 156 gives readCount
        // 28, which is even, so the else branch runs.
        int i1 = i + 93;
        readCount = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 107;
        readCount = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = flags;
            int i5 = ((i4 | 0x4f) >> 1) % (i4 & 0x4f);
            scratch = i5 % 32110;
            int i6 = i5 + 4;
        } else {
            int i4 = flags;
            // (a | b) * 2 - (a ^ b) equals a + b, so i5 is flags + 0x4d; with flags 1 this is 78
            // and scratch becomes 78.
            int i5 = ((i4 | 0x4d) << 1) - (i4 ^ 0x4d);
            scratch = i5 % 128;
            int i6 = i5 % 2;
        }
        // The result of Object.clone is returned unchanged on the paths that return; the static
        // counters are not part of any copy.
        Object o = super.clone();
        int i4 = flags;
        // ~-(-(a | b)) is -(a | b) - 1, so the expression reduces to (a & b) + (a | b), that is
        // flags + 0x65.
        int i5 = (i4 & 0x65) - ~-(-(i4 | 0x65)) - 1;
        scratch = i5 % 128;
        int i6;
        if (i5 % 2 != 0) {
            int i7 = readCount + 1;
            mixState = i7 % 128;
            int i8 = i7 % 2;
            i6 = 0;
        } else {
            int i7 = mixState + 11;
            readCount = i7 % 128;
            int i8 = i7 % 2;
            i6 = 1;
        }
        if (i6 != 1) {
            try {
                int i7 = 72 / 0;
            } catch (Throwable e) {
                throw e;
            }
            int i7 = mixState + 45;
            readCount = i7 % 128;
            if ((i7 % 2 != 0 ? 74 : 24) != 74) {
                return o;
            }
            try {
                ((Object) null).hashCode();
                return o;
            } catch (Throwable e) {
                throw e;
            }
        }
        return o;
    }

    /**
     * Builds the backing preferences by resolving a class and calling its (Context, String)
     * constructor with this context and name.
     */
    public HavenStorage(Context context, String name) {
        try {
            this.context = context;
            SharedPreferences preferences;
            try {
                Object[] os = new Object[2];
                // Array order must match the constructor's parameter order, context first and name
                // second.
                os[1] = name;
                os[0] = context;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // resolve returns a Class that must declare a (Context, String) constructor, and
                // the new instance must be a SharedPreferences or the cast throws
                // ClassCastException.
                preferences = (SharedPreferences) ((Class) ReflectiveBootstrap.resolve((packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1) + 18,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 276,
                        (char) (ViewConfiguration.getEdgeSlop() >> 16)))
                        .getDeclaredConstructor(Context.class, String.class).newInstance(os);
            } catch (Throwable e) {
                // Reflection wraps a constructor's own exception as the cause, so the cause is
                // thrown in its place; any throwable without a cause is thrown unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.preferences = preferences;
        } catch (Throwable thrown) {
            // rethrow throws the original throwable, including checked ones, without declaring
            // them in this signature.
            throw rethrow(thrown);
        }
    }

    /**
     * Same steps as the two-argument constructor, but resolves a class with a (Context)
     * constructor and passes only the context.
     */
    public HavenStorage(Context context) {
        try {
            this.context = context;
            SharedPreferences preferences;
            try {
                Object[] os = {context};
                int i = 17 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                int i1 = 277 - Gravity.getAbsoluteGravity(0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                preferences = (SharedPreferences) ((Class) ReflectiveBootstrap.resolve(i, i1,
                        (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))))
                        .getDeclaredConstructor(Context.class).newInstance(os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.preferences = preferences;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public HavenStorage getStorageWithName(String name) {
        // The new instance shares this context but gets its own preferences for name; this
        // object's preferences stay untouched.
        HavenStorage storage = new HavenStorage(context, name);
        int counter = HavenStorage.readCount;
        // Only counter arithmetic follows; the returned storage does not depend on it.
        int i = counter + 41;
        mixState = i % 128;
        int i1;
        l1: {
            if ((i % 2 == 0 ? 24 : 63) != 63) {
                int i2 = scratch;
                int i3 = i2 | 0x5b;
                int i4 = -(-(i2 & 0x5b & i3));
                int i5 = (i3 ^ i4) >>> (i4 | i3);
                flags = i5 + 20188;
                if (i5 % 5 == 0) {
                    i1 = 77;
                    break l1;
                }
            } else {
                int i2 = scratch;
                int i3 = i2 & 0x1d;
                int i4 = -(-(i2 ^ 0x1d | i3));
                // i3 is a subset of i4, which equals scratch | 0x1d, so i5 is scratch + 29; with
                // scratch 78 that is 107, odd, so control falls to the counter step and i1 becomes
                // 82.
                int i5 = (i3 & i4) + (i4 | i3);
                flags = i5 % 128;
                if (i5 % 2 == 0) {
                    i1 = 77;
                    break l1;
                }
            }
            counter += 3;
            mixState = counter % 128;
            int i2 = counter % 2;
            i1 = 82;
        }
        if (i1 != 82) {
            try {
                ((HavenStorage) null).superHashCode();
                return storage;
            } catch (Throwable e) {
                throw e;
            }
        }
        return storage;
    }

    public String getString(String key, String defaultString) {
        try {
            int i = readCount + 7;
            int i1 = i % 128;
            mixState = i1;
            int i2 = i % 2;
            int i3 = flags;
            // (a ^ 1) + ((a & 1) << 1) equals a + 1, so scratch becomes flags + 1 reduced mod 128.
            int i4 = (i3 ^ 1) + ((i3 & 1) << 1);
            scratch = i4 % 128;
            int i5;
            if (i4 % 2 != 0) {
                int i6 = i1 + 19;
                readCount = i6 % 128;
                // Value 90 is the only one that selects the else branch below; 70, 50 and 25 all
                // take the first branch.
                i5 = i6 % 2 != 0 ? 70 : 90;
            } else {
                int i6 = i1 + 29;
                readCount = i6 % 128;
                i5 = i6 % 2 != 0 ? 50 : 25;
            }
            String s2;
            if (i5 != 90) {
                SharedPreferences preferences = this.preferences;
                i1 += 71;
                readCount = i1 % 128;
                int i6 = i1 % 2;
                try {
                    Object[] os = new Object[2];
                    os[1] = defaultString;
                    os[0] = key;
                    // The resolved class supplies the method looked up below; the preferences
                    // object is passed as its receiver.
                    Class c = (Class) ReflectiveBootstrap.resolve(16 - android.os.Process.getGidForName(""),
                            277 - TextUtils.indexOf("", "", 0), (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1));
                    // Six words decode into 12 chars; getMode(0) is 0, so i7 is 9 and decode keeps
                    // the first 9.
                    int[] is = {567647572, 231097236, -1067487062, -304943891, -1323088804, 173759037};
                    int i7 = View.MeasureSpec.getMode(0) + 9;
                    Object[] os1 = new Object[1];
                    decode(is, i7, os1);
                    // The decoded name must match a public method taking two Strings; key and
                    // defaultString are passed in that order and the result is cast to String.
                    s2 = (String) c.getMethod(((String) os1[0]).intern(), String.class, String.class)
                            .invoke(preferences, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                SharedPreferences preferences = this.preferences;
                try {
                    Object[] os = new Object[2];
                    os[1] = defaultString;
                    os[0] = key;
                    int i6 = (ViewConfiguration.getPressedStateDuration() >> 16) + 17;
                    int i7 = 277 - KeyEvent.keyCodeFromString("");
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class c = (Class) ReflectiveBootstrap.resolve(i6, i7,
                            (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                    // Same word array as the first branch, and Color.alpha(0) is 0, so i8 is also
                    // 9 and both branches look up the same name.
                    int[] is = {567647572, 231097236, -1067487062, -304943891, -1323088804, 173759037};
                    int i8 = 9 - Color.alpha(0);
                    Object[] os1 = new Object[1];
                    decode(is, i8, os1);
                    s2 = (String) c.getMethod(((String) os1[0]).intern(), String.class, String.class)
                            .invoke(preferences, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i6 = scratch;
            int i7 = i6 & 0x6b;
            // i7 plus (scratch | 0x6b) equals scratch + 0x6b, so flags becomes scratch + 107
            // reduced mod 128.
            int i8 = i7 + (i6 ^ 0x6b | i7);
            flags = i8 % 128;
            if (i8 % 2 == 0) {
                int i9 = readCount + 65;
                mixState = i9 % 128;
                int i10 = i9 % 2;
            }
            return s2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a two-String method on preferences, invokes it with key and value, and returns the
     * Editor it yields without calling anything on that Editor.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        try {
            int i = HavenStorage.readCount + 123;
            mixState = i % 128;
            int i1 = i % 2;
            int i2 = flags;
            int i3 = i2 ^ 0x27;
            int i4 = (i2 & 0x27) << 1;
            // i3 and i4 split flags + 0x27 into its XOR and carry parts, and the sum rebuilds it,
            // so i5 is flags + 39.
            int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
            scratch = i5 % 128;
            // An odd i5 gives 77 and takes the first branch; an even one takes the else branch.
            int i6 = i5 % 2 != 0 ? 77 : 45;
            int i7 = 0;
            SharedPreferences.Editor editor;
            if (i6 != 45) {
                SharedPreferences preferences = this.preferences;
                try {
                    Object[] os = new Object[2];
                    os[1] = value;
                    os[0] = key;
                    Class c = (Class) ReflectiveBootstrap.resolve((ViewConfiguration.getPressedStateDuration() >> 16) + 17,
                            277 - KeyEvent.keyCodeFromString(""), (char) (ViewConfiguration.getTapTimeout() >> 16));
                    int[] is = {-540877050, 50120087, -1067487062, -304943891, -1323088804, 173759037};
                    // Color.argb(0, 0, 0, 0) is 0, so i8 is 9 and decode keeps the first 9 of 12
                    // chars.
                    int i8 = 9 - Color.argb(0, 0, 0, 0);
                    Object[] os1 = new Object[1];
                    decode(is, i8, os1);
                    // The decoded name must name a public method with two String parameters whose
                    // result can be cast to SharedPreferences.Editor.
                    editor = (SharedPreferences.Editor) c.getMethod(((String) os1[0]).intern(), String.class,
                            String.class).invoke(preferences, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int i8 = 53 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                SharedPreferences preferences = this.preferences;
                try {
                    Object[] os = new Object[2];
                    os[1] = value;
                    os[0] = key;
                    Class c = (Class) ReflectiveBootstrap.resolve(TextUtils.indexOf("", "", 0) + 17, Color.green(0) + 277,
                            (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                    int[] is = {-540877050, 50120087, -1067487062, -304943891, -1323088804, 173759037};
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int i8 = 8 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    Object[] os1 = new Object[1];
                    decode(is, i8, os1);
                    editor = (SharedPreferences.Editor) c.getMethod(((String) os1[0]).intern(), String.class,
                            String.class).invoke(preferences, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i8 = flags;
            int i9 = i8 & 0x27;
            int i10 = i8 ^ 0x27 | i9;
            // i9 is flags & 0x27 and i10 is flags | 0x27, so i11 is their sum, flags + 39.
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            scratch = i11 % 128;
            int i12 = i11 % 2;
            int counter = HavenStorage.readCount;
            if (i12 != 0) {
                counter += 117;
                mixState = counter % 128;
                int i13 = counter % 2;
            } else {
                counter += 81;
                mixState = counter % 128;
                if (counter % 2 != 0) {
                    i7 = 1;
                }
            }
            if (i7 != 1) {
                try {
                    ((HavenStorage) null).superHashCode();
                    return editor;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i13 = HavenStorage.readCount + 109;
            mixState = i13 % 128;
            int i14 = i13 % 2;
            return editor;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Invokes a parameterless method, named by decode, on preferences and returns its Boolean
     * result unboxed.
     */
    public boolean commit() {
        try {
            int i = mixState + 59;
            // The chained assignment stores (mixState + 59) % 128 in readCount and reuses it as i1
            // for the next step.
            int i1 = readCount = i % 128;
            int i2 = i % 2;
            int i3 = i1 + 103;
            mixState = i3 % 128;
            int i4 = i3 % 2;
            int i5 = scratch;
            // (a & b) + (a | b) equals a + b, so flags becomes scratch + 65 reduced mod 128.
            int i6 = (i5 & 0x41) + (i5 | 0x41);
            flags = i6 % 128;
            int i7 = i6 % 2;
            SharedPreferences preferences = this.preferences;
            boolean booleanValue;
            try {
                Class c = (Class) ReflectiveBootstrap.resolve(16 - TextUtils.indexOf("", '0', 0), 277 - View.getDefaultSize(0, 0),
                        (char) Color.alpha(0));
                int[] is = {-224121385, -766204544, -978292424, 1921793578};
                int i8 = KeyEvent.getDeadChar(0, 0) + 6;
                Object[] os = new Object[1];
                decode(is, i8, os);
                // A null parameter-type list means a method with no parameters and a null argument
                // list means no arguments; a null return would throw NullPointerException when
                // unboxed.
                booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(preferences, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i8 = mixState + 111;
            readCount = i8 % 128;
            int i9 = i8 % 2;
            int i10 = scratch;
            int i11 = (i10 ^ 0x77 | i10 & 0x77) << 1;
            int i12 = -(~i10 & 0x77 | i10 & ~0x77);
            // i11 is 2 * (scratch | 0x77) and i12 is -(scratch ^ 0x77), so i13 is their sum,
            // scratch + 119.
            int i13 = (i11 ^ i12) + ((i12 & i11) << 1);
            flags = i13 % 128;
            if ((i13 % 2 == 0 ? 1 : 0) != 1) {
                return booleanValue;
            }
            try {
                int i14 = 40 / 0;
                return booleanValue;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the Map from a parameterless method on preferences, raw and unchanged.
     */
    public Map<String, ?> getAll() {
        try {
            int i = scratch;
            int i1 = (i ^ 9 | i & 9) << 1;
            int i2 = -(~i & 9 | i & ~9);
            // i1 is 2 * (scratch | 9) and i2 is -(scratch ^ 9); adding them gives scratch + 9, and
            // an even sum selects the else branch.
            int i3 = (i1 & i2) + (i2 | i1);
            flags = i3 % 128;
            int i4;
            if (i3 % 2 == 0) {
                int i5 = readCount + 67;
                mixState = i5 % 128;
                int i6 = i5 % 2;
                i4 = 0;
            } else {
                i4 = 1;
            }
            Map map;
            if (i4 != 0) {
                SharedPreferences preferences = this.preferences;
                int i5 = readCount + 3;
                mixState = i5 % 128;
                int i6 = i5 % 2;
                try {
                    Class c = (Class) ReflectiveBootstrap.resolve(-16777199 - Color.rgb(0, 0, 0),
                            277 - ExpandableListView.getPackedPositionType(0L),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16));
                    // Four words decode into 8 chars, of which the first 6 are kept, since
                    // makeMeasureSpec(0, 0) is 0.
                    int[] is = {-431565367, 1505285285, 1444976602, 524870935};
                    int i7 = View.MeasureSpec.makeMeasureSpec(0, 0) + 6;
                    Object[] os = new Object[1];
                    decode(is, i7, os);
                    map = (Map) c.getMethod(((String) os[0]).intern(), null).invoke(preferences, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                SharedPreferences preferences = this.preferences;
                int i5 = readCount + 41;
                mixState = i5 % 128;
                int i6 = i5 % 2;
                try {
                    Class c = (Class) ReflectiveBootstrap.resolve(16 - TextUtils.indexOf("", '0'),
                            277 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (ViewConfiguration.getTouchSlop() >> 8));
                    int[] is = {-431565367, 1505285285, 1444976602, 524870935};
                    // Color.green(0) is 0, so this branch also keeps 6 chars of the same word
                    // array.
                    int i7 = Color.green(0) + 6;
                    Object[] os = new Object[1];
                    decode(is, i7, os);
                    map = (Map) c.getMethod(((String) os[0]).intern(), null).invoke(preferences, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i5 = scratch;
            // The expression reduces to 2 * (scratch | 0x47) - (scratch ^ 0x47), which is scratch
            // + 71.
            int i6 = ((i5 ^ 0x47 | i5 & 0x47) << 1) - ~-(~i5 & 0x47 | i5 & ~0x47) - 1;
            flags = i6 % 128;
            int i7 = i6 % 2;
            return map;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a parameterless method on preferences by a decoded name and returns the Editor it
     * yields to the caller.
     */
    public SharedPreferences.Editor clear() {
        try {
            int i = scratch;
            int i1 = 1;
            // (a | b) * 2 - (a ^ b) equals a + b, so flags becomes scratch + 69 reduced mod 128.
            int i2 = ((i | 0x45) << 1) - (i ^ 0x45);
            flags = i2 % 128;
            int i3 = i2 % 2;
            SharedPreferences preferences = this.preferences;
            int i4 = readCount + 113;
            mixState = i4 % 128;
            int i5 = i4 % 2;
            SharedPreferences.Editor editor;
            try {
                int i6 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 17;
                float minVolume = AudioTrack.getMinVolume();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class c = (Class) ReflectiveBootstrap.resolve(i6, 277 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
                int[] is = {110834211, 434770014, -209214686, -1152379017};
                int i7 = (ViewConfiguration.getTouchSlop() >> 8) + 5;
                Object[] os = new Object[1];
                decode(is, i7, os);
                // The invoked method must return something castable to SharedPreferences.Editor,
                // or the cast throws ClassCastException.
                editor = (SharedPreferences.Editor) c.getMethod(((String) os[0]).intern(), null)
                        .invoke(preferences, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i6 = readCount + 83;
            int i7 = i6 % 128;
            mixState = i7;
            l1: {
                if ((i6 % 2 == 0 ? 0 : 1) != 1) {
                    // Multiplying by 0 makes i8 exactly 1, so i8 + 3 is never 0 on this path.
                    int i8 = ((scratch >> 90) * 0 >> 0) + 1;
                    // Java uses only the low five bits of an int shift count, so this is a shift
                    // by 14 and flags becomes 16384.
                    flags = i8 << 27118;
                    if (i8 + 3 == 0) {
                        break l1;
                    }
                } else {
                    // The extra terms cancel to scratch + 13.
                    int i8 = scratch + 15 - 1 - 0 - 1;
                    flags = i8 % 128;
                    if (i8 % 2 == 0) {
                        break l1;
                    }
                }
                i7 += 95;
                readCount = i7 % 128;
                int i8 = i7 % 2;
                i1 = 0;
            }
            if (i1 != 0) {
                try {
                    ((HavenStorage) null).superHashCode();
                    return editor;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return editor;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decrypts a packed string (two ints per 4-char block) with the key table; result goes to os[0].
    private static void decode(int[] is, int i, Object[] os) {
        // block carries the current word index and the two 32-bit halves (left and read) through
        // the rounds.
        read block = new read();
        char[] cs = new char[4];
        // Two chars per input word, so a six-word input gives a 12-char buffer.
        char[] cs1 = new char[is.length * 2];
        int[] is1 = keyTable;
        if (is1 != null) {
            // With tempState at 1, i1 is 76 and keyState 76; both branches allocate a same-length
            // array.
            int i1 = tempState + 75;
            keyState = i1 % 128;
            int length;
            int[] is2;
            if (i1 % 2 != 0) {
                length = is1.length;
                is2 = new int[length];
            } else {
                length = is1.length;
                is2 = new int[length];
            }
            int i2 = 0;
            while ((i2 < length ? 8 : 11) != 11) {
                // With tempState at 1, i3 is 40, which is even, so the increment path below runs
                // and each key word is mapped through HavenRiskAnalysis.n into the copy.
                int i3 = tempState + 39;
                keyState = i3 % 128;
                if ((i3 % 2 != 0 ? 0 : 1) != 1) {
                    is2[i2] = io.unico.sdk.security.HavenRiskAnalysis.n(is1[i2]);
                    i2 *= 0;
                    continue;
                }
                is2[i2] = io.unico.sdk.security.HavenRiskAnalysis.n(is1[i2]);
                i2++;
            }
            // From here is1 is the transformed copy; keyTable itself is never written by decode.
            is1 = is2;
        }
        int length = is1.length;
        int[] is2 = new int[length];
        // A second transformed copy of keyTable is built here, and its first is1.length words
        // become the working key is2.
        int[] is3 = keyTable;
        if ((is3 != null ? 0 : 1) == 0) {
            int length1 = is3.length;
            int[] is4 = new int[length1];
            for (int i1 = 0; i1 < length1; i1++) {
                int i2 = tempState + 17;
                keyState = i2 % 128;
                int i3 = i2 % 2;
                is4[i1] = io.unico.sdk.security.HavenRiskAnalysis.n(is3[i1]);
            }
            is3 = is4;
        }
        System.arraycopy(is3, 0, is2, 0, length);
        block.index = 0;
        while ((block.index < is.length ? 21 : 24) != 24) {
            // Each word is split into its high and low 16-bit chars, for example 0x00010002 gives
            // 1 and 2.
            cs[0] = (char) (is[block.index] >> 16);
            cs[1] = (char) is[block.index];
            cs[2] = (char) (is[block.index + 1] >> 16);
            cs[3] = (char) is[block.index + 1];
            // Since char values are unsigned, (high << 16) + low rebuilds the original bits, so 1
            // and 2 give back 65538.
            block.left = (cs[0] << 16) + cs[1];
            block.read = (cs[2] << 16) + cs[3];
            // Called with the working key before each block and again after it.
            read.skip(is2);
            int i1 = tempState + 123;
            keyState = i1 % 128;
            int i2 = i1 % 2;
            // Sixteen rounds: left takes the next key word, k is computed from it through
            // read.read and concealStringInImage.k, then the halves move so that left takes the
            // old right and right takes k.
            for (int i3 = 0; i3 < 16; i3++) {
                block.left ^= is2[i3];
                int k = concealStringInImage.k(block, read.read(block.left), block, block);
                block.left = block.read;
                block.read = k;
            }
            // Swaps the halves back to undo the last round's exchange before the two final key
            // words are applied.
            int i3 = block.left;
            block.left = block.read;
            block.read = i3;
            // Key word 16 goes into the right half and word 17 into the left, so is2 needs at
            // least 18 entries.
            block.read ^= is2[16];
            block.left ^= is2[17];
            int i4 = block.left;
            int rightHalf = block.read;
            // The output halves are split back into four chars, high part first.
            cs[0] = (char) (block.left >>> 16);
            cs[1] = (char) block.left;
            cs[2] = (char) (block.read >>> 16);
            cs[3] = (char) block.read;
            read.skip(is2);
            // The block at word index k fills chars 2k to 2k + 3, so two words yield four chars.
            cs1[block.index * 2] = cs[0];
            cs1[block.index * 2 + 1] = cs[1];
            cs1[block.index * 2 + 2] = cs[2];
            cs1[block.index * 2 + 3] = cs[3];
            // Nothing in this method changes block.index after it is set to 0, so the loop moves
            // forward only through calls made with block.
            io.unico.sdk.security.HavenSteganography.m(block, block);
        }
        // Keeps the first i chars; i larger than the buffer length would make the String
        // constructor throw IndexOutOfBoundsException.
        os[0] = new String(cs1, 0, i);
    }

    /**
     * Replaces keyTable with a new 18-word array each time it runs; decode works on transformed
     * copies, so these words stay as set here.
     */
    static void skip() {
        keyTable = new int[]{1506998189, -709674184, 1319784132, -874380079, 1217388393, 219627025, -47346564, -1756034880,
                -290655455, 859132727, 325984030, -1769873552, -1095863804, -1286430849, 751639220, -207204716,
                -134215883, 1737901244};
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged; the RuntimeException
     * return type lets callers write throw rethrow(e), although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The class does not override hashCode, so this returns Object's identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
