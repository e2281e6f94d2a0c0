package velbeza.tiemme.scippouest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen, started by the launcher. It also wires the four-icon bar of the screens added
 * beside it.
 */
public class accueil extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);
        bar(this, R.drawable.homeb, R.drawable.grid, R.drawable.liste, R.drawable.logos);
    }

    /**
     * Sets the bar's four images (the "b" one marks the current screen) and opens accueil,
     * gridproduct with an empty categorie, liste_famille and contact from them.
     */
    static void bar(final Activity activity, int home, int grid, int liste, int logo) {
        final Class<?>[] screens = {accueil.class, gridproduct.class, liste_famille.class, contact.class};
        int[] views = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        int[] images = {home, grid, liste, logo};
        for (int i = 0; i < views.length; i++) {
            final Class<?> screen = screens[i];
            ImageView button = activity.findViewById(views[i]);
            button.setImageResource(images[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, screen);
                    if (screen == gridproduct.class) {
                        intent.putExtra("categorie", "");
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }
}
