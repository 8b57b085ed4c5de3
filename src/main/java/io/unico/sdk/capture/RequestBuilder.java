/*
 * Each setter returns a RequestBuilder, so path, method, headers, body and tag can be chained;
 * execute then yields a response of the given Type through a Kotlin continuation.
 */
package io.unico.sdk.capture;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestBuilder {
    RequestBuilder setPath(String path);

    RequestBuilder setMethod(String method);

    RequestBuilder setHeaders(Map<String, String> headers);

    RequestBuilder setBody(Object body);

    RequestBuilder setTag(String tag);

    Object execute(Type responseClass, Continuation<Object> continuation);
}
