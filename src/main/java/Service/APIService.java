/*
 * Declares the Retrofit endpoints the app calls. Each method becomes a form-encoded POST to a PHP
 * script path relative to the base URL; every @Field argument is sent as a form key, and the reply
 * is parsed into a list of the matching Models class. Listing and search calls are keyed by an rsa
 * or name value, and visit updates by an id. Writes cover device counts, where usersCount and
 * insert_userImei send identical fields to different scripts, as well as clans and comments.
 * Nothing here runs a request: callers get a Call and decide when to execute or enqueue it.
 */
package Service;

import Models.ModelAd;
import Models.ModelClans;
import Models.ModelComments;
import Models.ModelNewFarming;
import Models.ModelNewHybrid;
import Models.ModelNewTrophy;
import Models.ModelNewWar;
import Models.ModelNotify;
import Models.ModelSearch;
import Models.ModelSlideShow;
import Models.ModelUsersCount;

import java.util.List;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface APIService {
   /**
    * Listing calls send only the rsa field. Farming, hybrid, trophy and war each post to their own
    * script and parse into their own Model class, though all four classes share the same id, name
    * and url shape.
    */
   @FormUrlEncoded
   @POST("new_farming.php")
    Call<List<ModelNewFarming>> new_farming(
            @Field("rsa") String rsa);

    @FormUrlEncoded
    @POST("new_hybrid.php")
    Call<List<ModelNewHybrid>> new_hybrid(
            @Field("rsa") String rsa);


    @FormUrlEncoded
    @POST("new_trophy.php")
    Call<List<ModelNewTrophy>> new_trophy(
            @Field("rsa") String rsa);

    @FormUrlEncoded
    @POST("new_war.php")
    Call<List<ModelNewWar>> new_war(
            @Field("rsa") String rsa);

    //UPDATE

    @FormUrlEncoded
    @POST("updateVisitFarming.php")
    Call<List<ModelNewFarming>> updateVisitFarming(
            @Field("id") int id);

    /**
     * Visit updates are keyed by the row id alone and expect a list back in the same model as the
     * matching listing call.
     */
    @FormUrlEncoded
    @POST("updateVisitHybrid.php")
    Call<List<ModelNewHybrid>> updateVisitHybrid(
            @Field("id") int id);


    /**
     * Unlike the other three visit updates, the trophy one also sends rsa alongside id, so callers
     * must supply both.
     */
    @FormUrlEncoded
    @POST("updateVisitTrophy.php")
    Call<List<ModelNewTrophy>> updateVisitTrophy(
            @Field("id") int id,
            @Field("rsa") String rsa);

    @FormUrlEncoded
    @POST("updateVisitWar.php")
    Call<List<ModelNewWar>> updateVisitWar(

            @Field("id") int id);

    //AD

    @FormUrlEncoded
    @POST("Ad.php")
    Call<List<ModelAd>> Ad(
            @Field("rsa") String rsa);

    //NOTIFY

    @FormUrlEncoded
    @POST("Notifications_en.php")
    Call<List<ModelNotify>> Notifications(
            @Field("rsa") String rsa);

    //USER_COUNT

    @FormUrlEncoded
    @POST("userCount.php")
    Call<List<ModelUsersCount>> usersCount(
            @Field("imei_num") String IMEI,
            @Field("date") String date,
            @Field("country") String country);

    //INSERT_IMEI

    @FormUrlEncoded
    @POST("InsertUserImei.php")
    Call<List<ModelUsersCount>> insert_userImei(
            @Field("imei_num") String IMEI,
            @Field("date") String date,
            @Field("country") String country);


    //CLANS

    @FormUrlEncoded
    @POST("InsertClan.php")
    Call<List<ModelClans>> InsertClan(
            @Field("user_id") String user_id,
            @Field("clan_level") String clan_level,
            @Field("clan_name") String clan_name,
            @Field("clan_tag") String clan_tag,
            @Field("total_points") String total_points,
            @Field("wars_won") String wars_won,
            @Field("members") String members,
            @Field("clan_type") String clan_type,
            @Field("required_trophies") String required_trophies,
            @Field("war_frequency") String war_frequency,
            @Field("clan_location") String clan_location,
            @Field("description") String description);

    /**
     * Takes exactly the same twelve string fields as InsertClan and differs only in the script
     * path. Every value, counts included, is sent as text.
     */
    @FormUrlEncoded
    @POST("updateClan.php")
    Call<List<ModelClans>> UpdateClan(
            @Field("user_id") String user_id,
            @Field("clan_level") String clan_level,
            @Field("clan_name") String clan_name,
            @Field("clan_tag") String clan_tag,
            @Field("total_points") String total_points,
            @Field("wars_won") String wars_won,
            @Field("members") String members,
            @Field("clan_type") String clan_type,
            @Field("required_trophies") String required_trophies,
            @Field("war_frequency") String war_frequency,
            @Field("clan_location") String clan_location,
            @Field("description") String description);

    /**
     * getClans and getClansList both send only rsa and both parse into ModelClans; they differ
     * only in the script they post to.
     */
    @FormUrlEncoded
    @POST("getClans.php")
    Call<List<ModelClans>> getClans(
            @Field("rsa") String rsa);

    @FormUrlEncoded
    @POST("getClansList.php")
    Call<List<ModelClans>> getClansList(
            @Field("rsa") String rsa);



    //SLIDESHOW

    @FormUrlEncoded
    @POST("slideshow.php")
    Call<List<ModelSlideShow>> slideshow(
            @Field("rsa") String rsa);


    //SEARCH

    @FormUrlEncoded
    @POST("searchHybrid.php")
    Call<List<ModelSearch>> searchHybrid(
            @Field("name") String name);

    /**
     * Each search posts the name string to its own script and parses into the shared ModelSearch,
     * so results from any of the four carry the same id, name, url and type fields.
     */
    @FormUrlEncoded
    @POST("searchFarming.php")
    Call<List<ModelSearch>> searchFarming(
            @Field("name") String name);


    @FormUrlEncoded
    @POST("searchTrophy.php")
    Call<List<ModelSearch>> searchTrophy(

            @Field("name") String name);

    @FormUrlEncoded
    @POST("searchWar.php")
    Call<List<ModelSearch>> searchWar(
            @Field("name") String name);

    //INSERT_COMMENT

    @FormUrlEncoded
    @POST("InsertComment.php")
    Call<List<ModelComments>> InsertComment(
            @Field("subject") String subject,
            @Field("comment") String comment);

}
