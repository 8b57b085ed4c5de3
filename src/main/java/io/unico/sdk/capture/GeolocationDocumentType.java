/*
 * DocumentType with Geolocation as its type argument, declaring no further members.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.Geolocation;

public interface GeolocationDocumentType extends DocumentType<Geolocation> {
}
