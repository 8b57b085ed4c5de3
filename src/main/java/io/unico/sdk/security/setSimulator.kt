package io.unico.sdk.security

import android.content.Context

// Module SecurityResult runs through SecurityRegistry.runAll before resolving getDebugger: DeviceInfoModule, which
// registers only getViewModel. No given class implements CheckerResultSource, the source SecurityCheckerImpl hands on, so no getDebugger is
// registered and SecurityResult.read() fails at that lookup.
fun setSimulator(context: Context): SecurityModule = DeviceInfoModule.getConnectionString()
