/*
 * Produces a new random UUID string on each call; @JvmStatic lets Java callers use newId as a
 * plain static method.
 */
package io.unico.sdk.capture

import java.util.UUID

internal object IdGenerator {

    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()

}
