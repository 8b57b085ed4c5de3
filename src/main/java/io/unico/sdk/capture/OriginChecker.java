/*
 * Maps an OriginTypes value and a string to a Boolean.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.OriginTypes;

public interface OriginChecker {
    Boolean check(OriginTypes types, String value);
}
