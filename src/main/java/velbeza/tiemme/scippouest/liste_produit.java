/*
 * Shows the products matching a search term passed in the launching intent as "categorie", loaded
 * as JSON with Volley and displayed by MoviesAdapter. onCreate reads the term from the intent, or
 * after recreation from the saved state that onSaveInstanceState fills with the intent extras. It
 * then builds the search address and calls loadList, whose response callback appends rows to
 * movieList and sets the adapter. Submitting a new search reopens this same screen with the new
 * term, a row tap opens DetailsActivity with the row position and term, and four image buttons
 * lead to the home, grid, family list and contact screens.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class liste_produit extends AppCompatActivity {
    final ArrayList<String> listeid = new ArrayList<String>();
    SearchView searchView;
    /**
     * Static and therefore shared by all instances. Each onCreate overwrites it with the search
     * address before loadList runs.
     */
    static  String urlAddress="https://shop.example/app_mobile/mobile/liste_p.php";
    private ListView listView;
    /**
     * Populated only by the response callback; onCreate makes a new empty list before each load.
     */
    private List<Movie> movieList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_produit);
        // A local that each branch assigns once. It is therefore effectively final, as the row
        // click listener must capture it.
        String categorie;
        // A fresh start reads the term from the intent. A recreated activity reads it from the
        // saved bundle instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                categorie = null;
            } else {
                categorie = extras.getString("categorie");
            }
        } else {
            // The saved bundle holds the String copied from the intent extras, so the Serializable
            // cast succeeds.
            categorie = (String) savedInstanceState.getSerializable("categorie");
        }
        listView = findViewById(R.id.listeview);
        searchView = findViewById(R.id.simpleSearchView2);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each search starts a new instance of this screen on top of the current one,
                // carrying the typed text as "categorie". Returning false keeps the SearchView's
                // default submit handling.
                Intent intent = new Intent(liste_produit.this, liste_produit.class);
                intent.putExtra("categorie", query);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing happens while the user types.
                return false;
            }
        });


        ImageView homeImage = findViewById(R.id.imageView1);
        ImageView gridImage = findViewById(R.id.imageView2);
        ImageView listImage = findViewById(R.id.imageView3);
        ImageView logoImage = findViewById(R.id.imageView4);
        //set images
        homeImage.setImageResource(R.drawable.home);
        gridImage.setImageResource(R.drawable.gridb);
        listImage.setImageResource(R.drawable.liste);
        logoImage.setImageResource(R.drawable.logos);
        // The search term is encoded for the query, and a null category becomes the text "null",
        // as in "...liste_pr_rech.php?categorie=null".
        urlAddress = "https://shop.example/app_mobile/mobile/liste_pr_rech.php?categorie=" + Uri.encode(categorie);
        // Created before loadList, since the asynchronous callback appends to it.
        movieList=new ArrayList<>();
        loadList(urlAddress);
        // The row index sent as "idd" matches the element's position in the "flag" array, because
        // rows are appended in array order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(liste_produit.this, DetailsActivity.class);
                intent.putExtra("idd", position);
                intent.putExtra("categorie", categorie);
                startActivity(intent);

            }
        });
        // No handler finishes this activity, so every screen opened here stacks on top of it.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_produit.this, accueil.class);
                startActivity(intent);
            }
        });
        gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_produit.this, gridproduct.class);
                // The grid and family screens are sent an empty category instead of none.
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_produit.this, liste_famille.class);
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_produit.this, contact.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Queues a single GET for p_urlAddress. The listeners handle the reply later, outside this
     * call.
     */
    private void loadList(String p_urlAddress) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, p_urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is made visible on any response, before the body is parsed.
                        listView.setVisibility(View.VISIBLE);
                        Log.d("json", response.toString());
                        // Parsing stops with a JSONException at the first element missing
                        // "imageurl" or "name", or if "flag" is absent.
                        try {
                            //Parsing json
                            final JSONArray flags = response.getJSONArray("flag");
                            for (int i = 0; i < flags.length(); i++) {
                                final JSONObject obj = flags.getJSONObject(i);
                                final Movie movie = new Movie();
                                // The row image is the "imageurl" value appended to a fixed
                                // product image base, and "name" becomes the label.
                                movie.setImage("https://shop.example/app_mobile/product/" + obj.getString("imageurl"));
                                movie.setName(obj.getString("name"));
                                movieList.add(movie);
                            }
                            // Runs only after every element parsed. An exception leaves partial
                            // rows in movieList with no adapter set. An empty array shows an empty
                            // list.
                            MoviesAdapter adapter = new MoviesAdapter(movieList, getApplicationContext());
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a short toast with the Volley error message appears.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // The request goes out only once it is added to the queue kept by MyApplication.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            // All extras are copied, so "categorie" is present under the key onCreate restores
            // from.
            outState.putAll(getIntent().getExtras());
        }
    }
}
