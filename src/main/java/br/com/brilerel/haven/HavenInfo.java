/*
 * Runs device and app integrity checks and reports each result through a pair of callback methods.
 * Each boolean query, such as isDeviceRooted, isFridaCheck, isSimulator, possibleHookCheck,
 * debuggerDetected, isSigned or isAppFromPlayStore, gets its answer the same way: it loads a class
 * with ReflectiveBootstrap.invokeBuilderMethod, decodes a method name with decryptString, and
 * reflectively invokes that public static method, passing the stored Context in some cases. The
 * callback methods, such as rootCheck and hookCheck, call one of these queries and then the
 * matching interface method. Most methods also update the static counters read, skip, stateA and
 * stateB, which every instance shares; their parity picks which of two branch shapes runs.
 * decryptString needs xorKey, which the static initializer sets before any instance can exist.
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
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.unico.sdk.security.NativeByteCodec;

import java.util.HashMap;

@SuppressWarnings({"UnusedAssignment", "JavaReflectionInvocation", "unused", "ThrowableNotThrown", "UnnecessarySemicolon"})
public class HavenInfo {
    // Counters driving the obfuscated branch predicates.
    private static int cursor = 1;
    // Set once by skip() during class initialization. decryptString XORs it with a fixed 64-bit
    // constant to get the value it combines with each decoded character, so no decryptString call
    // can safely happen before the static initializer runs.
    private static long xorKey;
    // Never assigned in this class, so it stays at its default of 0. In decryptString, offset + 27
    // is therefore 27, which is odd, so the loop there always takes the XOR branch and never the
    // modulo branch.
    private static int offset;
    // read and skip are written in turn, each as the other plus an odd constant, modulo 128.
    // Because Java's % keeps the sign of the left operand, a negative sum would give a value
    // between -127 and 0 rather than a wrapped positive one.
    private static int read;
    // stateA and stateB feed each other the same way: one is computed from the other through bit
    // arithmetic, then reduced modulo 128, and its parity picks a branch.
    private static int stateA;
    private static int skip;
    private static int stateB;
    // Set by the constructor and never changed. The reflective queries that take a Context
    // parameter all pass this reference. It is not checked for null, so a null Context goes
    // straight to the invoked method.
    Context context;

    static {
        // skip has to be assigned before the counter step at the end of this block. That step
        // reads read, which is still 0, so i is 71 and skip becomes 71 % 128 = 71.
        skip = 1;
        // Sets xorKey. It runs here, during class initialization, so decryptString never sees the
        // key before it has been assigned.
        skip();
        stateA = 0;
        stateB = 1;
        // With read at its default 0, i is 71. skip ends this block at 71, stateA at 0 and stateB
        // at 1; these are the starting values every later counter step builds on.
        int i = read + 71;
        skip = i % 128;
        int i1 = i % 2;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // read becomes (skip + 41) % 128. Right after class initialization, skip is 71, so i is
        // 112 and read is 112.
        int i = skip + 41;
        int i1 = i % 128;
        read = i1;
        int i2 = i % 2;
        int i3 = stateA;
        int i4 = i3 & 0x1f;
        int i5 = (i3 | 0x1f) & ~i4;
        int i6 = i4 << 1;
        // (x | 0x1f) & ~(x & 0x1f) equals x ^ 0x1f, and (a & b) + (a | b) equals a + b. So i7 is
        // (x ^ 0x1f) + ((x & 0x1f) << 1), which is x + 31. For example, with stateA 0, i7 is 31,
        // stateB becomes 31, and the odd branch runs.
        int i7 = (i5 & i6) + (i5 | i6);
        stateB = i7 % 128;
        // On an odd sum, skip is advanced from i1 rather than from its own previous value. For
        // example, i1 of 112 gives 131, and skip becomes 3.
        if (i7 % 2 != 0) {
            i1 += 19;
            skip = i1 % 128;
            int i8 = i1 % 2;
        }
        Object o = super.clone();
        int i8 = stateA;
        // (x ^ 0x74) + ((x & 0x74) << 1) is x + 116, the usual split of an addition into
        // carry-free bits plus carries.
        int i9 = (i8 ^ 0x74) + ((i8 & 0x74) << 1);
        // (i9 | 0xffffffff) is -1, and -1 << 1 is -2. Subtracting ~i9, which is -i9 - 1, gives i9
        // - 1. Together with the line above, stateB becomes (stateA + 115) % 128.
        int i10 = ((i9 | 0xffffffff) << 1) - ~i9;
        stateB = i10 % 128;
        int i11 = i10 % 2;
        return o;
    }


    // Only stores the Context. All the checks read this field later, so whatever Context is given
    // here decides what the reflective calls receive.
    public HavenInfo(Context context) {
        this.context = context;
    }


    // Calls isDeviceRooted and then havenRootCheck.isRooted() when it returns true, or
    // havenRootCheck.notRooted() when it returns false. The parity of stateB + 41 decides which of
    // two code shapes evaluates the query. The counter steps after each callback only move the
    // static state and do not change which callback was chosen.
    public void rootCheck(HavenRootCheck havenRootCheck) {
        // stateB + 42 - 1 is stateB + 41. Right after class initialization stateB is 1, so i is 42
        // and i1 is 0, which sends control to the else branch.
        int i = stateB + 42 - 1;
        stateA = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        int i3;
        if (i1 != 0) {
            i3 = 1;
        } else {
            int i4 = skip + 117;
            read = i4 % 128;
            int i5 = i4 % 2;
            i3 = 0;
        }
        // Breaking out of l2 lands on the notRooted call. Breaking out of l1 skips that call and
        // goes straight to the final counter step, so the two callbacks never both run on one
        // path.
        l1: {
            l2: {
                // The 1 and 0 stored in i3 only record which parity was seen. They carry no
                // meaning beyond choosing between the two shapes below.
                if (i3 != 0) {
                    boolean deviceRooted = isDeviceRooted();
                    try {
                        int i4 = 64 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    int i4;
                    // i4 = 0 means rooted. 1 means not rooted, which breaks to the notRooted call.
                    if (deviceRooted) {
                        i4 = 0;
                    } else {
                        int i5 = skip + 7;
                        read = i5 % 128;
                        int i6 = i5 % 2;
                        i4 = 1;
                    }
                    if (i4 == 1) {
                        break l2;
                    }
                } else if ((isDeviceRooted() ? 1 : 0) == 0) {
                    break l2;
                }
                // stateA + 109 and skip + 113 are checked for parity in turn. i2 becomes 1 only
                // when the first is odd and the second is even, and it picks which of the two
                // isRooted call sites runs.
                int i4 = stateA + 109;
                stateB = i4 % 128;
                if (i4 % 2 != 0) {
                    int i5 = skip + 113;
                    read = i5 % 128;
                    if ((i5 % 2 != 0 ? 1 : 0) == 0) {
                        i2 = 1;
                    }
                }
                if (i2 != 0) {
                    havenRootCheck.isRooted();
                    break l1;
                }
                havenRootCheck.isRooted();
                try {
                    int length = ((Object[]) null).length;
                    break l1;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Reached only through a break from l2, which happens only when isDeviceRooted
            // returned false.
            havenRootCheck.notRooted();
            int i4 = read + 85;
            // The chained assignment stores the new skip value and also keeps it in i5, so the
            // next step (i5 + 87) builds on the updated skip rather than re-reading the field.
            int i5 = skip = i4 % 128;
            int i6 = i4 % 2;
            int i7 = i5 + 87;
            int i8 = i7 % 128;
            read = i8;
            if ((i7 % 2 != 0 ? 0 : 1) != 0) {
                int i9 = stateB;
                // (x ^ 0x5a) + ((x & 0x5a) << 1) is x + 90. On the next line, ~y + (y << 1) is y -
                // 1. So stateA becomes (stateB + 89) % 128 before its parity is tested.
                int i10 = (i9 ^ 0x5a) + ((i9 & 0x5a) << 1);
                int i11 = ~i10 + ((i10 & ~0) << 1);
                stateA = i11 % 128;
                if (i11 % 2 == 0) {
                    i8 += 125;
                } else {
                    i8 += 105;
                }
            } else {
                int i9 = stateB;
                int i10 = ~((i9 & 1) >> ((i9 ^ 1) >>> 0));
                int i11 = i10 + i10 * 1;
                stateA = i11 >>> 16629;
                if (i11 * 4 == 0) {
                    i8 += 125;
                } else {
                    i8 += 105;
                }
            }
            skip = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = stateA;
        // The same split as in clone: (x | 0xf) & ~(x & 0xf) is x ^ 0xf. Adding the carry term (x
        // & 0xf) << 1 by XOR plus shifted AND gives i8 = stateA + 15.
        int i5 = i4 & 0xf;
        int i6 = (i4 | 0xf) & ~i5;
        int i7 = i5 << 1;
        int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
        stateB = i8 % 128;
        if ((i8 % 2 == 0 ? 37 : 2) != 2) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }


    // Calls isFridaCheck and then havenFridaCheck.isDetected() when it returns true, or
    // notDetected() when it returns false. Before that, a chain of counter steps sets i6, which
    // only chooses which of two shapes evaluates the query.
    public void fridaCheck(HavenFridaCheck havenFridaCheck) {
        // read = (skip + 35) % 128, then skip = (read + 121) % 128. The parity of the second sum,
        // kept in i4, picks one of the two predicates that set i6.
        int i = skip + 35;
        int i1 = i % 128;
        read = i1;
        int i2 = i % 2;
        int i3 = i1 + 121;
        skip = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 0;
        int i6;
        l1: {
            if (i4 == 0) {
                int i7 = stateB;
                int i8 = i7 | 0x54;
                int i9 = (i7 ^ 0x54) & ~0 | i8;
                int i10 = -(-(i8 >>> 1));
                int i11 = (i9 & i10) + ((i10 ^ i9) + 1);
                stateA = i11 << 1067;
                if (i11 >> 2 != 0) {
                    i6 = 1;
                    break l1;
                }
            } else {
                int i7 = stateB;
                // The and/or/xor steps rebuild an addition: i11 equals stateB + 5. i6 is 1 when
                // that sum is odd.
                int i8 = i7 & 5;
                int i9 = (i7 | 5) & ~i8;
                int i10 = -(-(i8 << 1));
                int i11 = (i9 ^ i10) + ((i9 & i10) << 1);
                stateA = i11 % 128;
                if (i11 % 2 != 0) {
                    i6 = 1;
                    break l1;
                }
            }
            // Reached when neither predicate set i6 to 1. It advances skip and read from i1 and
            // leaves i6 at 0.
            i1 += 83;
            int i7 = skip = i1 % 128;
            int i8 = i1 % 2;
            int i9 = i7 + 15;
            read = i9 % 128;
            int i10 = i9 % 2;
            i6 = 0;
        }
        l2: {
            l3: {
                // In this shape, a true result from isFridaCheck stores 120 or 90 in i7, and a
                // false result stores 9. Only 9 breaks to notDetected, so 120 and 90 both mean
                // "detected" and differ only in which parity produced them.
                if (i6 != 1) {
                    int i7;
                    if (isFridaCheck()) {
                        int i8 = skip + 111;
                        read = i8 % 128;
                        i7 = i8 % 2 != 0 ? 120 : 90;
                    } else {
                        int i8 = skip + 7;
                        read = i8 % 128;
                        i7 = 9;
                    }
                    // i7 == 9 exactly when isFridaCheck returned false.
                    if (i7 == 9) {
                        break l3;
                    }
                } else {
                    boolean fridaCheck = isFridaCheck();
                    int i7;
                    try {
                        int i8 = 51 / 0;
                        i7 = !fridaCheck ? 1 : i5;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (i7 == 1) {
                        break l3;
                    }
                }
                int i7 = stateA;
                // (x ^ 0x4e) + ((x & 0x4e) << 1) is x + 78, and the next line subtracts 1, so
                // stateB becomes (stateA + 77) % 128. Both branches below call isDetected.
                int i8 = (i7 ^ 0x4e) + ((i7 & 0x4e) << 1);
                int i9 = ~i8 + ((i8 & ~0) << 1);
                stateB = i9 % 128;
                if ((i9 % 2 == 0 ? 88 : 22) != 88) {
                    havenFridaCheck.isDetected();
                } else {
                    havenFridaCheck.isDetected();
                    try {
                        ((HavenInfo) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int i10 = read + 91;
                skip = i10 % 128;
                int i11 = i10 % 2;
                break l2;
            }
            // Reached only through the break from l3, that is, when isFridaCheck returned false.
            havenFridaCheck.notDetected();
            int i7 = read + 59;
            skip = i7 % 128;
            int i8 = i7 % 2;
            int i9 = stateB;
            // i10 is (x | 7) << 1 and i11 is -(x ^ 7). Because 2(a | b) - (a ^ b) equals a + b,
            // i12 is stateB + 7.
            int i10 = (i9 ^ 7 | i9 & 7) << 1;
            int i11 = -(~i9 & 7 | i9 & ~7);
            int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
            stateA = i12 % 128;
            if (i12 % 2 != 0) {}
        }
        int i7 = stateA;
        // i9 is (x ^ 0x55) | (x & 0x55), which is x | 0x55. The sum of i8 and i9 is then (x &
        // 0x55) + (x | 0x55), which is stateA + 85.
        int i8 = i7 & 0x55;
        int i9 = i7 ^ 0x55 | i8;
        int i10 = (i8 & i9) + (i9 | i8);
        stateB = i10 % 128;
        int i11 = i10 % 2;
    }


    // Calls isSimulator and then havenSimulatorCheck.isSimulator() when it returns true, or
    // notSimulator() when it returns false. The parity of stateA + 87 picks the shape that makes
    // the call.
    public void simulatorCheck(HavenSimulatorCheck havenSimulatorCheck) {
        // i is stateA + 88, and i2 is i - 0 - 1, so stateB becomes (stateA + 87) % 128.
        int i = stateA + 89 - 1;
        int i1 = 0;
        int i2 = i - 0 - 1;
        stateB = i2 % 128;
        int i3;
        l1: {
            l2: {
                // 14 marks an even i2 and 16 an odd one. Comparing against 14 is the same as
                // testing i2 % 2 != 0.
                if ((i2 % 2 == 0 ? 14 : 16) != 14) {
                    // The 0/1 ternary inverts the query: 1 means not a simulator, which breaks to
                    // notSimulator.
                    if ((isSimulator() ? 0 : 1) != 0) {
                        break l2;
                    }
                } else {
                    boolean simulator = isSimulator();
                    int i4;
                    try {
                        int length = ((Object[]) null).length;
                        i4 = simulator ? 0 : 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (i4 == 1) {
                        break l2;
                    }
                }
                // (x & ~0x47 | ~x & 0x47) is x ^ 0x47. Adding the carry (x & 0x47) << 1 through
                // 2(a | b) - (a ^ b) gives stateA = stateB + 71.
                int i4 = stateB;
                int i5 = i4 & ~0x47 | ~i4 & 0x47;
                int i6 = (i4 & 0x47) << 1;
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                stateA = i7 % 128;
                int i8 = i7 % 2;
                havenSimulatorCheck.isSimulator();
                // i3 is carried out of the labeled block in both paths, so the parity step after
                // l1 uses whichever counter value the taken path produced.
                i3 = stateA + 93;
                stateB = i3 % 128;
                break l1;
            }
            // Reached only through the break from l2, when isSimulator returned false.
            havenSimulatorCheck.notSimulator();
            int i4 = skip + 71;
            read = i4 % 128;
            int i5 = i4 % 2;
            i3 = stateB + 4 - 1;
            stateA = i3 % 128;
        }
        int i4 = i3 % 2;
        int i5 = stateB;
        int i6 = i5 & 0x79;
        // (x ^ 0x79 | x & 0x79) is x | 0x79, and (x | 0x79) & ~(x & 0x79) is x ^ 0x79. Since ~-y
        // is y - 1, the expression reduces to 2(x | 0x79) - (x ^ 0x79), which is stateB + 121.
        int i7 = ((i5 ^ 0x79 | i6) << 1) - ~-((i5 | 0x79) & ~i6) - 1;
        stateA = i7 % 128;
        if (i7 % 2 != 0) {
            int i8 = skip + 115;
            read = i8 % 128;
            // 10 marks an odd i8 and 67 an even one. i1 is set to 1 only on the even case, and
            // only after stateA came out odd.
            if ((i8 % 2 != 0 ? 10 : 67) != 10) {
                i1 = 1;
            }
        } else {
            int i8 = skip + 39;
            read = i8 % 128;
            int i9 = i8 % 2;
        }
        if (i1 != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }


    // Calls isSigned once and reports through havenAppSignatureCheck.isSigned() or notSigned().
    // Unlike the other callback methods, the query runs before any parity-dependent branch, so its
    // result alone picks the callback.
    public void checkAppSignature(HavenAppSignatureCheck havenAppSignatureCheck) {
        int i = skip + 17;
        read = i % 128;
        int i1 = i % 2;
        int i2 = stateA;
        // i3 is x & 0x75, and (x ^ 0x75) | i3 is x | 0x75. Their sum (a & b) + (a | b) is stateA +
        // 117.
        int i3 = i2 & 0x75;
        int i4 = i3 + (i2 ^ 0x75 | i3);
        stateB = i4 % 128;
        int i5 = i4 % 2;
        boolean signed = isSigned();
        int i6 = 0;
        int i7;
        // i7 = 1 records a true isSigned result. Any other value sends control to notSigned.
        if (signed) {
            i7 = 1;
        } else {
            int i8 = skip + 37;
            read = i8 % 128;
            int i9 = i8 % 2;
            i7 = 0;
        }
        if (i7 != 1) {
            havenAppSignatureCheck.notSigned();
            int i8 = stateB;
            // (x & 0x4e) + (x | 0x4e) is x + 78. The next line's ~y + (y << 1) subtracts 1, so
            // stateA becomes (stateB + 77) % 128.
            int i9 = (i8 & 0x4e) + (i8 | 0x4e);
            int i10 = ~i9 + ((i9 & ~0) << 1);
            stateA = i10 % 128;
            int i11;
            // Either read or skip is advanced, depending on the parity. i11 keeps the unreduced
            // sum only so that its parity can be taken afterward.
            if (i10 % 2 != 0) {
                i11 = read + 31;
                skip = i11 % 128;
            } else {
                i11 = skip + 87;
                read = i11 % 128;
            }
            int i12 = i11 % 2;
        } else {
            int i8 = stateA;
            // (x & 0x14) + (x | 0x14) is x + 20, and the next line subtracts 1, so stateB is
            // stateA + 19.
            int i9 = (i8 & 0x14) + (i8 | 0x14);
            int i10 = ((i9 | 0xffffffff) << 1) - ~i9;
            stateB = i10 % 128;
            int i11 = i10 % 2;
            havenAppSignatureCheck.isSigned();
            int i12 = read + 61;
            // i13 holds the new skip value. If i6 becomes 1 below, read is then derived from it
            // plus 117.
            int i13 = i12 % 128;
            skip = i13;
            if (i12 % 2 == 0) {
                int i14 = stateA | 0x3a;
                int i15 = (i14 | 0xffffffff) ^ i14;
                int i16 = i14 << 1;
                int i17 = (i15 & i16) % (i16 ^ i15);
                stateB = i17 - 5483;
                if (i17 >>> 3 != 0) {
                    i6 = 1;
                }
            } else {
                int i14 = stateA;
                // The familiar split gives i18 = stateA + 59. When that is odd, i6 is set to 1 and
                // read is advanced below.
                int i15 = i14 & 0x3b;
                int i16 = (i14 | 0x3b) & ~i15;
                int i17 = i15 << 1;
                int i18 = (i16 & i17) + (i16 | i17);
                stateB = i18 % 128;
                if (i18 % 2 != 0) {
                    i6 = 1;
                }
            }
            if (i6 == 1) {
                i13 += 117;
                read = i13 % 128;
                int i14 = i13 % 2;
            }
        }
        int i8 = skip + 123;
        read = i8 % 128;
        int i9 = i8 % 2;
        int i10 = stateB;
        // -(-(y)) is y, and ~y is -y - 1. So (x ^ 0x13) - ~y - 1 equals (x ^ 0x13) + ((x & 0x13)
        // << 1), which is stateB + 19.
        int i11 = (i10 & ~0x13 | ~i10 & 0x13) - ~-(-((i10 & 0x13) << 1)) - 1;
        stateA = i11 % 128;
        int i12 = i11 % 2;
    }


    // Calls possibleHookCheck and then havenHookCheck.detected() when it returns true, or
    // notDetected() when it returns false. The parity of stateA + 9 selects the shape. A local
    // skip declared further down hides the field, so the field is always written as HavenInfo.skip
    // in this method.
    public void hookCheck(HavenHookCheck havenHookCheck) {
        int i = read + 43;
        HavenInfo.skip = i % 128;
        int i1 = i % 2;
        int i2 = stateA;
        // (x & 9) + (x | 9) is stateA + 9. 90 marks an even sum and 6 an odd one.
        int i3 = (i2 & 9) + (i2 | 9);
        stateB = i3 % 128;
        int i4 = i3 % 2 == 0 ? 90 : 6;
        int i5 = 21;
        int i6 = 0;
        l1: {
            l2: {
                if (i4 != 90) {
                    // A true result leaves i6 at 0, which breaks to detected. A false result sets
                    // i6 to 1, which falls through to notDetected.
                    if (possibleHookCheck()) {
                        int i7 = HavenInfo.skip + 61;
                        read = i7 % 128;
                        int i8 = i7 % 2;
                    } else {
                        int i7 = read + 121;
                        HavenInfo.skip = i7 % 128;
                        int i8 = i7 % 2;
                        i6 = 1;
                    }
                    if (i6 != 1) {
                        break l2;
                    }
                } else {
                    boolean possibleHookCheck = possibleHookCheck();
                    try {
                        int i7 = 74 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    int i7;
                    // In this shape, 39 alone means "hook found on an even count". 127 (found,
                    // odd) and 67 (not found) both fall through to notDetected.
                    if (possibleHookCheck) {
                        int i8 = HavenInfo.skip + 7;
                        read = i8 % 128;
                        i7 = i8 % 2 != 0 ? 127 : 39;
                    } else {
                        i7 = 67;
                    }
                    if (i7 == 39) {
                        break l2;
                    }
                }
                // Reached when possibleHookCheck returned false, or in the tagged shape whenever
                // the result was not 39.
                havenHookCheck.notDetected();
                int i7 = stateA;
                // (x & 0x59) + (x | 0x59) is stateA + 89. The read/skip step only runs on an even
                // sum.
                int i8 = (i7 & 0x59) + (i7 | 0x59);
                stateB = i8 % 128;
                if (i8 % 2 == 0) {
                    int i9 = read + 21;
                    HavenInfo.skip = i9 % 128;
                    int i10 = i9 % 2;
                }
                break l1;
            }
            // i7 is stateB + 2. ((i7 | -1) << 1) - ~i7 is -2 + i7 + 1, so stateA becomes stateB +
            // 1.
            int i7 = stateB + 2;
            int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
            stateA = i8 % 128;
            int i9 = i8 % 2;
            havenHookCheck.detected();
            // This local copy hides the field. The += 49 further down changes only the copy, and
            // read is derived from that copy; the field skip is not updated there.
            int skip = HavenInfo.skip;
            int i10 = skip + 51;
            read = i10 % 128;
            if ((i10 % 2 != 0 ? 67 : i5) != 67) {
                int i11 = stateA;
                // (x ^ 0x77 | x & 0x77) << 1 is 2(x | 0x77), and the second term is -(x ^ 0x77).
                // Their sum is stateA + 119. An even result ends the block early.
                int i12 = (i11 ^ 0x77 | i11 & 0x77) << 1;
                int i13 = -(~i11 & 0x77 | i11 & ~0x77);
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                stateB = i14 % 128;
                if (i14 % 2 == 0) {
                    break l1;
                }
            } else {
                int i11 = stateA;
                int i12 = i11 & 0x3b;
                int i13 = -((i11 & ~0 | 0x3b) & (i11 | 0x3b)) & (i12 | i12) % 1;
                int i14 = i13 - (i13 >>> 1);
                stateB = i14 - 22665;
                if (i14 << 5 == 0) {
                    break l1;
                }
            }
            skip += 49;
            read = skip % 128;
            if (skip % 2 != 0) {}
        }
        int i7 = stateA;
        int i8 = i7 & 0x55;
        // (x ^ 0x55 | x & 0x55) is x | 0x55, and ~-y is y - 1, so the expression is 2(x | 0x55) -
        // (x ^ 0x55), that is, stateA + 85.
        int i9 = ((i7 ^ 0x55 | i8) << 1) - ~-((i7 | 0x55) & ~i8) - 1;
        stateB = i9 % 128;
        int i10 = i9 % 2;
        int i11 = read + 101;
        HavenInfo.skip = i11 % 128;
        int i12 = i11 % 2;
    }


    // Calls debuggerDetected once, before any parity branch, and reports through
    // havenDegugCheck.detected() when it returns true or notDetected() when it returns false.
    public void debugCheck(HavenDegugCheck havenDegugCheck) {
        int i = stateB;
        // (x & 0x14) + (x | 0x14) is x + 20. ((y | -1) << 1) - ~y is y - 1, so stateA becomes
        // (stateB + 19) % 128.
        int i1 = (i & 0x14) + (i | 0x14);
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        int i4;
        // i4 = 0 records a true result and 1 a false one. The comparison below sends 0 to
        // detected.
        if (debuggerDetected()) {
            int i5 = HavenInfo.read + 83;
            skip = i5 % 128;
            int i6 = i5 % 2;
            i4 = 0;
        } else {
            i4 = 1;
        }
        if (i4 != 1) {
            int i5 = stateA;
            // i6 is 2(x | 0x45) and i7 is -(x ^ 0x45). ((a | b) << 1) - (a ^ b) is a + b, so
            // stateB becomes stateA + 69.
            int i6 = (i5 | 0x45) << 1;
            int i7 = -(i5 ^ 0x45);
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            stateB = i8 % 128;
            int i9 = i8 % 2;
            havenDegugCheck.detected();
            int i10 = stateB;
            // x ^ 0x15 plus the carry (x & 0x15) << 1 gives stateA = stateB + 21.
            int i11 = i10 & ~0x15 | ~i10 & 0x15;
            int i12 = (i10 & 0x15) << 1;
            int i13 = (i11 ^ i12) + ((i12 & i11) << 1);
            stateA = i13 % 128;
            int i14 = i13 % 2;
        } else {
            havenDegugCheck.notDetected();
            // The local copy hides the field. Both skip updates below start from the same read
            // value, so only the second one (read + 45) stays in skip.
            int read = HavenInfo.read;
            int i5 = read + 7;
            skip = i5 % 128;
            int i6 = i5 % 2;
            int i7 = read + 45;
            skip = i7 % 128;
            if (i7 % 2 == 0) {
                int i8 = stateA ^ 0x6d;
                int i9 = i8 >>> i8;
                stateB = i9 % 13907;
                int i10 = i9 / 5;
            } else {
                int i8 = stateA;
                // (x & 0x55) + (x | 0x55) is stateA + 85.
                int i9 = (i8 & 0x55) + (i8 | 0x55);
                stateB = i9 % 128;
                int i10 = i9 % 2;
            }
        }
        int i5 = skip + 47;
        HavenInfo.read = i5 % 128;
        int i6 = i5 % 2;
        int i7 = stateA;
        // i8 - ~(x ^ 0xd | i8) - 1 is (x & 0xd) + (x | 0xd), that is, stateA + 13. 88 marks an
        // even result and returns at once.
        int i8 = i7 & 0xd;
        int i9 = i8 - ~(i7 ^ 0xd | i8) - 1;
        stateB = i9 % 128;
        if ((i9 % 2 == 0 ? 88 : 72) != 88) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }


    // Calls isAppFromPlayStore and reports through havenAppOrigin.fromPlayStore() when it returns
    // true, or notFromPlayStore() when it returns false. The tag in i1 (78 or 39) only decides
    // which shape asks the query.
    public void checkAppOrigin(HavenAppOrigin havenAppOrigin) {
        // A local copy of read. The read += 81 below changes only this copy, and skip is derived
        // from the copy; the field read is written only through HavenInfo.read.
        int read = HavenInfo.read;
        int i = read + 85;
        skip = i % 128;
        int i1;
        l1: {
            // The 1/0 ternary turns the parity into a tag. An odd read + 85 takes the first
            // predicate.
            if ((i % 2 == 0 ? 1 : 0) != 1) {
                int i2 = stateA;
                // (x & ~0x2f | ~x & 0x2f) is x ^ 0x2f, and the rebuilt addition gives stateB =
                // stateA + 47. An odd result stores 78 in i1.
                int i3 = i2 & ~0x2f | ~i2 & 0x2f;
                int i4 = -(-((i2 & 0x2f) << 1));
                int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                stateB = i5 % 128;
                if (i5 % 2 != 0) {
                    i1 = 78;
                    break l1;
                }
            } else {
                int i2 = stateA;
                int i3 = i2 & ~0xa & (i2 & ~0 & 0xa);
                int i4 = -(-((i2 ^ 0xa) % 0));
                int i5 = ((i3 ^ i4) >>> 0) % (i4 | i3);
                stateB = i5 >>> 26467;
                if (i5 >> 4 != 0) {
                    i1 = 78;
                    break l1;
                }
            }
            // 39 is the fallback tag when no predicate produced 78.
            i1 = 39;
            read += 81;
            skip = read % 128;
            int i2 = read % 2;
        }
        // i2 defaults to 49. In the 78 shape, a true query changes it to 80, and 80 alone breaks
        // to fromPlayStore.
        int i2 = 49;
        l2: {
            l3: {
                // In the 39 shape, a false query yields 10, which falls through to
                // notFromPlayStore. A true query yields the default 49, which breaks to
                // fromPlayStore.
                if (i1 != 78) {
                    boolean appFromPlayStore = isAppFromPlayStore();
                    int i3;
                    try {
                        int i4 = 91 / 0;
                        i3 = !appFromPlayStore ? 10 : i2;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (i3 != 10) {
                        break l3;
                    }
                } else {
                    if (isAppFromPlayStore()) {
                        int i3 = skip + 73;
                        HavenInfo.read = i3 % 128;
                        int i4 = i3 % 2;
                        i2 = 80;
                    } else {
                        int i3 = skip + 99;
                        HavenInfo.read = i3 % 128;
                        int i4 = i3 % 2;
                    }
                    if (i2 == 80) {
                        break l3;
                    }
                }
                // Reached only when isAppFromPlayStore returned false.
                havenAppOrigin.notFromPlayStore();
                int i3 = stateB;
                // 2(x | 0x2d) - (x ^ 0x2d) is stateB + 45.
                int i4 = (i3 | 0x2d) << 1;
                int i5 = -(~i3 & 0x2d | i3 & ~0x2d);
                int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
                stateA = i6 % 128;
                int i7 = i6 % 2;
                break l2;
            }
            int i3 = stateA;
            // (x ^ 0x5b) + ((x & 0x5b) << 1) is stateA + 91. fromPlayStore is called right after
            // this step.
            int i4 = (i3 ^ 0x5b) + ((i3 & 0x5b) << 1);
            stateB = i4 % 128;
            int i5 = i4 % 2;
            havenAppOrigin.fromPlayStore();
            int i6 = skip + 83;
            HavenInfo.read = i6 % 128;
            int i7 = i6 % 2;
            int i8 = stateA;
            // With i9 = x ^ 5, ((x & 5 | i9) << 1) is 2(x | 5), and ~-i9 is i9 - 1, so i10 is 2(x
            // | 5) - (x ^ 5), that is, stateA + 5.
            int i9 = i8 ^ 5;
            int i10 = ((i8 & 5 | i9) << 1) - ~-i9 - 1;
            stateB = i10 % 128;
            int i11 = i10 % 2;
        }
        int i3 = skip + 57;
        HavenInfo.read = i3 % 128;
        int i4 = i3 % 2;
        int i5 = stateB;
        // x ^ 0x49 plus (x & 0x49) << 1 is stateB + 73.
        int i6 = (i5 & ~0x49 | ~i5 & 0x49) + ((i5 & 0x49) << 1);
        stateA = i6 % 128;
        int i7 = i6 % 2;
    }


    // Each check below loads a class through ReflectiveBootstrap and calls a static method
    // whose name is decoded at runtime.
    public boolean isAppFromPlayStore() {
        // The outer try catches every throwable, including the causes unwrapped below, and
        // rethrows it through rethrow. That way a checked exception can leave this method even
        // though it declares none.
        try {
            int i = read + 63;
            int i1 = i % 128;
            skip = i1;
            int i2;
            l1: {
                // 24 marks an even sum and 96 an odd one. Only the odd case uses the first
                // predicate, where (x & 0x6f) + (x | 0x6f) is stateA + 111.
                if ((i % 2 == 0 ? 24 : 96) != 24) {
                    int i3 = stateA;
                    int i4 = i3 & 0x6f;
                    int i5 = i3 | 0x6f;
                    int i6 = (i4 & i5) + (i5 | i4);
                    stateB = i6 % 128;
                    if (i6 % 2 == 0) {
                        i2 = 0;
                        break l1;
                    }
                } else {
                    int i3 = stateA & 0x17;
                    int i4 = (i3 & i3) >>> (i3 ^ i3);
                    stateB = i4 + 6574;
                    if (i4 << 5 == 0) {
                        i2 = 0;
                        break l1;
                    }
                }
                // Reached when the chosen predicate did not end the block. An even read + 109
                // stores 1 in i2, which picks the first reflective branch.
                i1 += 109;
                read = i1 % 128;
                if ((i1 % 2 != 0 ? 0 : 1) != 0) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
            }
            boolean booleanValue;
            // Both branches follow the same sequence: load a class, decode a method name, look up
            // a public static method taking one Context, and invoke it with this.context. The
            // returned Boolean is unboxed into the result.
            if (i2 != 0) {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    int i3 = 16 - TextUtils.indexOf("", '0', 0, 0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // invokeBuilderMethod receives two ints and a char built from platform
                    // queries. Each sign expression adds only -1, 0 or 1 to its base. The returned
                    // object is cast to Class, and its static method is looked up next.
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i3,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 174,
                            (char) (ViewConfiguration.getTouchSlop() >> 8));
                    int i4 = 23291 - (android.os.Process.myPid() >> 22);
                    Object[] os1 = new Object[1];
                    // decryptString places its output in os1[0]. The one-element array works as an
                    // output parameter because the method returns void.
                    decryptString("\ub2c6\uf9c3\u312f", i4, os1);
                    // getMethod finds only public methods, and invoke with a null receiver works
                    // only for a static method. intern returns the canonical instance of the
                    // decoded name.
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException, so the cause is rethrown to surface the target's
                    // own exception. A lookup or access failure has no cause and is rethrown as
                    // is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                            18 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            TextUtils.getOffsetBefore("", 0) + 175, (char) View.MeasureSpec.getMode(0));
                    float maxVolume = AudioTrack.getMaxVolume();
                    int i3 = 23292 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] os1 = new Object[1];
                    decryptString("\ub2c6\uf9c3\u312f", i3, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int i3 = 93 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i3 = stateB;
            // 2(x | 0x2d) - (x ^ 0x2d) is stateB + 45. 85 marks an odd sum and 51 an even one, and
            // 51 returns at once.
            int i4 = ((i3 ^ 0x2d | i3 & 0x2d) << 1) - (~i3 & 0x2d | i3 & ~0x2d);
            stateA = i4 % 128;
            int i5;
            if (i4 % 2 != 0) {
                int i6 = skip + 11;
                read = i6 % 128;
                int i7 = i6 % 2;
                i5 = 85;
            } else {
                int i6 = skip + 71;
                read = i6 % 128;
                int i7 = i6 % 2;
                i5 = 51;
            }
            if (i5 != 85) {
                return booleanValue;
            }
            try {
                ((HavenInfo) null).superHashCode();
                return booleanValue;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static method that takes
    // this.context. The class is loaded through ReflectiveBootstrap and the method name is decoded
    // from a one-character string. The parity of stateB + 37 picks which of two argument recipes
    // is used.
    public boolean checkRootManagerApps() {
        try {
            // Both skip updates start from the same read copy, so skip ends at (read + 57) % 128.
            // The first assignment is overwritten.
            int read = HavenInfo.read;
            int i = read + 67;
            skip = i % 128;
            int i1 = i % 2;
            int i2 = read + 57;
            skip = i2 % 128;
            int i3 = i2 % 2;
            int i4 = stateB;
            // (x & 0x26) + (x | 0x26) - 1 is stateB + 37. An even sum picks the first branch.
            int i5 = (i4 & 0x26) + (i4 | 0x26) - 1;
            stateA = i5 % 128;
            boolean booleanValue;
            if ((i5 % 2 != 0 ? 0 : 1) != 0) {
                Context context = this.context;
                // This += changes only the local copy. skip is then derived from it, and the field
                // read stays unchanged.
                read += 31;
                skip = read % 128;
                int i6 = read % 2;
                try {
                    Object[] os = {context};
                    int i7 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 17;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i7,
                            209 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 26783));
                    int i8 = KeyEvent.keyCodeFromString("") + 25391;
                    Object[] os1 = new Object[1];
                    decryptString("\u4ea6", i8, os1);
                    // The Context is passed as the single argument, matching the Context.class
                    // parameter type given to getMethod.
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                            17 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            209 - (ViewConfiguration.getTouchSlop() >> 8), (char) (26783 - View.MeasureSpec.getSize(0)));
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // The three-way compare is against -1, not 0, so it adds -1, 0 or 1 to 25390
                    // depending on how the thread time compares with -1.
                    int i6 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 25390;
                    Object[] os1 = new Object[1];
                    decryptString("\u4ea6", i6, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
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
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Runs one reflective query with no parity-dependent choice of recipe. It loads a class,
    // decodes a method name, and invokes the public static method with this.context, returning its
    // Boolean.
    public boolean checkPotentialRootApps() {
        try {
            // i1 keeps the new skip, and read is then derived from it plus 113. The two fields are
            // updated from each other in sequence.
            int i = read + 25;
            int i1 = skip = i % 128;
            int i2 = i % 2;
            int i3 = i1 + 113;
            read = i3 % 128;
            int i4 = i3 % 2;
            int i5 = stateB;
            int i6 = i5 ^ 0x45;
            int i7 = 1;
            // With i6 = x ^ 0x45, the expression reduces to 2(x | 0x45) - (x ^ 0x45), which is
            // stateB + 69.
            int i8 = ((i5 & 0x45 | i6) << 1) - ~-i6 - 1;
            stateA = i8 % 128;
            int i9 = i8 % 2;
            Context context = this.context;
            boolean booleanValue;
            try {
                Object[] os = {context};
                int i10 = ImageFormat.getBitsPerPixel(0) + 18;
                int i11 = 209 - KeyEvent.getDeadChar(0, 0);
                float length = PointF.length(0.0F, 0.0F);
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i10, i11,
                        (char) (26783 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)));
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int i12 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 23291;
                Object[] os1 = new Object[1];
                decryptString("\ub2c6\uf9c3\u312f", i12, os1);
                booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i10 = stateA;
            // 2(x | 0x57) - (x ^ 0x57) is stateA + 87. i7 stays 1 on an odd sum, which returns the
            // result directly.
            int i11 = ((i10 | 0x57) << 1) - (i10 ^ 0x57);
            stateB = i11 % 128;
            if (i11 % 2 == 0) {
                int i12 = skip + 9;
                read = i12 % 128;
                int i13 = i12 % 2;
                i7 = 0;
            }
            if (i7 != 0) {
                return booleanValue;
            }
            try {
                ((HavenInfo) null).superHashCode();
                return booleanValue;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static method that takes
    // this.context, with its name decoded from a one-character string. The parity of stateB + 69
    // picks between two argument recipes.
    public boolean checkRootCloakingPackages() {
        try {
            int i = skip + 117;
            int i1 = i % 128;
            read = i1;
            int i2 = i % 2;
            int i3 = stateB;
            // (x & 0x46) + (x | 0x46) - 1 is stateB + 69. An odd sum stores 1 in i5, which selects
            // the second branch.
            int i4 = (i3 & 0x46) + (i3 | 0x46) - 1;
            stateA = i4 % 128;
            int i5;
            if (i4 % 2 != 0) {
                i5 = 1;
            } else {
                int i6 = i1 + 5;
                skip = i6 % 128;
                int i7 = i6 % 2;
                i5 = 0;
            }
            boolean booleanValue;
            if (i5 != 1) {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 17,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 209,
                            (char) ((ViewConfiguration.getTouchSlop() >> 8) + 26783));
                    // The (byte) cast keeps only the low 8 bits of the mask before it is added to
                    // the base.
                    int i6 = (byte) KeyEvent.getModifierMetaStateMask() + 35672;
                    Object[] os1 = new Object[1];
                    decryptString("\u5aeb", i6, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Context context = this.context;
                // i1 still holds the read value set at the top of the method. skip is derived from
                // i1 plus 39, so it does not depend on the skip change in the other branch.
                i1 += 39;
                skip = i1 % 128;
                int i6 = i1 % 2;
                try {
                    Object[] os = {context};
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(View.combineMeasuredStates(0, 0) + 17,
                            Drawable.resolveOpacity(0, 0) + 209, (char) (View.resolveSizeAndState(0, 0, 0) + 26783));
                    int i7 = 35671 - View.resolveSize(0, 0);
                    Object[] os1 = new Object[1];
                    decryptString("\u5aeb", i7, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int i7 = 61 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i6 = stateB;
            // x ^ 0x43 plus the carry gives stateA = stateB + 67. An odd value advances skip from
            // read.
            int i7 = i6 & ~0x43 | ~i6 & 0x43;
            int i8 = -(-((i6 & 0x43) << 1));
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            stateA = i9 % 128;
            if (i9 % 2 != 0) {
                int i10 = read + 35;
                skip = i10 % 128;
                int i11 = i10 % 2;
            }
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static method that takes
    // this.context, with its name decoded from a four-character string. The counter parities pick
    // one of two argument recipes before the call.
    public boolean hasMagisk() {
        try {
            int i = read + 53;
            int i1 = i % 128;
            skip = i1;
            int i2 = i % 2;
            // stateA + 39 - 1 - 1 is stateA + 37. An even sum forces i4 to 1.
            int i3 = stateA + 39 - 1 - 1;
            stateB = i3 % 128;
            int i4;
            if (i3 % 2 == 0) {
                i1 += 43;
                read = i1 % 128;
                int i5 = i1 % 2;
                i4 = 1;
            } else {
                i1 += 23;
                read = i1 % 128;
                // 30 marks an odd sum and 37 an even one. Only the even case clears i4, which
                // picks the first recipe.
                if ((i1 % 2 != 0 ? 30 : 37) != 30) {
                    i4 = 0;
                } else {
                    i4 = 1;
                }
            }
            boolean booleanValue;
            if (i4 != 1) {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(17 - View.MeasureSpec.getMode(0),
                            209 - Color.green(0),
                            (char) (26783 - (android.os.Process.myTid() >> 22)));
                    int i5 = 41609 - View.getDefaultSize(0, 0);
                    Object[] os1 = new Object[1];
                    decryptString("\u9793\u1c7e\u1f44\u7024", i5, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Context context = this.context;
                try {
                    Object[] os = {context};
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(65 - AndroidCharacter.getMirror('0'),
                            209 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 26783));
                    int i5 = 41609 - Color.alpha(0);
                    Object[] os1 = new Object[1];
                    decryptString("\u9793\u1c7e\u1f44\u7024", i5, os1);
                    booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int i5 = 87 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the HashMap that a reflectively invoked public static method gives back when passed
    // this.context. The cast is to the raw HashMap type, so the String/Boolean element types are
    // not checked here and a mismatch would only fail later, where entries are read.
    public HashMap<String, Boolean> isPkgInstalledList() {
        try {
            int i = stateA;
            int i1 = 1;
            // ((x | 0x66) << 1) - (x ^ 0x66) is x + 102, and subtracting 1 gives stateB = stateA +
            // 101.
            int i2 = ((i | 0x66) << 1) - (i ^ 0x66) - 1;
            stateB = i2 % 128;
            int i3 = i2 % 2;
            Context context = this.context;
            HashMap map;
            try {
                Object[] os = {context};
                int i4 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 17;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i4,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 208,
                        (char) (View.MeasureSpec.getSize(0) + 26783));
                int i5 = ExpandableListView.getPackedPositionChild(0L) + 26372;
                Object[] os1 = new Object[1];
                decryptString("\u5ae7\ue3a6", i5, os1);
                map = (HashMap) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i4 = stateA;
            // (x ^ 0x1f) + ((x & 0x1f) << 1), written in the (a & b) + (a | b) form, is stateA +
            // 31.
            int i5 = i4 & ~0x1f | ~i4 & 0x1f;
            int i6 = -(-((i4 & 0x1f) << 1));
            int i7 = (i5 & i6) + (i6 | i5);
            stateB = i7 % 128;
            if (i7 % 2 == 0) {
                int i8 = skip + 57;
                read = i8 % 128;
                int i9 = i8 % 2;
            }
            int i8 = read + 87;
            skip = i8 % 128;
            // i1 is 1, so the ternary tests whether read + 87 is even.
            if ((i8 % 2 != 0 ? 0 : i1) != 0) {
                try {
                    int i9 = 4 / 0;
                    return map;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return map;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static method that takes
    // this.context. Unlike the other queries, it uses a single argument recipe with no
    // parity-dependent branch. checkAppSignature reports this result.
    public boolean isSigned() {
        try {
            // The three skip updates below all start from this same read copy, so skip ends at
            // (read + 83) % 128.
            int read = HavenInfo.read;
            int i = read + 17;
            skip = i % 128;
            int i1 = i % 2;
            int i2 = read + 65;
            skip = i2 % 128;
            int i3 = i2 % 2;
            int i4 = stateA;
            // (x ^ 0x57) + ((x & 0x57) << 1) is stateA + 87.
            int i5 = (i4 ^ 0x57) + ((i4 & 0x57) << 1);
            stateB = i5 % 128;
            int i6 = i5 % 2;
            Context context = this.context;
            int i7 = read + 83;
            skip = i7 % 128;
            int i8 = i7 % 2;
            boolean booleanValue;
            try {
                Object[] os = {context};
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                        11 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 164,
                        (char) (24223 - TextUtils.indexOf("", "", 0)));
                int i9 = TextUtils.getOffsetBefore("", 0) + 26371;
                Object[] os1 = new Object[1];
                decryptString("\u5ae7\ue3a6", i9, os1);
                booleanValue = (Boolean) c.getMethod(((String) os1[0]).intern(), Context.class).invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i9 = stateB;
            // stateB + 124 - 1 is stateB + 123. Its parity chooses whether read comes from skip +
            // 109 or skip + 65.
            int i10 = (i9 ^ 0x7c) + ((i9 & 0x7c) << 1);
            int i11 = ~i10 + ((i10 & ~0) << 1);
            stateA = i11 % 128;
            int i12;
            if (i11 % 2 != 0) {
                i12 = skip + 109;
            } else {
                i12 = skip + 65;
            }
            HavenInfo.read = i12 % 128;
            int i13 = i12 % 2;
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Decodes an obfuscated string with the given key and stores it in arr[0].
    private static void decryptString(String encoded, int index, Object[] arr) {
        // o starts as the String and is replaced by its char array when encoded is non-null. The
        // cast on the next line expects that array.
        Object o = encoded;
        // 50 marks a non-null input and 79 a null one. Only the non-null case converts to chars.
        if ((encoded != null ? 50 : 79) != 79) {
            int i1 = offset + 23;
            cursor = i1 % 128;
            int i2 = i1 % 2;
            o = encoded.toCharArray();
        }
        char[] chars = (char[]) o;
        // The codec carries two pieces of state: index, the key this caller passes in, and read,
        // the loop position. Both of the loops below drive their indexing through codec.read.
        NativeByteCodec NativeByteCodec = new NativeByteCodec();
        NativeByteCodec.index = index;
        int length = chars.length;
        // One long per input char holds the intermediate value before it is narrowed back to a
        // char.
        long[] longs = new long[length];
        NativeByteCodec.read = 0;
        // The loop ends only when codec.read reaches chars.length, so it depends on advance moving
        // read forward on each pass.
        while (NativeByteCodec.read < chars.length) {
            int i1 = offset + 27;
            cursor = i1 % 128;
            // Because offset is never written, offset + 27 is odd, so this even-case modulo branch
            // is not taken in practice. The XOR branch below produces each value.
            if (i1 % 2 == 0) {
                longs[NativeByteCodec.read] = io.unico.sdk.security.LanleRex_2.h(chars[NativeByteCodec.read],
                        NativeByteCodec, NativeByteCodec) % (0x65d9e55af135f366L ^ xorKey);
            } else {
                int read = NativeByteCodec.read;
                long h = io.unico.sdk.security.LanleRex_2.h(chars[NativeByteCodec.read], NativeByteCodec,
                        NativeByteCodec);
                // Each value is the result of h XORed with the 64-bit constant and xorKey. The
                // same combined key applies to every character, while h receives the codec and so
                // can depend on index and position.
                longs[read] = 0x65d9e55af135f366L ^ xorKey ^ h;
            }
            io.unico.sdk.security.HavenInfo.HavenSimulatorCheck.advance(NativeByteCodec, NativeByteCodec);
            int i2 = offset + 105;
            cursor = i2 % 128;
            int i3 = i2 % 2;
        }
        // The second pass casts each long to char, keeping only its low 16 bits, and builds the
        // decoded text in input order.
        char[] decoded = new char[length];
        // read must be reset to 0 here. Otherwise the first loop leaves it at the end and the
        // second loop would not run.
        NativeByteCodec.read = 0;
        while ((NativeByteCodec.read < chars.length ? 0 : 1) == 0) {
            decoded[NativeByteCodec.read] = (char) (int) longs[NativeByteCodec.read];
            io.unico.sdk.security.HavenInfo.HavenSimulatorCheck.advance(NativeByteCodec, NativeByteCodec);
        }
        // The result goes into arr[0]. Callers pass a fresh one-element array and read it back
        // after the call.
        arr[0] = new String(decoded);
    }

    // Sets the key used by decryptString.
    static void skip() {
        // Called from the static initializer, so xorKey is set before any decryptString call can
        // happen.
        xorKey = -541167426026263553L;
    }


    // Returns the Boolean from a reflectively invoked public static method that takes no
    // arguments. Its name is decoded from a one-character string, and the class comes from
    // ReflectiveBootstrap. debugCheck reports this result.
    public boolean debuggerDetected() {
        try {
            int i = skip + 25;
            read = i % 128;
            // 50 marks an odd sum and 11 an even one. The even case takes the first predicate,
            // where the rebuilt addition gives stateA = stateB + 113.
            if ((i % 2 != 0 ? 50 : 11) != 50) {
                int i1 = stateB;
                int i2 = (i1 ^ 0x71 | i1 & 0x71) << 1;
                int i3 = -(~i1 & 0x71 | i1 & ~0x71);
                int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                stateA = i4 % 128;
                int i5 = i4 % 2;
            } else {
                int i1 = stateB;
                int i2 = -(i1 & ~0 ^ 0x1e | i1 & 0x1e) & (i1 & 0x1e | i1 ^ 0x1e) - 0;
                int i3 = i2 >>> (i2 >> 1);
                stateA = i3 / 26852;
                int i4 = i3 >> 2;
            }
            boolean booleanValue;
            try {
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(17 - View.resolveSize(0, 0),
                        AndroidCharacter.getMirror('0') + 127, (char) KeyEvent.keyCodeFromString(""));
                int i1 = 25390 - ExpandableListView.getPackedPositionChild(0L);
                Object[] os = new Object[1];
                decryptString("\u4ea6", i1, os);
                // Class.getMethod treats a null parameter-type array as empty, so this finds a
                // public zero-argument method. invoke with null arguments likewise calls it with
                // none.
                booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i1 = stateA;
            // i3 is 2(x | 0xf) and i4 is -(x ^ 0xf). Their sum, in the (a & b) + (a | b) form, is
            // stateA + 15.
            int i2 = i1 & 0xf;
            int i3 = (i1 ^ 0xf | i2) << 1;
            int i4 = -((i1 | 0xf) & ~i2);
            int i5 = (i3 & i4) + (i4 | i3);
            stateB = i5 % 128;
            int i6 = i5 % 2;
            int i7 = read + 15;
            skip = i7 % 128;
            int i8 = i7 % 2;
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static zero-argument method whose
    // name is decoded from a two-character string. The parity of stateA + 117 picks between two
    // argument recipes.
    public boolean isCyanogen() {
        try {
            // The local copy hides the field. Both read updates start from it, so read ends at
            // (skip + 29) % 128, and i3 keeps that value for the next step.
            int skip = HavenInfo.skip;
            int i = skip + 101;
            read = i % 128;
            int i1 = i % 2;
            int i2 = skip + 29;
            int i3 = i2 % 128;
            read = i3;
            int i4 = i2 % 2;
            int i5 = stateA;
            // (x & 0x75) + (x | 0x75) is stateA + 117. 21 marks an even sum and 85 an odd one, and
            // the odd case takes the first recipe.
            int i6 = (i5 & 0x75) + (i5 | 0x75);
            stateB = i6 % 128;
            boolean booleanValue;
            if ((i6 % 2 == 0 ? 21 : 85) != 21) {
                i3 += 13;
                HavenInfo.skip = i3 % 128;
                int i7 = i3 % 2;
                try {
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(17 - TextUtils.getCapsMode("", 0, 0),
                            208 - MotionEvent.axisFromString(""), (char) (26783 - (android.os.Process.myPid() >> 22)));
                    int i8 = 26371 - KeyEvent.normalizeMetaState(0);
                    Object[] os = new Object[1];
                    decryptString("\u5ae7\ue3a6", i8, os);
                    booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                // This changes the local copy only. read is derived from it, and the field skip
                // keeps the value from the top of the method.
                skip += 89;
                read = skip % 128;
                int i7 = skip % 2;
                try {
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(-16777199 - Color.rgb(0, 0, 0),
                            209 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 26784));
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int i8 = 26372 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    Object[] os = new Object[1];
                    decryptString("\u5ae7\ue3a6", i8, os);
                    booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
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
            int i7 = stateA;
            // (x & 0x4d) + (x | 0x4d) is stateA + 77. The result is returned unchanged whatever
            // the parity.
            int i8 = (i7 & 0x4d) + (i7 | 0x4d);
            stateB = i8 % 128;
            int i9 = i8 % 2;
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static zero-argument method whose
    // name is decoded from a one-character string. rootCheck relies on this result. The tag in i5
    // picks one of two argument recipes.
    public boolean isDeviceRooted() {
        try {
            // read = (skip + 41) % 128, then skip = (read + 89) % 128. An odd second sum selects
            // the first predicate below.
            int i = skip + 41;
            int i1 = i % 128;
            read = i1;
            int i2 = i % 2;
            int i3 = i1 + 89;
            skip = i3 % 128;
            int i4 = i3 % 2 == 0 ? 0 : 1;
            // 20 is the default tag. 61 means a predicate matched and selects the first recipe,
            // and 96 selects the second.
            int i5 = 20;
            l1: {
                if (i4 != 0) {
                    int i6 = stateA;
                    // ((x | 7) << 1) - (x ^ 7) is stateA + 7. An odd value sets 61.
                    int i7 = ((i6 | 7) << 1) - (i6 ^ 7);
                    stateB = i7 % 128;
                    if (i7 % 2 != 0) {
                        i5 = 61;
                        break l1;
                    }
                } else {
                    int i6 = stateA;
                    int i7 = ((i6 | 0x14) >> 1) + (i6 ^ 0x14);
                    stateB = i7 * 25652;
                    if (i7 / 3 != 0) {
                        i5 = 61;
                        break l1;
                    }
                }
                // Reached when no predicate set 61. An odd i1 + 7 sets 96, and an even one leaves
                // 20, which also selects the first recipe.
                int i6 = i1 + 7;
                skip = i6 % 128;
                if ((i6 % 2 == 0 ? 1 : 0) != 1) {
                    i5 = 96;
                }
            }
            boolean booleanValue;
            if (i5 != 96) {
                try {
                    int i6 = 17 - (ViewConfiguration.getTapTimeout() >> 16);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i6,
                            209 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            (char) (26782 - ImageFormat.getBitsPerPixel(0)));
                    int i7 = View.resolveSizeAndState(0, 0, 0) + 25391;
                    Object[] os = new Object[1];
                    decryptString("\u4ea6", i7, os);
                    booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                // i1 is still the read value from the top. skip is derived from it plus 87,
                // overwriting the earlier skip update.
                i1 += 87;
                skip = i1 % 128;
                int i6 = i1 % 2;
                try {
                    Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(17 - (ViewConfiguration.getTouchSlop() >> 8),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 209,
                            (char) (MotionEvent.axisFromString("") + 26784));
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int i7 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 25390;
                    Object[] os = new Object[1];
                    decryptString("\u4ea6", i7, os);
                    booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    ((HavenInfo) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static zero-argument method whose
    // name is decoded from a one-character string. It uses one argument recipe, so no counter
    // branch changes the call. fridaCheck reports this result.
    public boolean isFridaCheck() {
        try {
            // Both read updates start from this local copy, so read ends at (skip + 71) % 128.
            int skip = HavenInfo.skip;
            int i = skip + 23;
            read = i % 128;
            int i1 = i % 2;
            int i2 = stateA;
            // i3 is 2(x | 0x45) and i4 is -(x ^ 0x45). ((a | b) << 1) - (a ^ b) is a + b, so
            // stateB becomes stateA + 69.
            int i3 = (i2 | 0x45) << 1;
            int i4 = -(~i2 & 0x45 | i2 & ~0x45);
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            stateB = i5 % 128;
            int i6 = i5 % 2;
            int i7 = skip + 71;
            read = i7 % 128;
            int i8 = i7 % 2;
            boolean booleanValue;
            try {
                int i9 = 17 - View.resolveSizeAndState(0, 0, 0);
                float minVolume = AudioTrack.getMinVolume();
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i9,
                        175 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1));
                int i10 = Color.rgb(0, 0, 0) + 16812887;
                Object[] os = new Object[1];
                decryptString("\u5aeb", i10, os);
                booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i9 = stateA;
            // The same pattern with 0x17 gives stateB = stateA + 23. 61 marks an even sum and 9 an
            // odd one, and 9 returns at once.
            int i10 = (i9 | 0x17) << 1;
            int i11 = -(i9 ^ 0x17);
            int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
            stateB = i12 % 128;
            int i13;
            if (i12 % 2 == 0) {
                int i14 = read + 15;
                HavenInfo.skip = i14 % 128;
                int i15 = i14 % 2;
                i13 = 61;
            } else {
                i13 = 9;
            }
            if (i13 != 61) {
                return booleanValue;
            }
            try {
                ((HavenInfo) null).superHashCode();
                return booleanValue;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns the Boolean from a reflectively invoked public static zero-argument method whose
    // name is decoded from a two-character string. It uses one argument recipe, so the counter
    // branches before it only move the static state. simulatorCheck reports this result.
    public boolean isSimulator() {
        try {
            int skip = HavenInfo.skip;
            int i = skip + 81;
            read = i % 128;
            // The 0/1 ternary is 1 for an even sum, so the inequality picks the first predicate
            // only when skip + 81 is odd.
            if ((i % 2 != 0 ? 0 : 1) != 1) {
                int i1 = stateB ^ 0x71;
                int i2 = i1 % (i1 + 1);
                stateA = i2 / 22371;
                int i3 = i2 >>> 5;
            } else {
                int i1 = stateB;
                // (x ^ 0x75) + ((x & 0x75) << 1) is stateB + 117.
                int i2 = (i1 ^ 0x75) + ((i1 & 0x75) << 1);
                stateA = i2 % 128;
                int i3 = i2 % 2;
            }
            // This changes the local copy only. read is derived from it, and the field skip is not
            // written in this method.
            skip += 73;
            read = skip % 128;
            int i1 = skip % 2;
            boolean booleanValue;
            try {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                        18 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 174,
                        (char) (android.os.Process.myPid() >> 22));
                int i2 = 37951 - TextUtils.indexOf("", "", 0, 0);
                Object[] os = new Object[1];
                decryptString("\u4ea6\u1aa8", i2, os);
                booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int i2 = stateB;
            // x ^ 0x25 plus the carry (x & 0x25) << 1 gives stateA = stateB + 37.
            int i3 = i2 & 0x25;
            int i4 = (i2 | 0x25) & ~i3;
            int i5 = i3 << 1;
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            stateA = i6 % 128;
            int i7 = i6 % 2;
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    // Returns true when either of two reflective zero-argument queries returns true. The first
    // query, whose name is decoded from a four-character string, is asked first, and only a false
    // result leads to the second, whose name is decoded from a two-character string. So the result
    // is a short-circuit OR. hookCheck reports it.
    public boolean possibleHookCheck() {
        try {
            int i = stateB;
            // ((x | 0x6b) << 1) - (x ^ 0x6b) is stateB + 107. An odd sum stores 1 in i3, which
            // selects the second shape of the first query.
            int i1 = ((i | 0x6b) << 1) - (i ^ 0x6b);
            stateA = i1 % 128;
            int i2 = i1 % 2;
            // Stays false unless control reaches the end of l2. That happens when either query
            // returns true.
            boolean detected = false;
            int i3;
            if (i2 != 0) {
                int i4 = skip + 111;
                read = i4 % 128;
                int i5 = i4 % 2;
                i3 = 1;
            } else {
                i3 = 0;
            }
            l1: {
                l2: {
                    if (i3 != 1) {
                        boolean booleanValue;
                        try {
                            float minVolume = AudioTrack.getMinVolume();
                            Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(
                                    17 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 175,
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            float minVolume1 = AudioTrack.getMinVolume();
                            int i4 = 41609 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1);
                            Object[] os = new Object[1];
                            decryptString("\u9793\u1c7e\u1f44\u7024", i4, os);
                            booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int i4;
                        // 27 marks a false first result, which falls through to the second query.
                        // A true result yields 72 or 34, and either one breaks straight to
                        // detected = true.
                        if (!booleanValue) {
                            i4 = 27;
                        } else {
                            int i5 = read + 89;
                            skip = i5 % 128;
                            i4 = (i5 % 2 == 0 ? 1 : 0) != 0 ? 72 : 34;
                        }
                        if (i4 != 27) {
                            break l2;
                        }
                    } else {
                        boolean booleanValue;
                        try {
                            int i4 = 16 - MotionEvent.axisFromString("");
                            int i5 = View.MeasureSpec.makeMeasureSpec(0, 0) + 175;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(i4, i5,
                                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            int i6 = 41608 - android.os.Process.getGidForName("");
                            Object[] os = new Object[1];
                            decryptString("\u9793\u1c7e\u1f44\u7024", i6, os);
                            booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int i4;
                        try {
                            int length = ((Object[]) null).length;
                            i4 = !booleanValue ? 59 : 51;
                        } catch (Throwable e) {
                            throw e;
                        }
                        // In this shape, 51 marks a true first result and breaks to detected =
                        // true. 59 moves on to the second query.
                        if (i4 == 51) {
                            break l2;
                        }
                    }
                    // The second query, asked only after the first returned false.
                    boolean booleanValue;
                    try {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class c = (Class) ReflectiveBootstrap.invokeBuilderMethod(18
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                175 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int i4 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 26370;
                        Object[] os = new Object[1];
                        decryptString("\u5ae7\ue3a6", i4, os);
                        booleanValue = (Boolean) c.getMethod(((String) os[0]).intern(), null).invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int i4;
                    // A true result stores 0 and falls through to detected = true. A false result
                    // stores 1 and breaks out of l1, leaving detected false.
                    if (booleanValue) {
                        int i5 = read + 73;
                        skip = i5 % 128;
                        int i6 = i5 % 2;
                        i4 = 0;
                    } else {
                        int i5 = read + 113;
                        skip = i5 % 128;
                        int i6 = i5 % 2;
                        i4 = 1;
                    }
                    if (i4 != 0) {
                        int i5 = skip + 73;
                        read = i5 % 128;
                        int i6 = i5 % 2;
                        int i7 = stateA;
                        // 2(x | 0x13) - (x ^ 0x13) is stateA + 19.
                        int i8 = (i7 ^ 0x13 | i7 & 0x13) << 1;
                        int i9 = -(~i7 & 0x13 | i7 & ~0x13);
                        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
                        stateB = i10 % 128;
                        int i11 = i10 % 2;
                        break l1;
                    }
                }
                int i4 = stateB;
                // x ^ 0x73 plus the carry (x & 0x73) << 1 gives stateA = stateB + 115.
                int i5 = i4 & ~0x73 | ~i4 & 0x73;
                int i6 = (i4 & 0x73) << 1;
                int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                stateA = i7 % 128;
                int i8 = i7 % 2;
                detected = true;
            }
            int i4 = stateB;
            // The same split gives stateA = stateB + 43. 98 marks an odd sum and 71 an even one,
            // and 71 returns at once.
            int i5 = i4 & ~0x2b | ~i4 & 0x2b;
            int i6 = -(-((i4 & 0x2b) << 1));
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            stateA = i7 % 128;
            if ((i7 % 2 != 0 ? 98 : 71) != 71) {
                try {
                    int length = ((Object[]) null).length;
                    return detected;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return detected;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to the type variable T is not checked at run time, so the
        // throwable leaves unchanged while the compiler treats it as the inferred unchecked type.
        // The RuntimeException return type lets callers write throw rethrow(x), which satisfies
        // definite-return checks even though this method never returns.
        throw (T) thrown;
    }

    // rootCheck uses a similar pair, but this one is used by fridaCheck: isDetected after
    // isFridaCheck returns true, notDetected after it returns false.
    public interface HavenFridaCheck {
        void isDetected();

        void notDetected();
    }


    // checkAppOrigin calls fromPlayStore when isAppFromPlayStore returns true, and
    // notFromPlayStore otherwise.
    public interface HavenAppOrigin {
        void fromPlayStore();

        void notFromPlayStore();
    }


    // debugCheck calls detected when debuggerDetected returns true, and notDetected otherwise.
    public interface HavenDegugCheck {
        void detected();

        void notDetected();
    }


    // hookCheck calls detected when possibleHookCheck returns true, and notDetected otherwise.
    public interface HavenHookCheck {
        void detected();

        void notDetected();
    }


    // checkAppSignature calls isSigned when the isSigned query returns true, and notSigned
    // otherwise.
    public interface HavenAppSignatureCheck {
        void isSigned();

        void notSigned();
    }


    // simulatorCheck calls isSimulator when the isSimulator query returns true, and notSimulator
    // otherwise.
    public interface HavenSimulatorCheck {
        void isSimulator();

        void notSimulator();
    }


    // rootCheck calls isRooted when isDeviceRooted returns true, and notRooted otherwise.
    public interface HavenRootCheck {
        void isRooted();

        void notRooted();
    }

    // Returns the identity-based hash from Object.hashCode, reached through super, since this
    // class does not override hashCode.
    private int superHashCode() {
        return super.hashCode();
    }

}
