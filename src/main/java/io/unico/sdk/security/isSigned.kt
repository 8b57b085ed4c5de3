package io.unico.sdk.security

// Check read by LanleRex_2 (s/) through HavenInfo.HavenRootCheck.read.
interface isSigned : HavenInfo.HavenRootCheck
