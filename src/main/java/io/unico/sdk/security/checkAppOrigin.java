package io.unico.sdk.security;

public interface checkAppOrigin {
    boolean verifyOrigin();
}
