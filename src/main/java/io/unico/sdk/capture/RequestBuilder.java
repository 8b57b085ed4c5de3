package io.unico.sdk.capture;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestBuilder {
    RequestBuilder setUrl(String url);

    RequestBuilder setPath(String path);

    RequestBuilder setHeader(String header);

    RequestBuilder setParams(Map<String, String> params);

    RequestBuilder setBody(Object body);

    Object execute(Type resultType, Continuation<Object> continuation);
}
