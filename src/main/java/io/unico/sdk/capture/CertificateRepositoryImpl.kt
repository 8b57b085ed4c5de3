/*
 * Fetches certificates by passing each request straight to the data source and returning its
 * response.
 */
package io.unico.sdk.capture

class CertificateRepositoryImpl (
    private val dataSource: CertificateDataSource
) : CertificateRepository {

    override suspend fun fetchCertificate(certId: CertificateRequest): CertificateResponse {
        return dataSource.fetchCertificate(certId)
    }
}
