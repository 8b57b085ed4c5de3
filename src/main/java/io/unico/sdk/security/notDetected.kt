package io.unico.sdk.security

// Check that LanleRex_2 answers: builds the hook check from the other checks through HavenInfo.HavenRootCheck.read.
interface notDetected : HavenInfo.HavenRootCheck
