/*
 * Stand-in del dispositiu: arrenca l'aplicació en aquesta màquina amb Robolectric com a amfitrió.
 * No és cap test (la comanda de tests no l'executa): engega ServeiClub en un port lliure amb el
 * fitxer que indica -Ddades (per defecte stubs/dades.json), hi apunta hptonapp.web, obre
 * MainActivity com ho faria l'usuari, espera la primera pantalla (les notícies), n'escriu els
 * textos i en desa una imatge a target/pantalla.png.
 */
package servei;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroro.hptonaapp.MainActivity;
import com.fenroro.hptonaapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arrencada {

    @Test
    public void arrenca() throws Exception {
        ServeiClub servei = new ServeiClub(new File(System.getProperty("dades", "stubs/dades.json")));
        System.setProperty("hptonapp.web", servei.web());
        System.out.println("Servei del club a " + servei.web());

        MainActivity activitat = Robolectric.buildActivity(MainActivity.class).setup().get();
        long limit = System.currentTimeMillis() + 30000;
        ListView noticies = null;
        while (noticies == null || noticies.getAdapter() == null) {
            if (System.currentTimeMillis() > limit) {
                throw new AssertionError("Les notícies no s'han carregat en 30 s");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            noticies = (ListView) activitat.findViewById(R.id.listNoticies);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View pantalla = activitat.getWindow().getDecorView();
        escriuTextos(pantalla);
        Bitmap imatge = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(),
                Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imatge));
        FileOutputStream sortida = new FileOutputStream("target/pantalla.png");
        imatge.compress(Bitmap.CompressFormat.PNG, 100, sortida);
        sortida.close();
        System.out.println("Pantalla desada a target/pantalla.png");
    }

    private static void escriuTextos(View vista) {
        if (vista instanceof TextView && vista.isShown()) {
            System.out.println(((TextView) vista).getText());
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                escriuTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
