/*
 * Turns a device validation response into a RankingOutcome. The hash code of the body's deviceId
 * selects one of four levels, and the body's ranking token is carried through unchanged. For each
 * accepted hash, resolve derives a shift from a platform call and has decodeText rebuild an
 * expected string from the static key, the seed and byte data. The deviceId is accepted only if it
 * equals that string. A null response, body or deviceId, an unmatched hash, or a mismatch each end
 * in RankingResultException.DecodingError.
 */
package io.unico.sdk.security;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import io.unico.sdk.security.ranking.domain.exceptions.RankingResultException;

import java.io.UnsupportedEncodingException;

public final class HavenStorage {
    private static int cursorA = 0, cursorB = 1;
    /**
     * Passed to NativeKeyMixer.v in decodeText; the returned int is subtracted from every decoded
     * char.
     */
    private static int seed = 1346757725;
    /**
     * Lookup table indexed by the shifted data values in decodeText. Each char is first mapped
     * through setCyanogen.w into a new copy, so this array itself is never reassigned there.
     */
    private static char[] key = {};
    /**
     * These two flags pick the decodeText branch: bytes first, then chars, otherwise int codes.
     * Both start true and are not reassigned in this class, so the byte branch is the one that
     * runs.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;

    public static RankingOutcome resolve(DeviceValidationResponse track) throws UnsupportedEncodingException, RankingResultException {
        var rankingEntry = track != null ? track.getBody() : null;
        String rankingToken = rankingEntry != null ? rankingEntry.getRanking() : null;
        var signalEntry = track != null ? track.getBody() : null;
        String signalToken = signalEntry != null ? signalEntry.getDeviceId() : null;
        // A missing deviceId goes straight to the DecodingError in the else branch, even when a
        // ranking token is present.
        if (signalToken != null) {
            RankingOutcome.Level profile;
            // Hash codes 65 to 68 map to RANK_A to RANK_D in order; any other hash throws before a
            // level is chosen.
            switch (signalToken.hashCode()) {
                case 65: {
                    // elapsedRealtime counts milliseconds since boot and is positive on a running
                    // device, so signum adds 1 and the shift is 127.
                    long start = SystemClock.elapsedRealtime();

                    Object[] result = new Object[1];
                    decodeText(null, null, "", 126 + Long.signum(start), result);

                    if (!signalToken.equals(((String) result[0]).intern())) {
                        throw RankingResultException.DecodingError.INSTANCE;
                    }
                    profile = RankingOutcome.Level.RANK_A;
                    break;
                }
                case 66: {
                    // getMinVolume returns 0.0, so the sign term is 0 and the shift passed on is
                    // 127.
                    float f = AudioTrack.getMinVolume();

                    Object[] result = new Object[1];
                    decodeText(null, null, "", 127 + (f > 0.0F ? 1 : f == 0.0F ? 0 : -1), result);

                    if (!signalToken.equals(((String) result[0]).intern())) {
                        throw RankingResultException.DecodingError.INSTANCE;
                    }
                    profile = RankingOutcome.Level.RANK_B;
                    break;
                }
                case 67: {
                    // Any fading edge length below 65536 becomes 0 after >> 16, which gives a size
                    // of 127.
                    int size = 127 + (ViewConfiguration.getFadingEdgeLength() >> 16);

                    Object[] result = new Object[1];
                    decodeText(null, null, "", size, result);

                    if (!signalToken.equals(((String) result[0]).intern())) {
                        throw RankingResultException.DecodingError.INSTANCE;
                    }
                    profile = RankingOutcome.Level.RANK_C;
                    break;
                }
                case 68: {
                    // lastIndexOf over an empty range finds nothing and returns -1, so w is 126 +
                    // 1 = 127.
                    int w = 126 - TextUtils.lastIndexOf("", '0', 0, 0);

                    Object[] result = new Object[1];
                    decodeText(null, null, "", w, result);

                    if (!signalToken.equals(((String) result[0]).intern())) {
                        throw RankingResultException.DecodingError.INSTANCE;
                    }
                    profile = RankingOutcome.Level.RANK_D;
                    break;
                }
                default:
                    throw RankingResultException.DecodingError.INSTANCE;
            }
            // The ranking token may still be null here if the body had none; it is passed on as
            // is.
            return new RankingOutcome(rankingToken, profile);
        } else {
            throw RankingResultException.DecodingError.INSTANCE;
        }
    }

    // Decodes an obfuscated string into outRef[0]
    private static void decodeText(String text, int[] codes, String bytes, int shift, Object[] outRef) throws UnsupportedEncodingException {
        // Only one of text, codes or bytes is consumed, chosen by the static flags. Each branch
        // writes its result into outRef[0], so the caller must pass an array with at least one
        // element.
        NativeKeyMixer mixer = new NativeKeyMixer();
        // ISO-8859-1 turns each char up to U+00FF into one byte of the same value. Java bytes are
        // signed, so each value runs from -128 to 127 before shift is added.
        byte[] byteArr = bytes != null
                ? bytes.getBytes("ISO-8859-1")
                : null;
        char[] staticCopy = text != null
                ? text.toCharArray()
                : null;
        char[] keyChars = key;
        if (keyChars != null) {
            int startBranch = cursorA + 105;
            cursorB = startBranch % 128;
            int offset = startBranch % 2;
            char[] newVal = new char[keyChars.length];
            // The bound i + 1 < length + 0.3 admits i = 0 to length-1. For length 3, i takes 0, 1
            // and 2, then stops because 4 < 3.3 fails.
            for (double i = 0.0; i + 1.0 < keyChars.length + 1.3 - 1.0; i += 1.0) {
                int next = cursorA + 1;
                cursorB = next % 128;
                int idx = (int) i;

                // Each key char is replaced in the copy, at the same index, by setCyanogen.w of
                // that char.
                newVal[idx] = setCyanogen.w(keyChars[idx]);
                next = next % 2;
            }
            keyChars = newVal;
        }
        // Fetched once per call and subtracted from every output char below.
        int calef = NativeKeyMixer.v(seed);
        // pick the decoding source by the static flags
        if (useBytes) {
            // Requires bytes to be non-null. The data is read from the end, so for {b0, b1, b2}
            // the output chars come from b2, b1 and b0 in that order.
            mixer.length = byteArr.length;
            char[] reversedBytes = new char[mixer.length];
            mixer.index = 0;
            while (mixer.index < mixer.length) {
                int j = cursorB + 83;
                cursorA = j % 128;
                int dex = j % 2;

                // The index is the signed byte plus shift; the mapped key char at that index,
                // minus calef, is truncated to a 16-bit char. For example, with shift 127 a zero
                // byte reads keyChars[127].
                reversedBytes[mixer.index] = (char) (keyChars[byteArr[mixer.length - 1 - mixer.index] + shift] - calef);
                // Nothing else in this loop changes mixer.index, so the loop can only end through
                // this call.
                isSimulator.A(mixer, mixer);
            }
            outRef[0] = new String(reversedBytes);
        }
        else if (useChars) {
            // Requires text to be non-null. Here the char value minus shift, rather than plus,
            // indexes the key, again reading backwards from the last char.
            mixer.length = staticCopy.length;
            char[] reversedChars = new char[staticCopy.length];
            mixer.index = 0;
            while (mixer.index < mixer.length) {
                reversedChars[mixer.index] = (char) (keyChars[staticCopy[staticCopy.length - 1 - mixer.index] - shift] - calef);
                isSimulator.A(mixer, mixer);
            }
            String decoded = new String(reversedChars);
            int j = cursorB + 31;
            cursorA = j % 128;
            int dex = j % 2;
            outRef[0] = decoded;
        } else {
            // Requires codes to be non-null. An empty codes array breaks at once and yields an
            // empty result.
            int length = codes.length;
            char[] reversedLength = new char[length];
            int index = 0;
            do {
                if (index == length) break;

                // Uses the same reversed lookup as the char branch, with each int code minus shift
                // as the key index.
                reversedLength[index] = (char) (keyChars[codes[length - 1 - index] - shift] - calef);
                ++index;
            } while (true);
            outRef[0] = new String(reversedLength);
        }
    }
}
