/*
 * Starts MainActivity under Robolectric against a ServeiClub that serves
 * src/test/resources/dades-prova.json, performs user actions, and reads the screen back as text.
 * The static tasques picks the waiting mode. When it is null, loads run on real threads and espera
 * polls the main looper until a new loading dialog has closed. When it is set, AsyncTasks queue on
 * a PausedExecutorService that executa drains. A TextView is read as its trimmed text, and any
 * other view group as its children joined by "|".
 */
package com.fenroro.hptonaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servei.ServeiClub;

/**
 * Ajudes dels tests: obren l'aplicació contra el servei de prova, hi fan el que faria l'usuari
 * (menú, tocs, botons) esperant que la càrrega acabi, i llegeixen el que mostra la pantalla.
 */
final class Pantalla {

    private Pantalla() {
    }

    /** El servei de prova: un de sol per a tots els tests, perquè Config.WEB es llegeix un sol cop. */
    static ServeiClub servei;
    /** Amb les tasques en pausa, les tasques en segon pla només corren quan es crida executa(). */
    private static PausedExecutorService tasques;

    /** Obre MainActivity i espera la primera pantalla, les notícies. */
    static MainActivity obre() throws Exception {
        // Clearing tasques puts espera into polling mode, whatever an earlier paused test left in
        // the static field.
        tasques = null;
        return arrenca(controlador());
    }

    /** Com obre(), amb les tasques en pausa des de l'arrencada. */
    static MainActivity obreEnPausa() throws Exception {
        return arrenca(controladorEnPausa());
    }

    private static MainActivity arrenca(ActivityController<MainActivity> controlador)
            throws InterruptedException {
        MainActivity activitat = controlador.setup().get();
        espera(0);
        return activitat;
    }

    /** MainActivity per crear, amb les tasques en pausa: el test tria quan acaben les càrregues. */
    static ActivityController<MainActivity> controladorEnPausa() throws Exception {
        tasques = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasques);
        return controlador();
    }

    private static ActivityController<MainActivity> controlador() throws Exception {
        // The server and the hptonapp.web property are made once per JVM and shared by every later
        // test, so a test that sets servei.caigut must clear it again.
        if (servei == null) {
            servei = new ServeiClub(new File("src/test/resources/dades-prova.json"));
            System.setProperty("hptonapp.web", servei.web());
        }
        return Robolectric.buildActivity(MainActivity.class);
    }

    /** Executa les tasques pendents i el fil principal fins que no en queda cap. */
    static void executa() {
        // Repeats because finished tasks can post main-thread work that queues more tasks; this
        // needs tasques set by controladorEnPausa.
        do {
            tasques.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasques.hasQueuedTasks());
    }

    static void menu(MainActivity activitat, int id) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        menuSenseEsperar(activitat, id);
        espera(abans);
    }

    /** Tria una opció del menú sense esperar que la secció acabi de carregar. */
    static void menuSenseEsperar(MainActivity activitat, int id) {
        shadowOf(activitat).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toca(Activity activitat, int id, int posicio) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        tocaSenseEsperar(activitat, id, posicio);
        espera(abans);
    }

    /** Toca una fila d'una llista sense esperar que el que obre acabi de carregar. */
    static void tocaSenseEsperar(Activity activitat, int id, int posicio) {
        ListView llista = (ListView) activitat.findViewById(id);
        // performItemClick needs a row view, so a freshly built one from the adapter is passed,
        // and the position also serves as the row id.
        llista.performItemClick(llista.getAdapter().getView(posicio, null, llista), posicio, posicio);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void prem(Activity activitat, int id) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        premSenseEsperar(activitat, id);
        espera(abans);
    }

    /** Prem un botó sense esperar que el que obre acabi de carregar. */
    static void premSenseEsperar(Activity activitat, int id) {
        activitat.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fa córrer el fil principal fins que s'obre un diàleg de càrrega nou i tots es tanquen; amb les
     * tasques en pausa, les executa.
     */
    private static void espera(int abans) throws InterruptedException {
        // Background tasks here only run when drained, so polling would wait out the full limit;
        // draining finishes every load directly.
        if (tasques != null) {
            executa();
            return;
        }
        // Wall-clock limit, because in this mode loads run on real threads making HTTP requests to
        // the local server.
        long limit = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean oberts = false;
            for (Dialog dialeg : ShadowDialog.getShownDialogs()) {
                oberts |= dialeg.isShowing();
            }
            // Both parts matter: a count above abans shows this action's load began, and no dialog
            // showing shows it ended. Example: with abans 2, a tap that opens a third dialog
            // returns on the first pass where all three are closed.
            if (ShadowDialog.getShownDialogs().size() > abans && !oberts) {
                return;
            }
            assertTrue("La càrrega no ha acabat en 20 s", System.currentTimeMillis() < limit);
            Thread.sleep(20);
        }
    }

    /** El text de cada fila d'una llista, tal com la dibuixa el seu adaptador. */
    static List<String> files(Activity activitat, int id) {
        ListView llista = (ListView) activitat.findViewById(id);
        List<String> files = new ArrayList<String>();
        // Rows come from the adapter, not from laid-out children, so rows off screen are included
        // too.
        for (int i = 0; i < llista.getAdapter().getCount(); i++) {
            files.add(text(llista.getAdapter().getView(i, null, llista)));
        }
        return files;
    }

    /** Cada fila d'una taula, amb les cel·les separades per "|". */
    static List<String> taula(Activity activitat, int id) {
        ViewGroup taula = (ViewGroup) activitat.findViewById(id);
        List<String> files = new ArrayList<String>();
        for (int i = 0; i < taula.getChildCount(); i++) {
            files.add(text(taula.getChildAt(i)));
        }
        return files;
    }

    static String text(Activity activitat, int id) {
        return text(activitat.findViewById(id));
    }

    private static String text(View vista) {
        if (vista instanceof TextView) {
            // trim() only drops outer whitespace; inner spaces and newlines, as in the two-line
            // competition rows, are kept.
            return ((TextView) vista).getText().toString().trim();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
            // The bar goes before every child but the first, and nested groups flatten the same
            // way: a two-line row with title "A" and text "B" gives "A|B".
            text.append(i == 0 ? "" : "|").append(text(((ViewGroup) vista).getChildAt(i)));
        }
        return text.toString();
    }
}
