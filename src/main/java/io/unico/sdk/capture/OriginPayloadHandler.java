/*
 * OriginType with OriginPayload and Kotlin Unit as type arguments, adding no members.
 */
package io.unico.sdk.capture;

import kotlin.Unit;

public interface OriginPayloadHandler extends OriginType<OriginPayload, Unit> {
}
