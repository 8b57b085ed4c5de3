package io.unico.sdk.security;

public interface component2 {
    String encodeBytes(byte[] bytes); }
