package io.unico.sdk.capture

/**
 * The document part of a getColorBackgroundButtonPopupError; its callers use no member of it.
 */
class getColorBackgroundBottomDocument
