package io.unico.sdk.capture

/** The camera that the loader hands to the owner. */
interface CameraBridge

/** Holds the loader's camera list store; the owner's use of it is not in the given files. */
class CameraBridgeImpl(private val camera: UnicoCheckCameraImpl) : CameraBridge
