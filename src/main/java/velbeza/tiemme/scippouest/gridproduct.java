/*
 * Grid of all catalog entries: it fetches list_all_.php, turns each array entry into a Movie with
 * a full image URL and its name, and hands the list to a MoviesAdapter once every entry is read. A
 * tap starts detail_activity_all with the tapped position as "idd" and this screen's "categorie"
 * extra passed on unchanged.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of every catalog entry of list_all_.php. A tapped cell opens detail_activity_all at
 * that position.
 */
public class gridproduct extends AppCompatActivity {
    /**
     * Filled in response order, so a cell's position is the entry's index in the list_all_.php
     * array.
     */
    private final List<Movie> movieList = new ArrayList<>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridproduct);
        accueil.bar(this, R.drawable.home, R.drawable.gridb, R.drawable.liste, R.drawable.logos);
        final String categorie = getIntent().getStringExtra("categorie");
        gridView = findViewById(R.id.gridView);
        // The listener is set before the data arrives; with no adapter yet there are no cells to
        // tap.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(gridproduct.this, detail_activity_all.class);
                intent.putExtra("idd", position);
                intent.putExtra("categorie", categorie);
                startActivity(intent);
            }
        });
        // The URL is fixed: the categorie extra does not change what is fetched.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, "https://catalog.example/app_mobile/mobile/list_all_.php", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                Movie movie = new Movie();
                                // The full URL is built here because MoviesAdapter loads
                                // getImage() as it is.
                                movie.setImage("https://media.example/catalog.example/app_mobile/product/" + obj.getString("imageurl"));
                                movie.setName(obj.getString("name"));
                                movieList.add(movie);
                            }
                            // The adapter is set only after the loop, so a JSONException on any
                            // entry leaves the grid empty even though earlier entries were read.
                            gridView.setAdapter(new MoviesAdapter(movieList, getApplicationContext()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
