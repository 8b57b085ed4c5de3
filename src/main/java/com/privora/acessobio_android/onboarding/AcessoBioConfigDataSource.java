package com.privora.acessobio_android.onboarding;

/**
 * Host configuration passed to the prepare calls instead of a code string.
 */
public interface AcessoBioConfigDataSource {

    String getHostKey();

    String getHostInfo();
}
