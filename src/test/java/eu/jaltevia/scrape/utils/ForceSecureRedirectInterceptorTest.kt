/*
 * Checks ForceSecureRedirectInterceptor on a client that follows no redirects by itself, using two
 * MockWebServers: one plain HTTP and one HTTPS with a self-signed certificate that the client
 * trusts. A 301 to a plain http Location must end up fetched over https, and a relative 301 must
 * resolve on the same host. Any other status must come back untouched after a single request.
 */
package eu.jaltevia.scrape.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress

class ForceSecureRedirectInterceptorTest {
    /**
     * The certificate names localhost's canonical host name, the host that MockWebServer puts in
     * its URLs, so the TLS host name check passes.
     */
    private val certificate = HeldCertificate.Builder()
        .addSubjectAlternativeName(InetAddress.getByName("localhost").canonicalHostName)
        .build()
    private val trusted = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
    private val http = MockWebServer()
    private val https = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
    }
    private val client = OkHttpClient.Builder()
        .sslSocketFactory(trusted.sslSocketFactory(), trusted.trustManager)
        .followRedirects(false)
        .addInterceptor(ForceSecureRedirectInterceptor())
        .build()

    @After
    fun stop() {
        http.shutdown()
        https.shutdown()
    }

    private fun get() = client.newCall(Request.Builder().url(http.url("/")).build()).execute()

    @Test
    fun `follows a 301 to its location over https`() {
        https.enqueue(MockResponse().setBody("secure"))
        // This is the HTTPS server's URL with its scheme changed to http. That port only speaks
        // TLS, so a 200 with an https final request shows that the interceptor switched the
        // scheme.
        val location = https.url("/page").toString().replace("https://", "http://")
        http.enqueue(MockResponse().setResponseCode(301).setHeader("Location", location))
        get().use {
            assertEquals(200, it.code)
            assertEquals("secure", it.body!!.string())
            assertEquals("https", it.request.url.scheme)
        }
    }

    @Test
    fun `follows a 301 to a relative location on the same host`() {
        https.enqueue(MockResponse().setResponseCode(301).setHeader("Location", "/page"))
        https.enqueue(MockResponse().setBody("moved"))
        client.newCall(Request.Builder().url(https.url("/")).build()).execute().use {
            assertEquals("moved", it.body!!.string())
            assertEquals(https.url("/page"), it.request.url)
        }
    }

    @Test
    fun `returns any other status unchanged`() {
        http.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "http://localhost/elsewhere"))
        get().use {
            assertEquals(302, it.code)
            // A single request in total shows that the 302 was returned and not followed.
            assertEquals(1, http.requestCount)
        }
    }
}
