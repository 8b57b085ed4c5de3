package io.unico.sdk.security;

import kotlin.coroutines.Continuation;

public interface setHook {
    Object execute(Continuation<? super getApplication> continuation);
}
