package io.unico.sdk.security

// The security result isSimulator.skip gives and revealStringFromImage sends with the secret: the given
// ui.dtos.SecurityResult (hook, root, store, root apps, signature and simulator flags) under the name callers use.
typealias getSecurityResult = io.unico.sdk.security.ui.dtos.SecurityResult
