package com.privora.acessobio_android.onboarding.types;

/**
 * Platform the host app runs on, given to IAcessoBioBuilder.setOrigin.
 */
public enum OriginType {
    NATIVE,
    FLUTTER,
    REACT_NATIVE
}
