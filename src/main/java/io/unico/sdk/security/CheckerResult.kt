package io.unico.sdk.security

// Result of the security checker chain (SecurityChecker.skip, getDebugger.skipAsync, SecurityResult.read); no caller reads a
// member of it.
interface CheckerResult
