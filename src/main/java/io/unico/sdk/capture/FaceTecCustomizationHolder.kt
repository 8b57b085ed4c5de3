package io.unico.sdk.capture

// UnicoCheckLoader builds the customizer under this name.
typealias FaceTecCustomizationHolder = FaceTecCustomizer

