package io.unico.sdk.security

// Check of the cloaking packages, answered by HavenRiskAnalysis.RiskAnalysis; read by LanleRex_2 through HavenInfo.HavenRootCheck.read.
interface isCyanogen : HavenInfo.HavenRootCheck
