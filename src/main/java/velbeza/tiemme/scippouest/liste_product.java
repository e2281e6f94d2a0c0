/*
 * Lists products for a category given in the launching intent, loading them as JSON with Volley
 * into rows shown by MoviesAdapter. onCreate recovers the category from the intent, or after
 * recreation from the saved state that onSaveInstanceState fills with the intent extras. It then
 * picks one of two server scripts by the category's length and calls loadList. loadList's response
 * callback appends to movieList and attaches the adapter. A submitted search opens liste_produit,
 * a row tap opens DetailsActivity with the row position and category, and four image buttons open
 * the home, grid, family list and contact screens.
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

public class liste_product extends AppCompatActivity {
    final ArrayList<String> listeid = new ArrayList<String>();
    SearchView searchView;
    /**
     * Static and shared by all instances of this class. onCreate replaces it with a
     * category-specific address before loadList uses it.
     */
    static  String urlAddress="https://catalog.example/app_mobile/mobile/liste_p.php";
    private ListView listView;
    /**
     * Filled only by the response callback in loadList; created empty in onCreate just before the
     * request.
     */
    private List<Movie> movieList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_product);
        // A local rather than a field. Each branch assigns it once, so it is effectively final and
        // the row click listener below can capture it.
        String categorie;
        // No saved state means a first start, so the intent extras supply the category. After
        // recreation the saved bundle does.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                categorie= null;
            } else {
                categorie= extras.getString("categorie");
            }
        } else {
            // The saved bundle holds the String copied from the intent extras, so the Serializable
            // lookup and cast succeed.
            categorie= (String) savedInstanceState.getSerializable("categorie");
        }
        listView = findViewById(R.id.listeview);
        searchView=findViewById(R.id.simpleSearchView2);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search text is handed to liste_produit under "categorie" rather than
                // filtered here. Returning false keeps the SearchView's own submit handling.
                Intent intent = new Intent(liste_product.this, liste_produit.class);
                intent.putExtra("categorie", query);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No filtering happens while typing.
                return false;
            }
        });


        ImageView homeImage = findViewById(R.id.imageView1);
        ImageView gridImage= findViewById(R.id.imageView2);
        ImageView listImage= findViewById(R.id.imageView3);
        ImageView logoImage= findViewById(R.id.imageView4);
        //set images
        homeImage.setImageResource(R.drawable.home);
        gridImage.setImageResource(R.drawable.gridb);
        listImage.setImageResource(R.drawable.liste);
        logoImage.setImageResource(R.drawable.logos);
        // The category length selects the script. "Filtres" has 7 characters and goes to
        // liste_pr.php, while "ABC" (3 characters) or any 4-character value goes to liste_p.php.
        // Both addresses encode the category for the query.
        if (categorie.length()>4) {
            urlAddress="http://catalog.example/app_mobile/mobile/liste_pr.php?categorie="+ Uri.encode(categorie);
        }
        else {
            urlAddress="http://catalog.example/app_mobile/mobile/liste_p.php?categorie="+ Uri.encode(categorie);
        }

        // Created before loadList because the asynchronous callback appends to it.
        movieList=new ArrayList<>();
        loadList(urlAddress);
        // The row position sent as "idd" equals the element's index in the "flag" array, since
        // rows are appended in array order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(liste_product.this, DetailsActivity.class);
                intent.putExtra("idd", position);
                intent.putExtra("categorie", categorie);
                startActivity(intent);

            }
        });
        // These handlers call startActivity without finishing, so this list stays on the back
        // stack.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_product.this, accueil.class);
                startActivity(intent);
            }
        });
        gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_product.this, gridproduct.class);
                // The grid and family screens receive an empty category rather than no extra.
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_product.this, liste_famille.class);
                intent.putExtra("categorie", "");
                startActivity(intent);
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(liste_product.this, contact.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends one GET for p_urlAddress; results come back later on the listener, not in this call.
     */
    private void loadList(String p_urlAddress) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, p_urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Shown on any successful response, before parsing, so the list becomes
                        // visible even if parsing fails.
                        listView.setVisibility(View.VISIBLE);
                        Log.d("json", response.toString());

                        try {
                            //Parsing json
                            final JSONArray flags=response.getJSONArray("flag");
                            for (int i=0;i<flags.length();i++)
                            {
                                final JSONObject obj= flags.getJSONObject(i);
                                final Movie movie=new Movie();
                                // Each row's image is the "imageurl" value appended to a fixed
                                // product image base, and its label is "name".
                                movie.setImage("https://catalog.example/app_mobile/product/"+obj.getString("imageurl"));
                                movie.setName(obj.getString("name"));
                                movieList.add(movie);
                            }
                            // Runs only when all elements parsed. An exception leaves the already
                            // added rows in movieList with no adapter attached. An empty array
                            // gives an empty list.
                            MoviesAdapter adapter=new MoviesAdapter(movieList,getApplicationContext());
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the user only sees a short toast with the Volley error
                        // message.
                        Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
        // The request is sent only once it joins the queue held by MyApplication.
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent().getExtras() != null) {
            // All extras are copied, including "categorie", which onCreate restores from this
            // bundle.
            outState.putAll(getIntent().getExtras());
        }
    }


}
