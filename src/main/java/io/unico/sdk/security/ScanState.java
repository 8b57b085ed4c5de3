package io.unico.sdk.security;

public class ScanState {
    public int offset;
    public int start;
    public int end;
}
