package io.unico.sdk.security;

public interface getSimulator {
    void reportSimulator();
}
