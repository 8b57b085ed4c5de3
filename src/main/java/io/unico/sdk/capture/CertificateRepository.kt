package io.unico.sdk.capture

interface CertificateRepository {
    suspend fun fetchCertificate(certId: CertificateRequest): CertificateResponse
}

interface CertificateDataSource {
    suspend fun fetchCertificate(certId: CertificateRequest): CertificateResponse
}

class CertificateRequest(val certId: String)

class CertificateResponse(val certificate: String)
