package io.unico.sdk.capture

/**
 * The project id a ProjectIdCallback receives; no caller reads a member of it.
 */
class ProjectIdResult
