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
import org.robolectric.shadows.ShadowDialog;

import servei.ServeiClub;

/**
 * Ajudes dels tests: obren l'aplicació contra el servei de prova, hi fan el que faria l'usuari
 * (menú, tocs, botons) esperant que la càrrega acabi, i llegeixen el que mostra la pantalla.
 */
final class Pantalla {

    private Pantalla() {
    }

    /** Obre MainActivity i espera la primera pantalla, les notícies. */
    static MainActivity obre() throws Exception {
        // Config.WEB es llegeix un sol cop: un únic servei per a tots els tests
        if (System.getProperty("hptonapp.web") == null) {
            ServeiClub servei = new ServeiClub(new File("src/test/resources/dades-prova.json"));
            System.setProperty("hptonapp.web", servei.web());
        }
        MainActivity activitat = Robolectric.buildActivity(MainActivity.class).setup().get();
        espera(0);
        return activitat;
    }

    static void menu(MainActivity activitat, int id) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        shadowOf(activitat).clickMenuItem(id);
        espera(abans);
    }

    static void toca(Activity activitat, int id, int posicio) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        ListView llista = (ListView) activitat.findViewById(id);
        llista.performItemClick(llista.getAdapter().getView(posicio, null, llista), posicio, posicio);
        espera(abans);
    }

    static void prem(Activity activitat, int id) throws InterruptedException {
        int abans = ShadowDialog.getShownDialogs().size();
        activitat.findViewById(id).performClick();
        espera(abans);
    }

    /** Fa córrer el fil principal fins que s'obre un diàleg de càrrega nou i tots es tanquen. */
    private static void espera(int abans) throws InterruptedException {
        long limit = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean oberts = false;
            for (Dialog dialeg : ShadowDialog.getShownDialogs()) {
                oberts |= dialeg.isShowing();
            }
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
            return ((TextView) vista).getText().toString().trim();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
            text.append(i == 0 ? "" : "|").append(text(((ViewGroup) vista).getChildAt(i)));
        }
        return text.toString();
    }
}
