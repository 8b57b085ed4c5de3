package com.privora.acessobio_android;

/**
 * Listener the host app hands to AcessoBio (directly or by implementing it on its Activity). The
 * owner receives it in its constructor; no code in this build calls a member on it.
 */
public interface AcessoBioListener {
}
