package io.unico.sdk.capture;

import LanleRex.CipherKey;

/**
 * Key schedule of the block cipher BlockDecryptingInputStream runs through FeistelCipher: the round keys and the
 * four S-boxes, set up by the given LanleRex.CipherKey (same cipher). The last schedule built is the one
 * CipherTables.instance holds.
 */
public class CipherKeySchedule {
    public final int[] subkeys;
    public final int[][] sBoxes;

    public CipherKeySchedule(int[] key, int rounds, boolean expand, boolean reversedKey) {
        CipherKey schedule = new CipherKey(key, rounds, expand, reversedKey);
        subkeys = schedule.keySchedule;
        sBoxes = schedule.sboxes;
        CipherTables.instance = this;
    }
}
