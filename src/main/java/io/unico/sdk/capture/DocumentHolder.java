/*
 * Holds one ServiceResult that callers can read back and replace.
 */
package io.unico.sdk.capture;

public interface DocumentHolder {

    ServiceResult getResult();

    void setResult(ServiceResult result);
}
