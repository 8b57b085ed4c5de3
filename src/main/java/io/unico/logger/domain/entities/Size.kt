/*
 * Pairs non-null float height and width; unlike its neighbours it has no toMap.
 */
package io.unico.logger.domain.entities

data class Size(
    val height: Float,
    val width: Float
)
