/*
 * Holds a fixed table of five directory-server records. Each record pairs an identifier with a
 * public key written as a JSON Web Key and a CA certificate written as base64 text. The records
 * are built once, the first time the singleton object is touched, and are exposed as one mutable
 * list. Every reader in the module therefore sees the same list, including any entries added or
 * removed through it. No code here picks a record or checks a key against its certificate; the
 * file only supplies the data.
 */
package sqip.internal.verification.vendor.nudata

import com.solvolia.threeds.core.EMVDirectoryServer

/**
 * Because this is a Kotlin object, the JVM class initialiser builds the list below once, on first
 * access, and that single list is shared by all code in the module.
 */
internal object DirectoryServers {
    /**
     * The list keeps insertion order, and each dsId appears once. The first and the last three
     * keys are RSA JWKs with exponent e and modulus n in base64url; the second is an EC key on
     * curve P-256 with coordinates x and y. The last three entries repeat the same RSA key and
     * certificate text and differ only in dsId. The inferred type is MutableList, so adding or
     * removing an entry changes what every later reader sees, and nothing here locks it.
     */
    val allDirectoryServers = mutableListOf(
        EMVDirectoryServer(
            dsId = "MC00000001",
            publicKey = """{"kty":"RSA","e":"AQAB","n":"y3iAIFRgPydGQ_Y0LNudCE4fHTngAj4YoSCVa_NNH0V_wCwyOmcMmSZ1wQ-mC16rYBQexUSAO0LdtcCDddWVoOYYiMgnwWz0Di_2duc2BAQw_u92jTBZAOm4MZTC5HnB086-k5ldT10YauS_U0TDGoRyWRe9zvPEY9kPCeO6ZUhfN8zQ0q_XZ8jTnEDS1HrfLuC1lAa1JzVzhiIXNO9iPcC3MjRhnE-5ILogjA_VkXa-TBUDpdg8JerXJ5_f46tdC-uth2XI4FVFivUUe20ipuetDmaPoUvUle15xYzt7_GPeHZTChLeUCDobhx3sdLaH7KJQZqrd3lar1b7mX0tjQ"}""",
            caCert = """
                MIIECTCCAvGgAwIBAgIJAO02T5BJqLpmMA0GCSqGSIb3DQEBCwUAMIGaMQswCQYD
                VQQGEwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFu
                Y291dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRsw
                GQYDVQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1l
                LmNvbTAeFw0xODA4MDcxNjM3MzVaFw0zODA4MDIxNjM3MzVaMIGaMQswCQYDVQQG
                EwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291
                dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYD
                VQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNv
                bTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMt4gCBUYD8nRkP2NCzb
                nQhOHx054AI+GKEglWvzTR9Ff8AsMjpnDJkmdcEPpgteq2AUHsVEgDtC3bXAg3XV
                laDmGIjIJ8Fs9A4v9nbnNgQEMP7vdo0wWQDpuDGUwuR5wdPOvpOZXU9dGGrkv1NE
                wxqEclkXvc7zxGPZDwnjumVIXzfM0NKv12fI05xA0tR63y7gtZQGtSc1c4YiFzTv
                Yj3AtzI0YZxPuSC6IIwP1ZF2vkwVA6XYPCXq1yef3+OrXQvrrYdlyOBVRYr1FHtt
                IqbnrQ5mj6FL1JXtecWM7e/xj3h2UwoS3lAg6G4cd7HS2h+yiUGaq3d5Wq9W+5l9
                LY0CAwEAAaNQME4wHQYDVR0OBBYEFFVX3r6N9/4zAgmLS3KcMKuzQih0MB8GA1Ud
                IwQYMBaAFFVX3r6N9/4zAgmLS3KcMKuzQih0MAwGA1UdEwQFMAMBAf8wDQYJKoZI
                hvcNAQELBQADggEBAGmEQ6Ft3RqB9XZCjI/dRYMw9ik6LttQMQlWn8LL84NPKrMF
                d0kG5wnwrWEBWiDXERbJXIUxcQv3E9V/N+xy6VGf+1NVRr8GBdtm2dSXdJwk5cCN
                V7eIRpeg9nXFLF7tJ+UgZJrhGqxqPr52RgH+fA0LyQofk0ilSJ2rm3gauhoos8nA
                Wp0t8ZZNlC/H7O/THJHCK+aIFPgFpi0R6IsIw0/d2doLPBI4lfkX0R1ULrAmzUK6
                SLBGYc59w6Bh4hvajQda5IgAgA8IgAe/Wtj+fCVofaiWGRCcU82C1a0b2vnKM0II
                wL/yrVR+Lf9fIw8//58ehAOQjwsjvY8EmRwfCwY=
                """.trimIndent()
        ),
        EMVDirectoryServer(
            dsId = "TEST_IDENTIFIER_WITH_EC_KEY",
            publicKey = """{"crv":"P-256","kty":"EC","x":"OPHNFP09bQjDyngq0vXs0bXg4G8DF52A_z61dRhJzzM","y":"2XWOT7iz3-Ry_RFlegYe0zNvNLeXimiv0a2ib_zqP44"}""",
            caCert = """
                MIICjzCCAjagAwIBAgIJALUIEJmv7nHiMAoGCCqGSM49BAMEMIGaMQswCQYDVQQG
                EwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291
                dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYD
                VQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNv
                bTAeFw0xODEyMjQyMTU1MzNaFw00NjA1MTAyMTU1MzNaMIGaMQswCQYDVQQGEwJD
                QTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVy
                MRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYDVQQD
                DBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNvbTBZ
                MBMGByqGSM49AgEGCCqGSM49AwEHA0IABDjxzRT9PW0Iw8p4KtL17NG14OBvAxed
                gP8+tXUYSc8z2XWOT7iz3+Ry/RFlegYe0zNvNLeXimiv0a2ib/zqP46jYzBhMB0G
                A1UdDgQWBBSkHsm4dS56oVVU2YyiZ3GBEbke/TAfBgNVHSMEGDAWgBSkHsm4dS56
                oVVU2YyiZ3GBEbke/TAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBhjAK
                BggqhkjOPQQDBANHADBEAiA2r+eRPe8j0WirE7TLVMavb3srCWs5sBOB+8lUm/rl
                FgIgRW6Dh2iS5T7DihKf83e5lJmyk248sl4JAva7QmeZTGA=
                """.trimIndent()
        ),
        EMVDirectoryServer(
            dsId = "TEST_IDENTIFIER",
            publicKey = """{"kty":"RSA","e":"AQAB","n":"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ"}""",
            caCert = """
                MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC
                Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl
                cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt
                cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x
                ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG
                A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD
                VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t
                MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG
                9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC
                QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa
                gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU
                CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/
                /njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f
                IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG
                SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585
                tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh
                pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD
                pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX
                UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r
                CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL
                """.trimIndent()
        ),
        EMVDirectoryServer(
            dsId = "TEST_IDENTIFIER_SYSTEM_CONNECTION_FAILURE",
            publicKey = """{"kty":"RSA","e":"AQAB","n":"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ"}""",
            caCert = """
                MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC
                Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl
                cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt
                cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x
                ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG
                A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD
                VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t
                MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG
                9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC
                QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa
                gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU
                CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/
                /njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f
                IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG
                SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585
                tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh
                pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD
                pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX
                UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r
                CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL
                """.trimIndent()
        ),
        EMVDirectoryServer(
            dsId = "ACS_UNRECOGNIZED_MESSAGE_FAILURE",
            publicKey = """{"kty":"RSA","e":"AQAB","n":"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ"}""",
            caCert = """
                MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC
                Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl
                cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt
                cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x
                ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG
                A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD
                VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t
                MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG
                9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC
                QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa
                gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU
                CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/
                /njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f
                IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG
                SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585
                tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh
                pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD
                pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX
                UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r
                CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL
                """.trimIndent()
        )
    )
}
