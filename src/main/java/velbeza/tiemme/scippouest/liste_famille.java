/*
 * Shows activity_liste_famille with the shared icon bar, whose listeb image marks the list icon as
 * the current screen; it loads no data.
 */
package velbeza.tiemme.scippouest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The families screen, opened from the bar's list icon.
 */
public class liste_famille extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_famille);
        accueil.bar(this, R.drawable.home, R.drawable.grid, R.drawable.listeb, R.drawable.logos);
    }
}
