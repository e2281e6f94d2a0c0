/*
 * Contact screen: it shows activity_contact and the shared icon bar, with the logosb image marking
 * the logo icon as the current screen.
 */
package velbeza.tiemme.scippouest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The contact screen, opened from the bar's logo.
 */
public class contact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        accueil.bar(this, R.drawable.home, R.drawable.grid, R.drawable.liste, R.drawable.logosb);
    }
}
