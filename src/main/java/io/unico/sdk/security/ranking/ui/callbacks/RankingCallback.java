/*
 * Narrows ResultCallback for ranking: success delivers a RankingResult, and failures are typed as
 * RankingResultException rather than the plain Exception of the device-info callback.
 */
package io.unico.sdk.security.ranking.ui.callbacks;

import io.unico.sdk.security.ranking.domain.exceptions.RankingResultException;
import io.unico.sdk.security.ui.callbacks.ResultCallback;
import io.unico.sdk.security.ui.dtos.RankingResult;

public interface RankingCallback extends ResultCallback<RankingResult, RankingResultException> {
    void onSuccess(RankingResult rankingResult);
    void onError(RankingResultException e);
}
