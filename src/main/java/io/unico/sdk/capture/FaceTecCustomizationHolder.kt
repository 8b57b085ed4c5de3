package io.unico.sdk.capture

// UnicoCheckLoader builds the customizer under these names.
typealias FaceTecCustomizationHolder = FaceTecCustomizer

typealias CustomizationHolder = getLoaderManager
