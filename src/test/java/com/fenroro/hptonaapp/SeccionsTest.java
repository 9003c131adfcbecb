/*
 * Covers startup and the list sections: news after start and again from the menu, weekly matches,
 * club info, startup with the server down, leaving during the startup check, switching sections
 * mid-load, and every list section with the server down. Rows are read through Pantalla.files, so
 * a two-line row appears as its title and text joined by "|".
 */
package com.fenroro.hptonaapp;

import static com.fenroro.hptonaapp.Pantalla.controladorEnPausa;
import static com.fenroro.hptonaapp.Pantalla.executa;
import static com.fenroro.hptonaapp.Pantalla.files;
import static com.fenroro.hptonaapp.Pantalla.menu;
import static com.fenroro.hptonaapp.Pantalla.menuSenseEsperar;
import static com.fenroro.hptonaapp.Pantalla.obre;
import static com.fenroro.hptonaapp.Pantalla.obreEnPausa;
import static com.fenroro.hptonaapp.Pantalla.servei;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** L'arrencada i les seccions de llista: notícies, partits de la setmana i info del club. */
@RunWith(RobolectricTestRunner.class)
public class SeccionsTest {

    private static final List<String> NOTICIES = Arrays.asList("Festa|Dissabte al pavelló",
            "Equipació|A secretaria");

    @Test
    public void arrencadaMostraLesNoticies() throws Exception {
        MainActivity activitat = obre();
        assertEquals(NOTICIES, files(activitat, R.id.listNoticies));
    }

    @Test
    public void menuNoticiesLesTornaAMostrar() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_partits);
        // Going to matches first makes this a new news fragment, not the one startup showed.
        menu(activitat, R.id.menu_noticies);
        assertEquals(NOTICIES, files(activitat, R.id.listNoticies));
    }

    @Test
    public void menuPartitsMostraElsPartitsDeLaSetmana() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_partits);
        assertEquals(Arrays.asList("Tona - Vic|Dissabte a les 20:00"), files(activitat, R.id.partits));
    }

    // El tercer article no té text: la llista es queda amb els dos d'abans
    @Test
    public void infoClubMostraElsArticlesAnteriorsAlQueNoTeText() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_infoclub);
        // Exact equality, so even an empty third row would fail the test.
        assertEquals(Arrays.asList("Història|Fundat el 1985", "Contacte|Secretaria"),
                files(activitat, R.id.listInfoClub));
    }

    // Sense servidor, la sortida queda programada per d'aquí a 10 s i el fil principal no s'atura
    @Test
    public void arrencadaSenseServidorTancaLAplicacioAls10s() throws Exception {
        ActivityController<MainActivity> controlador = controladorEnPausa().setup();
        servei.caigut(true);
        try {
            // Runs the startup check while every connection is closed without an answer.
            executa();
        } finally {
            servei.caigut(false);
        }
        // idle() never advances the paused looper's clock, so uptimeMillis here still equals the
        // time the last task was posted, and the comparison is exact.
        assertEquals(SystemClock.uptimeMillis() + 10000,
                shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
        // No news list exists, so startup did not go on to show the news.
        assertNull(controlador.get().findViewById(R.id.listNoticies));
    }

    // Qui surt de l'aplicació (enrere o inici) mentre es comprova el servidor
    @Test
    public void arrencadaDeixadaAbansDeLaRespostaNoFalla() throws Exception {
        ActivityController<MainActivity> tancada = controladorEnPausa().setup();
        // Also starts paused, since the executor override set by controladorEnPausa applies to the
        // whole process, not just the first activity.
        ActivityController<MainActivity> amagada = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroyed before its startup check has run.
        tancada.pause().stop().destroy();
        // Sent to the background with its state saved, as the home key does, while its check is
        // still queued.
        amagada.pause().saveInstanceState(new Bundle()).stop();
        executa();
        amagada.restart().resume();
        // Drains the work that bringing it back started, so its news list can load.
        executa();
        assertEquals(NOTICIES, files(amagada.get(), R.id.listNoticies));
    }

    // Qui canvia de secció abans que acabi la càrrega veu la darrera que ha triat
    @Test
    public void seccionsDeixadesAbansDeCarregarNoFallen() throws Exception {
        MainActivity activitat = obreEnPausa();
        menuSenseEsperar(activitat, R.id.menu_noticies);
        menuSenseEsperar(activitat, R.id.menu_partits);
        menuSenseEsperar(activitat, R.id.menu_infoclub);
        menuSenseEsperar(activitat, R.id.menu_equips);
        menuSenseEsperar(activitat, R.id.menu_noticies);
        // All five loads complete at once; only the last fragment's list is on screen to read.
        executa();
        assertEquals(NOTICIES, files(activitat, R.id.listNoticies));
    }

    // Sense resposta del servei, cada secció de llista queda buida
    @Test
    public void seccionsAmbElServeiCaigutQuedenBuides() throws Exception {
        MainActivity activitat = obreEnPausa();
        // From here on every request is closed unanswered; in this paused mode menu drains the
        // tasks, so each section's failed load is over before its list is read.
        servei.caigut(true);
        try {
            menu(activitat, R.id.menu_noticies);
            // files reads the adapter, so an empty result means each section still sets an adapter
            // on its list when the load fails.
            assertEquals(Collections.emptyList(), files(activitat, R.id.listNoticies));
            menu(activitat, R.id.menu_partits);
            assertEquals(Collections.emptyList(), files(activitat, R.id.partits));
            menu(activitat, R.id.menu_infoclub);
            assertEquals(Collections.emptyList(), files(activitat, R.id.listInfoClub));
            menu(activitat, R.id.menu_equips);
            assertEquals(Collections.emptyList(), files(activitat, R.id.listEquipComp));
        } finally {
            servei.caigut(false);
        }
    }
}
