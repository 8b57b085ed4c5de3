package io.unico.sdk.capture

/** The list store that CameraServicePreparer reads is the camera implementation's list. */
typealias StringListStore = UnicoCheckCameraImpl
