package io.unico.sdk.capture

/**
 * The button part of a getColorBackgroundButtonPopupError; its callers use no member of it.
 */
class getColorIconTakePictureButton
