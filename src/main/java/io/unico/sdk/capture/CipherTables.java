package io.unico.sdk.capture;

/**
 * The S-box tables Scrambler's round function reads: those of the last CipherKeySchedule built (none until one is).
 */
public class CipherTables {
    public static CipherKeySchedule instance;
}
