/*
 * Builder-style contract whose four setters return a setInstaller for chaining. parseBody and
 * parseResult are Kotlin suspend functions that decode into the given reflective Type, returning a
 * result or the suspension marker.
 */
package io.unico.sdk.security;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface setInstaller {
    setInstaller setPath(String path);
    setInstaller setHeader(String header);
    setInstaller setHeaders(Map<String, String> headers);
    setInstaller setBody(Object body);

    Object parseBody(Type type,
                     Continuation<Object> continuation);

    Object parseResult(Type type,
                       Continuation<Object> continuation);
}
