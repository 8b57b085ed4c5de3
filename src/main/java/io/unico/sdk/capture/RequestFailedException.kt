package io.unico.sdk.capture

class RequestFailedException(message: String) : Exception(message)
