package eu.jaltevia.scrape.utils

import eu.jaltevia.scrape.utils.extension.getHeaderValue
import eu.jaltevia.scrape.utils.extension.replacePrefix
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ForceSecureRedirectInterceptor:Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)

        // Other status codes, including other redirect codes, are returned as they are.
        while (response.code == 301) {
            response.close()

            // With no location header the loop stops, and the last 301 response is returned.
            val locationHeader = response.getHeaderValue("location", true) ?: break

            // A relative location is resolved against the URL that answered.
            val location = (request.url.resolve(locationHeader)?.toString() ?: locationHeader)
                .replacePrefix("http://", "https://")
            // Building from the current request keeps its method, headers and body for the new
            // URL.
            request = request.newBuilder().url(location).build()
            response = chain.proceed(request)
        }

        return response
    }
}
