package io.unico.sdk.security;

import kotlin.coroutines.Continuation;

public interface setHook {
    Object skip(Continuation<? super getApplication> continuation);
}
