package io.unico.sdk.security;

public interface SimulatorReporter {
    void reportSimulator();
}
