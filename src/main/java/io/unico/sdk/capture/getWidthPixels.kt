package io.unico.sdk.capture

// MapCallback's "body" is the validation response's body.
typealias getWidthPixels = ValidationResponse.Body
