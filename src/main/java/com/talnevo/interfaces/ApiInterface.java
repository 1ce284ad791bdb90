/*
 * Declares a Retrofit GET on dcr/GetAchievement that sends staff code, month and year as query
 * parameters and returns AchiePotModel items.
 */
package com.talnevo.interfaces;

import com.talnevo.model.AchiePotModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("dcr/GetAchievement")
    public Call<List<AchiePotModel>> getAchievementAndPotentialData(@Query("staffcode") String staff_code, @Query("dcrmonth") String dcr_month, @Query("dcryear") String dcr_year);

}
