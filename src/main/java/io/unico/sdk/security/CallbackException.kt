package io.unico.sdk.security

// Failure that setOnCreateContextMenuListener's request callback resumes the waiting request with.
class CallbackException(message: String) : Exception(message)
