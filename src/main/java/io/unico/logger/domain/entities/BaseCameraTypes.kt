package io.unico.logger.domain.entities

/**
 * A concrete camera type inside a CameraTypes group, known by its name.
 */
interface BaseCameraTypes {
    val name: String
}
