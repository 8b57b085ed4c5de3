package io.unico.sdk.capture

import android.app.Activity
import android.content.Intent

/**
 * The loader's launch chain, handed to the owner: the service wraps a handler, which wraps the
 * launcher of the selfie screen. The owner's use of them is not in the given files.
 */
interface ActivityLauncher

class ActivityIntentLauncher(private val activity: Activity, private val intent: Intent) : ActivityLauncher

interface LaunchHandler

class LauncherAdapter(private val launcher: ActivityLauncher) : LaunchHandler

interface LaunchService

class LaunchHandlerAdapter(private val handler: LaunchHandler) : LaunchService
