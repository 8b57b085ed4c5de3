package io.unico.sdk.security;

public final class R {
    private R(){}
}
