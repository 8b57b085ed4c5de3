/*
 * A singleton whose onUserClosedCameraManually passes dispatchKeyEvent's class and a block to
 * onDetachedFromWindow.onErrorAcessoBio.
 */
package io.unico.sdk.capture

object component7 : dispatchTrackballEvent {

    override fun onUserClosedCameraManually() {
        onDetachedFromWindow.onErrorAcessoBio(dispatchKeyEvent::class) {
            onMenuItemSelected(onPreparePanel(), onPanelClosed())
        }
    }

}
