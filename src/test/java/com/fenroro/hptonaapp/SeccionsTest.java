package com.fenroro.hptonaapp;

import static com.fenroro.hptonaapp.Pantalla.files;
import static com.fenroro.hptonaapp.Pantalla.menu;
import static com.fenroro.hptonaapp.Pantalla.obre;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(Arrays.asList("Història|Fundat el 1985", "Contacte|Secretaria"),
                files(activitat, R.id.listInfoClub));
    }
}
