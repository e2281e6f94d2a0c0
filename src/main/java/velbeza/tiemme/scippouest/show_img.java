/*
 * Full-screen image: Picasso loads the URL from the "lien" extra, which DetailsActivity sets to
 * the product's full image URL, into the layout's image view.
 */
package velbeza.tiemme.scippouest;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the full-size image at the "lien" extra.
 */
public class show_img extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        Picasso.with(this).load(getIntent().getStringExtra("lien")).into((ImageView) findViewById(R.id.imageView));
    }
}
