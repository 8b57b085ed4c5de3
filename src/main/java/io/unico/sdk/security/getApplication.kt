package io.unico.sdk.security

// Result of the security checker chain (setHook.skip, getDebugger.skipAsync, SecurityResult.read); no caller reads a
// member of it.
interface getApplication
