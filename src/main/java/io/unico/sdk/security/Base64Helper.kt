/*
 * Encodes a string's UTF-8 bytes as Base64 text through Android's Base64 class.
 */
package io.unico.sdk.security

import android.util.Base64

internal object Base64Helper
{
	@JvmStatic
	fun encode(value: String): String 
	{
        return Base64.encodeToString(value.toByteArray(Charsets.UTF_8), 2)
    }
}
