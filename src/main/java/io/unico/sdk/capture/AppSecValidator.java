/*
 * Declares a contract to fetch an AppSec value and check one, returning a Boolean.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.AppSec;

public interface AppSecValidator {

    AppSec getAppSec();

    Boolean checkAppSec(AppSec appSec);
}
