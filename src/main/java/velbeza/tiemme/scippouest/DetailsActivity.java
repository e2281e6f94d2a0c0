/*
 * Shows one product: it fetches the liste_p_.php array for the "categorie" extra, takes the entry
 * at index "idd", and fills the title, marque, image and a WebView page from it. Tapping the image
 * opens show_img with the full image URL as "lien". Everything after the request runs in Volley's
 * listeners on the main thread, so the views stay empty until the answer arrives.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product at position "idd" of the "categorie" list of liste_p_.php: name, brand, image and
 * description page.
 */
public class DetailsActivity extends AppCompatActivity {
    /**
     * Prefix of every product image; the entry's "imageurl" file name is appended to it.
     */
    static final String PRODUCT = "https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        accueil.bar(this, R.drawable.home, R.drawable.gridb, R.drawable.liste, R.drawable.logos);
        final TextView detailtext = findViewById(R.id.textView3);
        final TextView marque = findViewById(R.id.marque);
        final ImageView detailimg = findViewById(R.id.imageView7);
        final WebView webView = findViewById(R.id.webview5);
        // With no "idd" extra the first entry, index 0, is shown.
        final int idd = getIntent().getIntExtra("idd", 0);
        // Uri.encode keeps a categorie with spaces as one query value; for example "2 voies" is
        // sent as 2%20voies.
        String url = "https://catalog-backend.example/app_mobile_shop/mobile/liste_p_.php?categorie=" + Uri.encode(getIntent().getStringExtra("categorie"));
        // JsonArrayRequest parses the body as a top-level array; a body that is not one goes to
        // the error listener instead.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A position past the end throws; its message takes the title's place.
                            JSONObject product = response.getJSONObject(idd);
                            // Kept final so the click listener below can hand the same URL to
                            // show_img.
                            final String lien = PRODUCT + product.getString("imageurl");
                            detailtext.setText(product.getString("name"));
                            marque.setText(product.getString("marque"));
                            Picasso.with(DetailsActivity.this).load(lien).into(detailimg);
                            detailimg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DetailsActivity.this, show_img.class);
                                    intent.putExtra("lien", lien);
                                    startActivity(intent);
                                }
                            });
                            // The WebViewClient keeps the page and its links inside this WebView
                            // instead of handing them to a browser.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebViewClient(new WebViewClient());
                            // The page is chosen by the entry's own "id", not by its position idd.
                            webView.loadUrl("https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id=" + product.getString("id"));
                        } catch (JSONException e) {
                            detailtext.setText(e.getMessage());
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
