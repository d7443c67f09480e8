/*
 * Retrofit interface whose two suspend calls must run inside a coroutine; locationInfo sends lang
 * and location as query parameters.
 */
package eu.jaltevia.arso

import eu.jaltevia.arso.model.ArsoLocationInfo
import eu.jaltevia.provreme.model.ProCity
import retrofit2.http.GET
import retrofit2.http.Query

interface ArsoService {

    @GET("location/")
    suspend fun locationInfo(
        @Query("lang") lang: String,
        @Query("location") location: String,
    ): ArsoLocationInfo?

    /**
     * The places that locationInfo knows, by name.
     */
    @GET("locations/")
    suspend fun locations(): List<ProCity>
}
