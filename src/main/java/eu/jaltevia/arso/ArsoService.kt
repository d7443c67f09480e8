package eu.jaltevia.arso

import eu.jaltevia.arso.model.ArsoLocationInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface ArsoService {

    /**
     * The relative path is resolved against the Retrofit base URL.
     */
    @GET("location/")
    suspend fun locationInfo(
        @Query("lang") lang: String,
        @Query("location") location: String,
    ): ArsoLocationInfo?
}
