/*
 * Forwards each received project id result unchanged to the wrapped event handler.
 */
package io.unico.sdk.capture

class ResultListenerAdapter(private val handler: EventHandler) : ProjectIdCallback {

    override fun onProjectId(id: ProjectIdResult) {
        handler.handle(id)
    }
}
