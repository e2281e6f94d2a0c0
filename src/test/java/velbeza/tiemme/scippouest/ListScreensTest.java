/*
 * Opens the list screens against CatalogueServer and checks the names each lists, the intent a row
 * tap starts with its idd and categorie, the intent a submitted search starts, and that a
 * recreated screen lists the same rows. One test stops the server to check the failure path.
 */
package velbeza.tiemme.scippouest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.CatalogueServer;

/** The list screens against the stand-in: rows, row taps, searches, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static List<String> rows(Activity screen) throws InterruptedException {
        return Screens.rows(screen.findViewById(R.id.listeview));
    }

    /**
     * setQuery with submit true fires the query listener as a keyboard submit would; the intent it
     * starts is read back from the shadow.
     */
    private static Intent search(Activity screen, int searchView, String query) {
        ((SearchView) screen.findViewById(searchView)).setQuery(query, true);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Compares the full class name of the started screen and its "categorie" extra; if nothing was
     * started the intent is null and the call throws, which also fails the test.
     */
    private static void assertStarted(Class<?> screen, String categorie, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(categorie, intent.getStringExtra("categorie"));
    }

    @Test
    public void listeProductsShowsTheNewProductsOfItsCategorie() throws Exception {
        liste_products screen = Screens.open(liste_products.class, "categorie", "Radiateurs");
        assertEquals(List.of("Radiateur acier 600", "Seche-serviettes bain"), rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listeview).getVisibility());
        Intent row = Screens.tapRow(screen, screen.findViewById(R.id.listeview), 1);
        assertStarted(detail_activity_new.class, "Radiateurs", row);
        // The row's position is handed on as idd, here the second row, 1.
        assertEquals(1, row.getIntExtra("idd", -1));
        assertStarted(liste_product.class, "Gaz", search(screen, R.id.simpleSearchView2, "Gaz"));
        assertEquals(List.of("Radiateur acier 600", "Seche-serviettes bain"), rows(Screens.recreate(liste_products.class, "categorie", "Radiateurs")));
    }

    @Test
    public void listeProductChoosesItsEndpointByTheLengthOfTheCategorie() throws Exception {
        liste_product longer = Screens.open(liste_product.class, "categorie", "Radiateurs");
        // urlAddress is static, so it holds the URL of the screen opened last and is read right
        // after each open; "Radiateurs" picks liste_pr.php here and "Gaz" below picks liste_p.php.
        assertTrue(liste_product.urlAddress, liste_product.urlAddress.startsWith("http://catalog.example/app_mobile/mobile/liste_pr.php"));
        assertEquals(List.of("Radiateur acier 600", "Radiateur fonte 800", "Seche-serviettes bain"), rows(longer));
        Intent row = Screens.tapRow(longer, longer.findViewById(R.id.listeview), 2);
        // Rows of this screen open DetailsActivity, which reads the same categorie and takes the
        // entry at idd.
        assertStarted(DetailsActivity.class, "Radiateurs", row);
        assertEquals(2, row.getIntExtra("idd", -1));
        assertStarted(liste_produit.class, "fonte", search(longer, R.id.simpleSearchView2, "fonte"));

        liste_product shorter = Screens.open(liste_product.class, "categorie", "Gaz");
        assertTrue(liste_product.urlAddress, liste_product.urlAddress.startsWith("http://catalog.example/app_mobile/mobile/liste_p.php"));
        assertEquals(List.of("Chaudiere gaz condensation", "Detendeur gaz"), rows(shorter));
        assertEquals(List.of("Chaudiere gaz condensation", "Detendeur gaz"), rows(Screens.recreate(liste_product.class, "categorie", "Gaz")));
    }

    @Test
    public void listeProduitShowsTheProductsWhoseNameHoldsTheTerm() throws Exception {
        liste_produit screen = Screens.open(liste_produit.class, "categorie", "lavabo");
        assertEquals(List.of("Lavabo ceramique", "Mitigeur lavabo"), rows(screen));
        Intent row = Screens.tapRow(screen, screen.findViewById(R.id.listeview), 1);
        assertStarted(DetailsActivity.class, "lavabo", row);
        // Opening DetailsActivity with the tapped row's intent shows the entry at index 1 of the
        // liste_p_.php answer for lavabo, the same name as the row.
        assertEquals("Mitigeur lavabo", Screens.text(Screens.open(DetailsActivity.class, row), R.id.textView3));
        assertStarted(liste_produit.class, "gaz", search(screen, R.id.simpleSearchView2, "gaz"));
        // A term of two words is sent whole.
        assertEquals(List.of("Chaudiere gaz condensation"), rows(Screens.open(liste_produit.class, "categorie", "gaz condensation")));
        assertEquals(List.of("Lavabo ceramique", "Mitigeur lavabo"), rows(Screens.recreate(liste_produit.class, "categorie", "lavabo")));
    }

    @Test
    public void aFailedRequestLeavesTheListHiddenWithVolleysToast() throws Exception {
        // CatalogueServer is shared by all the tests, so it is restarted in finally even when an
        // assertion fails.
        CatalogueServer.stop();
        try {
            liste_produit screen = Robolectric.buildActivity(liste_produit.class, Screens.intent("categorie", "lavabo")).setup().get();
            Screens.await(() -> ShadowToast.getLatestToast() != null);
            // The toast carries Volley's error message, which for a refused connection names
            // ConnectException.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
            // The list gets no adapter and is left INVISIBLE.
            assertNull(((ListView) screen.findViewById(R.id.listeview)).getAdapter());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.listeview).getVisibility());
        } finally {
            CatalogueServer.start();
        }
    }

    @Test
    public void listeKitsSearchShowsTheKitsOfItsCategorieAndSearchesTheTypedText() throws Exception {
        liste_kits_search screen = Screens.open(liste_kits_search.class, "categorie", "2 voies");
        assertEquals(List.of("Kit 2 voies compact", "Kit 2 voies confort"), rows(screen));
        Intent row = Screens.tapRow(screen, screen.findViewById(R.id.listeview), 1);
        // A kit row opens DetailsActivity_kits, which takes the entry at idd from the "flag" array
        // of the same categorie's answer.
        assertStarted(DetailsActivity_kits.class, "2 voies", row);
        assertEquals(1, row.getIntExtra("idd", -1));
        // The kit search has its own search view id, and a search reopens this same screen with
        // the new categorie.
        assertStarted(liste_kits_search.class, "3 voies", search(screen, R.id.simpleSearchView999, "3 voies"));
        assertEquals(List.of("Kit 2 voies compact", "Kit 2 voies confort"), rows(Screens.recreate(liste_kits_search.class, "categorie", "2 voies")));
    }
}
