/*
 * fetchIp is a Kotlin suspend function seen from Java: it takes a URL and headers and returns
 * either a RankingSession result or the suspension marker.
 */
package io.unico.sdk.security;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RankingFetcher {
    Object fetchIp(String url, Map<String, String> headers,
                   Continuation<? super RankingSession> continuation);
}
