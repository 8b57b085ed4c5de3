package io.unico.sdk.capture

class ResultListenerAdapter(private val handler: ResultHandler) : ResultListener {

    override fun onResult(id: ProjectId) {
        handler.handle(id)
    }
}
