package io.unico.sdk.capture

import com.privora.acessobio_android.facetec.session.FaceTecSessionToken

/** The liveness session's handler that the loader hands to the owner. */
interface SessionHandler

/** Holds the session token factory; the owner's use of it is not in the given files. */
class FaceTecSessionHandler(private val processorFactory: FaceTecSessionToken) : SessionHandler
