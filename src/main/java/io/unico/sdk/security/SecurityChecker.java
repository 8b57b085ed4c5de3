package io.unico.sdk.security;

import kotlin.coroutines.Continuation;

public interface SecurityChecker {
    Object skip(Continuation<? super CheckerResult> continuation);
}
