/*
 * Wraps each server call of the app in an asynchronous Retrofit request: every public method
 * builds a fresh APIService through service(), enqueues one call and handles the reply in a
 * callback. Report calls, for user registration and visit counts, pass a bare Answer that drops
 * the reply. The other calls subclass Answer to copy the ad switches into MainActivity's static
 * fields, to store notifications in the local database, or to hand the list to an adapter that
 * show() attaches to a RecyclerView. BaseUrl is read from SplashScreen.base when a Datas is
 * constructed, so the splash must set it before the object exists.
 */
package Data;

import Adapters.AdapterNewFarming;
import Adapters.AdapterNewHybrid;
import Adapters.AdapterNewTrophy;
import Adapters.AdapterNewWar;
import Adapters.AdapterSearch;

import Models.ModelAd;
import Models.ModelNewFarming;
import Models.ModelNewHybrid;
import Models.ModelNewTrophy;
import Models.ModelNewWar;
import Models.ModelNotify;
import Models.ModelSearch;
import Models.ModelUsersCount;

import Service.APIService;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import ui.igroup.clashmaps.MainActivity;
import ui.igroup.clashmaps.SplashScreen;
import ui.igroup.clashmaps.database;

/**
 * The server's calls, each through a Retrofit client on BaseUrl, and one favourite map of the
 * local database (id, name, url, type). A failed call shows nothing.
 */
public class Datas {
    /**
     * The server address that SplashScreen read from the database.
     */
    public String BaseUrl = SplashScreen.base;
    public int id;
    public String name, url, type;

    /**
     * Builds a new Retrofit client for each call, with Gson turning the JSON body into the model
     * lists. Because the client is rebuilt every time, a change to BaseUrl on this object takes
     * effect from the next call.
     */
    private APIService service() {
        return new Retrofit.Builder().baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(APIService.class);
    }

    // Info creates a Datas in a field, so the Info that holds RSA is made only when a call needs it.
    private String rsa() {
        return new Info().RSA;
    }

    /**
     * Ignores the answer, as the calls that only report to the server do; subclasses read it.
     */
    private static class Answer<T> implements Callback<T> {
        /**
         * Retrofit calls this for any HTTP status, not only for success, so subclasses can receive
         * a null body.
         */
        @Override
        public void onResponse(Response<T> response, Retrofit retrofit) {
        }

        @Override
        public void onFailure(Throwable t) {
        }
    }

    /**
     * Attaches the adapter with a fresh, non-reversed LinearLayoutManager. The new-map lists pass
     * HORIZONTAL and search results pass VERTICAL.
     */
    private void show(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int orientation) {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    //USERS

    public void InsertUsersIMEI(String imei, String date, String country) {
        // Fire-and-forget report. The list type given to Answer only has to match the return type
        // that APIService declares for the call.
        service().insert_userImei(imei, date, country).enqueue(new Answer<List<ModelUsersCount>>());
    }

    public void UpdateUserDate(String imei, String date, String country) {
        service().usersCount(imei, date, country).enqueue(new Answer<List<ModelUsersCount>>());
    }

    //AD

    public void Ad(Activity activity) {
        service().Ad(rsa()).enqueue(new Answer<List<ModelAd>>() {
            @Override
            public void onResponse(Response<List<ModelAd>> response, Retrofit retrofit) {
                // The try absorbs a null body or an empty list; either one leaves the three
                // switches at their previous values.
                try {
                    ModelAd ad = response.body().get(0);
                    // Only the first row is read. The switches are static fields, so they outlive
                    // this call.
                    MainActivity.Ad = ad.Ad;
                    MainActivity.Google_Ad = ad.Google_Ad;
                    MainActivity.hide_share = ad.hide_share;
                } catch (Exception ignored) {
                }
            }
        });
    }

    //NOTIFY

    public void Notifications(final Activity activity) {
        service().Notifications(rsa()).enqueue(new Answer<List<ModelNotify>>() {
            @Override
            public void onResponse(Response<List<ModelNotify>> response, Retrofit retrofit) {
                // A null body, as with a non-2xx status, stores nothing and never opens the
                // database.
                if (response.body() == null) {
                    return;
                }
                database db = new database(activity);
                db.open();
                // Every row of the reply goes through InsertNotify within one open and close of
                // the database.
                for (ModelNotify notify : response.body()) {
                    db.InsertNotify(notify.topic, notify.img, notify.content);
                }
                db.close();
            }
        });
    }

    //NEW MAPS

    public void NewWar(final Context context, final RecyclerView recyclerView) {
        // Each of the four new-map methods differs only in endpoint, model and adapter. They are
        // independent calls, so the order in which they finish depends on the server.
        service().new_war(rsa()).enqueue(new Answer<List<ModelNewWar>>() {
            @Override
            public void onResponse(Response<List<ModelNewWar>> response, Retrofit retrofit) {
                show(context, recyclerView, new AdapterNewWar(context, response.body()), LinearLayoutManager.HORIZONTAL);
            }
        });
    }

    public void NewFarming(final Context context, final RecyclerView recyclerView) {
        service().new_farming(rsa()).enqueue(new Answer<List<ModelNewFarming>>() {
            @Override
            public void onResponse(Response<List<ModelNewFarming>> response, Retrofit retrofit) {
                show(context, recyclerView, new AdapterNewFarming(context, response.body()), LinearLayoutManager.HORIZONTAL);
            }
        });
    }

    public void NewTrophy(final Context context, final RecyclerView recyclerView) {
        service().new_trophy(rsa()).enqueue(new Answer<List<ModelNewTrophy>>() {
            @Override
            public void onResponse(Response<List<ModelNewTrophy>> response, Retrofit retrofit) {
                show(context, recyclerView, new AdapterNewTrophy(context, response.body()), LinearLayoutManager.HORIZONTAL);
            }
        });
    }

    public void NewHybrid(final Context context, final RecyclerView recyclerView) {
        service().new_hybrid(rsa()).enqueue(new Answer<List<ModelNewHybrid>>() {
            @Override
            public void onResponse(Response<List<ModelNewHybrid>> response, Retrofit retrofit) {
                show(context, recyclerView, new AdapterNewHybrid(context, response.body()), LinearLayoutManager.HORIZONTAL);
            }
        });
    }

    //SEARCH

    public void SearchWar(Context context, RecyclerView recyclerView, String townhall, int position, String type) {
        // Only townhall is sent to the server. type is passed on to AdapterSearch.
        search(service().searchWar(townhall), context, recyclerView, type);
    }

    public void SearchFarming(Context context, RecyclerView recyclerView, String townhall, int position, String type) {
        search(service().searchFarming(townhall), context, recyclerView, type);
    }

    public void SearchTrophy(Context context, RecyclerView recyclerView, String townhall, int position, String type) {
        search(service().searchTrophy(townhall), context, recyclerView, type);
    }

    public void SearchHybrid(Context context, RecyclerView recyclerView, String townhall, int position, String type) {
        search(service().searchHybrid(townhall), context, recyclerView, type);
    }

    /**
     * Enqueues the prepared call and shows the reply as a vertical list.
     */
    private void search(Call<List<ModelSearch>> call, final Context context, final RecyclerView recyclerView, final String type) {
        call.enqueue(new Answer<List<ModelSearch>>() {
            @Override
            public void onResponse(Response<List<ModelSearch>> response, Retrofit retrofit) {
                show(context, recyclerView, new AdapterSearch(context, response.body(), type), LinearLayoutManager.VERTICAL);
            }
        });
    }

    //UPDATE VISITS

    public void updateVisitWar(int id) {
        // Visit reports ignore the reply. Of the four, only the trophy report also sends the RSA
        // key.
        service().updateVisitWar(id).enqueue(new Answer<List<ModelNewWar>>());
    }

    public void updateVisitFarming(int id) {
        service().updateVisitFarming(id).enqueue(new Answer<List<ModelNewFarming>>());
    }

    public void updateVisitTrophy(int id) {
        service().updateVisitTrophy(id, rsa()).enqueue(new Answer<List<ModelNewTrophy>>());
    }

    public void updateVisitHybrid(int id) {
        service().updateVisitHybrid(id).enqueue(new Answer<List<ModelNewHybrid>>());
    }
}
