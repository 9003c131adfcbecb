/*
 * Exercises the teams-and-competitions section against the test service: the list, the standings
 * that a tapped row opens, the current round's results, stepping between rounds with a toast at
 * either end, and rotating or leaving while loads are still queued. Rows are read back through
 * Pantalla, which trims each cell and joins a row's cells with "|". The waiting helpers return
 * only after a new loading dialog has shown and closed, while the SenseEsperar variants return at
 * once so a test can act mid-load.
 */
package com.fenroro.hptonaapp;

import static com.fenroro.hptonaapp.Pantalla.controladorEnPausa;
import static com.fenroro.hptonaapp.Pantalla.executa;
import static com.fenroro.hptonaapp.Pantalla.files;
import static com.fenroro.hptonaapp.Pantalla.menu;
import static com.fenroro.hptonaapp.Pantalla.obre;
import static com.fenroro.hptonaapp.Pantalla.obreEnPausa;
import static com.fenroro.hptonaapp.Pantalla.prem;
import static com.fenroro.hptonaapp.Pantalla.premSenseEsperar;
import static com.fenroro.hptonaapp.Pantalla.taula;
import static com.fenroro.hptonaapp.Pantalla.text;
import static com.fenroro.hptonaapp.Pantalla.toca;
import static com.fenroro.hptonaapp.Pantalla.tocaSenseEsperar;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Equips i competicions, la classificació i els resultats per jornades. */
@RunWith(RobolectricTestRunner.class)
public class CompeticionsTest {

    /**
     * The first team row of competition 0's standings, at index 1 after the header, reused
     * wherever a test only needs proof that those standings were drawn.
     */
    private static final String TONA_LLIGA = "HP Tona|9|3|3|0|0|12|4";
    private static final String CAP_CLASSIFICACIO = "EQUIPS|PUNTS|PJ|PG|PE|PP|GF|GC";
    private static final String CAP_RESULTATS = "LOCAL|RESULTAT|VISITANT";
    private static final List<String> JORNADA_2 = Arrays.asList(CAP_RESULTATS, "Vic|3-2|Roda",
            "Manlleu|1-4|Tona");

    /** Obre Equips i toca la fila donada: la classificació d'aquella competició. */
    private static MainActivity classificacio(int fila) throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_equips);
        toca(activitat, R.id.listEquipComp, fila);
        return activitat;
    }

    @Test
    public void equipTocatObreLaClassificacioDeLaSevaCompeticio() throws Exception {
        MainActivity activitat = obre();
        menu(activitat, R.id.menu_equips);
        assertEquals(Arrays.asList("3  Sènior\n Lliga", "12  Cadet\n Copa"),
                files(activitat, R.id.listEquipComp));
        toca(activitat, R.id.listEquipComp, 0);
        assertEquals("Sènior\n Lliga", text(activitat, R.id.titolECR));
        assertEquals(TONA_LLIGA, taula(activitat, R.id.taulaclassi).get(1));
    }

    // Competició d'id de dues xifres; els empats (PE) van abans de les derrotes (PP)
    @Test
    public void classificacioPosaCadaValorSotaLaSevaCapcalera() throws Exception {
        MainActivity activitat = classificacio(1);
        assertEquals("Cadet\n Copa", text(activitat, R.id.titolECR));
        // Rows come in falling points, 7 then 4, at three per win plus one per draw (2·3+1=7,
        // 1·3+1=4); won plus drawn plus lost gives played (2+1+2=5, 1+1+3=5), which pins the drawn
        // column before the lost one.
        assertEquals(Arrays.asList(CAP_CLASSIFICACIO, "CP Roda|7|5|2|1|2|15|11",
                "HP Tona|4|5|1|1|3|9|14"), taula(activitat, R.id.taulaclassi));
    }

    // La data de la capçalera és la del primer partit de la jornada
    @Test
    public void resultatsMostrenLaJornadaActualITornenALaClassificacio() throws Exception {
        MainActivity activitat = classificacio(0);
        prem(activitat, R.id.button_calend);
        assertEquals("Jornada: 2 (11/10/2014)", text(activitat, R.id.jornadaData));
        assertEquals(JORNADA_2, taula(activitat, R.id.tableResults));
        // prem only returns after a new loading dialog shows and closes, so going back to the
        // standings is shown to fetch them again rather than reuse the earlier table.
        prem(activitat, R.id.button_classif);
        assertEquals(TONA_LLIGA, taula(activitat, R.id.taulaclassi).get(1));
    }

    @Test
    public void jornadesVeinesIMissatgeMesEnllaDelsExtrems() throws Exception {
        MainActivity activitat = classificacio(0);
        prem(activitat, R.id.button_calend);

        // la jornada 3 té un sol partit
        prem(activitat, R.id.buttonNext);
        // The empty middle cell is a match with no result yet; trimming leaves nothing between the
        // bars.
        List<String> jornada3 = Arrays.asList(CAP_RESULTATS, "Tona||Roda");
        assertEquals("Jornada: 3 (18/10/2014)", text(activitat, R.id.jornadaData));
        assertEquals(jornada3, taula(activitat, R.id.tableResults));
        assertEquals(0, ShadowToast.shownToastCount());

        // prem still sees a loading dialog here, so the app asks the service for the next round
        // before refusing, and the screen stays on round 3.
        prem(activitat, R.id.buttonNext);
        assertEquals("No hi ha més jornades", ShadowToast.getTextOfLatestToast());
        assertEquals("Jornada: 3 (18/10/2014)", text(activitat, R.id.jornadaData));
        assertEquals(jornada3, taula(activitat, R.id.tableResults));

        prem(activitat, R.id.buttonPrevi);
        assertEquals(JORNADA_2, taula(activitat, R.id.tableResults));
        prem(activitat, R.id.buttonPrevi);
        assertEquals("Jornada: 1 (04/10/2014)", text(activitat, R.id.jornadaData));
        // Two steps back from round 3 reach round 1 without a toast, so the count is still the one
        // from going forward.
        assertEquals(1, ShadowToast.shownToastCount());

        prem(activitat, R.id.buttonPrevi);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Jornada: 1 (04/10/2014)", text(activitat, R.id.jornadaData));
        assertEquals(Arrays.asList(CAP_RESULTATS, "Tona|2-1|Vic", "Roda|0-0|Manlleu"),
                taula(activitat, R.id.tableResults));
    }

    // Un gir de pantalla mentre es carrega la classificació en torna a fer la càrrega
    @Test
    public void girDurantLaCarregaNoDuplicaLaClassificacio() throws Exception {
        ActivityController<MainActivity> controlador = controladorEnPausa().setup();
        executa();
        menu(controlador.get(), R.id.menu_equips);
        tocaSenseEsperar(controlador.get(), R.id.listEquipComp, 0);
        // recreate() saves state, destroys and rebuilds the activity as a configuration change
        // does; controlador.get() then returns the new instance.
        controlador.recreate();
        executa();
        // Competition 0 has a single team, so any extra row would mean two loads filled the same
        // table.
        assertEquals(Arrays.asList(CAP_CLASSIFICACIO, TONA_LLIGA),
                taula(controlador.get(), R.id.taulaclassi));
    }

    // Qui torna enrere abans que carreguin els resultats i la classificació torna a la llista
    @Test
    public void resultatsIClassificacioDeixatsAbansDeCarregarNoFallen() throws Exception {
        MainActivity activitat = obreEnPausa();
        menu(activitat, R.id.menu_equips);
        toca(activitat, R.id.listEquipComp, 0);
        // Starts the results load without running it, so both loads are still pending when the two
        // back presses close their screens.
        premSenseEsperar(activitat, R.id.button_calend);
        activitat.onBackPressed();
        activitat.onBackPressed();
        executa();
        assertEquals(2, files(activitat, R.id.listEquipComp).size());
    }
}
