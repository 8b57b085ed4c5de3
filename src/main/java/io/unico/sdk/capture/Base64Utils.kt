/*
 * Encodes a string's UTF-8 bytes as Base64 text on one line, with no line breaks.
 */
package io.unico.sdk.capture

import android.util.Base64

fun encodeBase64(
    langId: String
): String = Base64.encodeToString(langId.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
