/*
 * Checks the squads section: the list, the detail a tapped squad opens with its name, players and
 * photo, a detail whose requests go unanswered, and leaving both screens while their loads are
 * queued. Player rows read as the name, three spaces and the shirt number.
 */
package com.fenroro.hptonaapp;

import static com.fenroro.hptonaapp.Pantalla.executa;
import static com.fenroro.hptonaapp.Pantalla.files;
import static com.fenroro.hptonaapp.Pantalla.menu;
import static com.fenroro.hptonaapp.Pantalla.menuSenseEsperar;
import static com.fenroro.hptonaapp.Pantalla.obre;
import static com.fenroro.hptonaapp.Pantalla.obreEnPausa;
import static com.fenroro.hptonaapp.Pantalla.servei;
import static com.fenroro.hptonaapp.Pantalla.text;
import static com.fenroro.hptonaapp.Pantalla.toca;
import static com.fenroro.hptonaapp.Pantalla.tocaSenseEsperar;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** La llista de plantilles i el detall d'una plantilla. */
@RunWith(RobolectricTestRunner.class)
public class PlantillesTest {

    @Test
    public void plantillaTocadaObreElSeuDetall() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_plantilles);
        assertEquals(Arrays.asList("4 - Sènior", "12 - Cadet"), files(activitat, R.id.listPlantilles));
        toca(activitat, R.id.listPlantilles, 0);
        assertEquals("Sènior", text(activitat, R.id.textView2));
        assertEquals(Arrays.asList("Marc Puig   7"), files(activitat, R.id.listJugadors));
    }

    // Plantilla d'id de dues xifres: el nom i els jugadors han de ser els seus
    @Test
    public void detallMostraNomJugadorsIFoto() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_plantilles);
        toca(activitat, R.id.listPlantilles, 1);
        assertEquals("Cadet", text(activitat, R.id.textView2));
        assertEquals(Arrays.asList("Pau Soler   10", "Pol Serra   9"),
                files(activitat, R.id.listJugadors));
        ImageView foto = (ImageView) activitat.findViewById(R.id.imagePlantilla);
        // Reading the bitmap's width fails unless the ImageView holds a BitmapDrawable, so this
        // shows that the received photo was decoded and set.
        assertEquals(8, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());
    }

    // Sense resposta del servei (ni per als jugadors ni per a la foto), el detall mostra el nom
    @Test
    public void detallAmbElServeiCaigutNomesMostraElNom() throws Exception {
        MainActivity activitat = obreEnPausa();
        menu(activitat, R.id.menu_plantilles);
        // Set after the list has loaded, so only the detail's requests go unanswered.
        servei.caigut(true);
        try {
            toca(activitat, R.id.listPlantilles, 1);
        } finally {
            // finally restores the shared server, which every later test in this JVM reuses.
            servei.caigut(false);
        }
        assertEquals("Cadet", text(activitat, R.id.textView2));
        // files reads the list's adapter, so an empty result means the detail still gives its
        // player list an adapter, just with no rows.
        assertEquals(Collections.emptyList(), files(activitat, R.id.listJugadors));
    }

    // Qui surt del detall i de la llista abans que carreguin
    @Test
    public void plantillesDeixadesAbansDeCarregarNoFallen() throws Exception {
        MainActivity activitat = obreEnPausa();
        menu(activitat, R.id.menu_plantilles);
        // Queues the detail's loads without running them; back and the menu then leave both the
        // detail and the list before anything finishes.
        tocaSenseEsperar(activitat, R.id.listPlantilles, 0);
        activitat.onBackPressed();
        menuSenseEsperar(activitat, R.id.menu_partits);
        // Every queued load finishes now, the detail's ones after their screen is gone.
        executa();
        assertEquals(Arrays.asList("Tona - Vic|Dissabte a les 20:00"), files(activitat, R.id.partits));
    }
}
