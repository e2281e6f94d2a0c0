/*
 * Shows a product detail screen for the categorie passed in the launching intent. onCreate reads
 * categorie from the intent extras or, on recreation, from the saved state that
 * onSaveInstanceState fills with those same extras, then queues two identical listing requests.
 * Each response is parsed on the UI thread. Its first row fills the header texts, the main image,
 * the pdf and video icons and a WebView detail page, and all its rows fill a horizontal strip
 * through CustomAdapter. The fields pdfs, videos and names carry values from the callbacks to
 * click listeners set later in onCreate, which read them only when tapped.
 */
package velbeza.tiemme.scippouest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class detail_p extends AppCompatActivity
{

    TextView detailtext;
    TextView marque;
    ImageView detailimg,detailimg2;
    RecyclerView recyclerView;
    /**
     * Rebuilt as a new list by each callback before being handed to a new CustomAdapter, so it
     * never holds rows from two responses at once.
     */
    ArrayList<itemModel> arrayList;
    ImageView pdf,video;
    /**
     * Written by whichever response is handled last. The pdf and video listeners read these at tap
     * time rather than when they are set up, so a tap uses the latest values.
     */
    String pdfs=null,videos=null,names="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_p);
        // Both request callbacks share these lists. Each callback replaces their rows with the
        // rows it reads, so the strip lists one response's rows.
        final ArrayList<String> listeimg = new ArrayList<String>();
        final ArrayList<String> listename = new ArrayList<String>();
        detailtext=findViewById(R.id.textView3);
        marque=findViewById(R.id.marque);
        detailimg=findViewById(R.id.imageView7);
        final WebView webView=findViewById(R.id.webview5);
        pdf=findViewById(R.id.imageView333);
        video=findViewById(R.id.imageView444);
        // The icons stay hidden until a response carries a pdf or video value long enough to
        // count; see the length checks in the callbacks.
        pdf.setVisibility(View.INVISIBLE);
        video.setVisibility(View.INVISIBLE);

        //RECEPTION DU PARAMETRE CATEGORIE
        String categorie = null;
        // A fresh launch reads the intent extras. A recreation reads the bundle written by
        // onSaveInstanceState, which holds a copy of those extras, so the same categorie comes
        // back. With no extras at all, categorie stays null.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            if(extras == null)
            {
                categorie = null;
            }
            else
            {
                categorie= extras.getString("categorie");
            }
        }
        else
        {
            categorie = (String) savedInstanceState.getSerializable("categorie");
        }
        String name;
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            if(extras == null)
            {
                name = null;
            }
            else
            {
                name= extras.getString("name");
            }
        }
        else
        {
            name = (String) savedInstanceState.getSerializable("name");
        }

        //CONNEXION AU SERVEUR POUR AFFICHER LIEN IMAGE
        try
        {
            // permitAll removes every StrictMode check for the UI thread. The requests go through
            // enqueue, and the body is read on OkHttp's thread before the hop to the UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // A new client is built for each of the two requests; neither shares a connection pool
            // with the other.
            OkHttpClient client = new OkHttpClient();
            // categorie is encoded for the query, and a null categorie is sent as the text "null".
            // If parse rejects the string it returns null, and the resulting NullPointerException
            // lands in the catch below.
            HttpUrl.Builder urlBuilder = HttpUrl.parse("https://catalog-backend.example/app_mobile_shop/mobile/liste_p_2.php?categorie=" + Uri.encode(categorie)).newBuilder();
            String url = urlBuilder.build().toString();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();

            // enqueue returns at once, so onCreate carries on to the listeners below while the
            // request runs; the callback fires later on an OkHttp worker thread.
            client.newCall(request).enqueue(new Callback()
            {
                // A network failure leaves every view as it is. The other request can still fill
                // the screen, and if both fail the icons stay hidden and the strip stays empty.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException
                {
                    // string() reads the whole body and closes it, here on the worker thread. A
                    // non-2xx reply still arrives in onResponse, and its body goes to the JSON
                    // parser like any other.
                    final String myResponse = response.body().string();
                    // Views may only be touched on the UI thread, so all parsing and view updates
                    // are posted there.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // The body must be a JSON array of product rows. An empty array
                                // makes getJSONObject(0) throw, as does any missing key, and the
                                // catch then shows the exception message in detailtext.
                                JSONArray jsonarray = new JSONArray(myResponse);
                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                final String lien1 = jsonobject.getString("imageurl");
                                final String id = jsonobject.getString("id");
                                pdfs=jsonobject.getString("pdf");
                                videos=jsonobject.getString("video");
                                detailtext.setText(jsonobject.getString("name"));
                                marque.setText(jsonobject.getString("marque"));
                                // For example, a five-character pdf value shows the icon, while
                                // the four-character text null that getString gives for a JSON
                                // null keeps it hidden.
                                if(jsonobject.getString("pdf").length()>4)
                                {
                                    pdf.setVisibility(View.VISIBLE);
                                }
                                if(jsonobject.getString("video").length()>4)
                                {
                                    video.setVisibility(View.VISIBLE);
                                }
                                // names gets the first row's name here, but the setText(names)
                                // near the end of onCreate has already run by then.
                                names=jsonobject.getString("name");
                                detailtext.setText(jsonobject.getString("name"));
                                // Picasso fetches asynchronously. The imageurl value is appended
                                // unencoded to the product path, and the result replaces whatever
                                // the other response loaded.
                                Picasso.with(detail_p.this).load("https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/" + jsonobject.getString("imageurl")).into(detailimg);
                                // The first row's id is appended to the query without encoding.
                                String details ="https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id="+id;
                                WebSettings settings = webView.getSettings();
                                // JavaScript is turned on for the detail page, and built-in zoom
                                // lets the user pinch it.
                                settings.setJavaScriptEnabled(true);
                                settings.setBuiltInZoomControls(true);
                                // A plain WebViewClient makes links clicked in the page load
                                // inside this WebView instead of handing them to another app.
                                webView.setWebViewClient(new WebViewClient());
                                webView.loadUrl(details);

                                // Each callback replaces this listener, so a tap opens the image
                                // of whichever response ran last; lien1 is captured per callback.
                                detailimg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent startintent = new Intent(detail_p.this,show_img.class);
                                        // Both callbacks pass the image with the product path
                                        // in front, whichever response is handled last.
                                        startintent.putExtra("lien","https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/" + lien1);
                                        startActivity(startintent);
                                    }
                                });

                                //LECTURE LISTE IMAGES
                                listeimg.clear();
                                listename.clear();
                                // Both lists grow in the same loop, so index i in listeimg and
                                // listename always refers to the same row.
                                for (int i = 0; i < jsonarray.length(); i++)
                                {
                                    JSONObject jsonobjects = jsonarray.getJSONObject(i);
                                    listeimg.add(jsonobjects.getString("imageurl"));
                                    listename.add(jsonobjects.getString("name"));
                                }

                                //LECTURE ET AFFICHAGE LISTE IMAGES
                                recyclerView = findViewById(R.id.recycler_view);
                                arrayList= new ArrayList<itemModel>();
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                for (int i = 0; i < listeimg.size(); i++) {
                                    itemModel imageModel = new itemModel();
                                    imageModel.setImage(listeimg.get(i));
                                    imageModel.setName(listename.get(i));
                                    arrayList.add(imageModel);
                                }
                                CustomAdapter mAdapter = new CustomAdapter(getApplicationContext(), arrayList);
                                recyclerView.setAdapter(mAdapter);
                            }
                            catch (JSONException e)
                            {
                                // Views set before the failing key keep their new values; only
                                // detailtext is overwritten with the error text.
                                detailtext.setText(e.getMessage());
                            }
                        }
                    });
                }
            });
        }
        catch (Exception e)
        {
            // Only errors while building or queueing the request land here. Exceptions thrown
            // inside the callbacks run on other threads and are not caught by this block.
            e.printStackTrace();
        }

        //CONNEXION AU SERVEUR POUR AFFICHER LIEN IMAGE
        try
        {
            // Same endpoint and categorie as the request above. This callback sets the same views,
            // so either response alone fills the screen.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            OkHttpClient client = new OkHttpClient();
            HttpUrl.Builder urlBuilder = HttpUrl.parse("https://catalog-backend.example/app_mobile_shop/mobile/liste_p_2.php?categorie=" + Uri.encode(categorie)).newBuilder();
            String url = urlBuilder.build().toString();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException
                {
                    final String myResponse = response.body().string();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                JSONArray jsonarray = new JSONArray(myResponse);
                                JSONObject jsonobject = jsonarray.getJSONObject(0);
                                final String lien1 = jsonobject.getString("imageurl");
                                final String id = jsonobject.getString("id");
                                pdfs=jsonobject.getString("pdf");
                                videos=jsonobject.getString("video");
                                detailtext.setText(jsonobject.getString("name"));
                                marque.setText(jsonobject.getString("marque"));
                                if(jsonobject.getString("pdf").length()>4)
                                {
                                    pdf.setVisibility(View.VISIBLE);
                                }
                                if(jsonobject.getString("video").length()>4)
                                {
                                    video.setVisibility(View.VISIBLE);
                                }
                                names=jsonobject.getString("name");
                                Picasso.with(detail_p.this).load("https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/" + jsonobject.getString("imageurl")).into(detailimg);
                                detailimg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent startintent = new Intent(detail_p.this,show_img.class);
                                        startintent.putExtra("lien","https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/" + lien1);
                                        startActivity(startintent);
                                    }
                                });
                                String details ="https://catalog-backend.example/app_mobile_shop/affichagedetail.php?id="+id;
                                WebSettings settings = webView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setBuiltInZoomControls(true);
                                webView.setWebViewClient(new WebViewClient());
                                webView.loadUrl(details);

                                //LECTURE LISTE IMAGES
                                listeimg.clear();
                                listename.clear();
                                for (int i = 0; i < jsonarray.length(); i++)
                                {
                                    JSONObject jsonobjects = jsonarray.getJSONObject(i);
                                    listeimg.add(jsonobjects.getString("imageurl"));
                                    listename.add(jsonobjects.getString("name"));
                                }

                                //LECTURE ET AFFICHAGE LISTE IMAGES
                                recyclerView = findViewById(R.id.recycler_view);
                                arrayList= new ArrayList<itemModel>();
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                for (int i = 0; i < listeimg.size(); i++) {
                                    itemModel imageModel = new itemModel();
                                    imageModel.setImage(listeimg.get(i));
                                    imageModel.setName(listename.get(i));
                                    arrayList.add(imageModel);
                                }
                                CustomAdapter mAdapter = new CustomAdapter(getApplicationContext(), arrayList);
                                recyclerView.setAdapter(mAdapter);
                            }
                            catch (JSONException e)
                            {
                                detailtext.setText(e.getMessage());
                            }
                        }
                    });
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Posted callbacks only run after onCreate returns, so names is still its initial empty
        // string here and this clears textView3 until a response arrives.
        detailtext.setText(names);
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this,show_pdf.class);
                // pdfs gets the same product path prefix as the images; the text null would be
                // appended as is if tapped before any response.
                intent.putExtra("lien","https://www.media-cdn.example/catalog-backend.example/app_mobile_shop/product/" + pdfs);
                startActivity(intent);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this,show_video.class);
                // The video value is passed on as is, without the product path that the pdf and
                // image links get.
                intent.putExtra("lien",videos);
                startActivity(intent);
            }
        });

        final ImageView homeButton,productsButton,familiesButton,contactButton;
        homeButton= findViewById(R.id.imageView1);
        productsButton= findViewById(R.id.imageView2);
        familiesButton= findViewById(R.id.imageView3);
        contactButton= findViewById(R.id.imageView4);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this,accueil.class);
                startActivity(intent);
            }
        });
        productsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this,gridproduct.class);
                // An empty categorie is handed to the product grid.
                intent.putExtra("categorie","");
                startActivity(intent);
            }
        });
        familiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this, liste_famille.class);
                startActivity(intent);

            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(detail_p.this,contact.class);
                startActivity(intent);
            }
        });
    }

    /** Keeps the launching extras, which onCreate reads back from the saved state on recreation. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Launched without extras, nothing is copied, and on recreation onCreate's getSerializable
        // lookups return null.
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }
}
