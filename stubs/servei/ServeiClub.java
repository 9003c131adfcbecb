/*
 * Stand-in del servei web PHP del club, que aquí no es pot tenir. No és part de l'aplicació: és
 * un servidor HTTP petit (com.sun.net.httpserver) que respon, sota el camí de Config.WEB, els
 * scripts que l'aplicació crida, calculant cada resposta a partir d'un fitxer de dades JSON (una
 * taula per array, com stubs/dades.json) i de la petició.
 */
package servei;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServeiClub {

    /** Camí dels scripts, el mateix que el de Config.WEB. */
    public static final String CAMI = "/workspace/api/";

    private final File fitxer;
    private final JSONObject dades;
    private final HttpServer servidor;
    private volatile boolean caigut;

    /** Llegeix el fitxer de dades i comença a servir en un port lliure d'aquesta màquina. */
    public ServeiClub(File fitxer) throws IOException, JSONException {
        this.fitxer = fitxer;
        dades = new JSONObject(new String(Files.readAllBytes(fitxer.toPath()), StandardCharsets.UTF_8));
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidor.createContext(CAMI, new HttpHandler() {
            @Override
            public void handle(HttpExchange intercanvi) throws IOException {
                respon(intercanvi);
            }
        });
        servidor.start();
    }

    /** L'adreça del servei, per a la propietat hptonapp.web. */
    public String web() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + servidor.getAddress().getPort() + CAMI;
    }

    /** Amb true fa de servidor caigut: tanca cada connexió sense respondre. Amb false hi torna. */
    public void caigut(boolean caigut) {
        this.caigut = caigut;
    }

    private void respon(HttpExchange intercanvi) throws IOException {
        if (caigut) {
            intercanvi.close();
            return;
        }
        String script = intercanvi.getRequestURI().getPath().substring(CAMI.length());
        Object cos;
        try {
            cos = resposta(script, parametres(intercanvi.getRequestURI().getRawQuery()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = cos == null ? new byte[0] : cos.toString().getBytes(StandardCharsets.UTF_8);
        intercanvi.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        intercanvi.sendResponseHeaders(cos == null ? HttpURLConnection.HTTP_NOT_FOUND
                : HttpURLConnection.HTTP_OK, bytes.length == 0 ? -1 : bytes.length);
        OutputStream sortida = intercanvi.getResponseBody();
        sortida.write(bytes);
        sortida.close();
    }

    /** El cos de la resposta a un script, o null quan no n'hi ha (404). */
    private Object resposta(String script, Map<String, String> p) throws JSONException, IOException {
        if (script.isEmpty()) {
            return "";
        } else if (script.equals("serviceNoticies.php")) {
            return dades.getJSONArray("noticies");
        } else if (script.equals("servicePartitsSetmana.php")) {
            return dades.getJSONArray("partits");
        } else if (script.equals("serviceInfoclub.php")) {
            return dades.getJSONArray("infoclub");
        } else if (script.equals("serviceEquipComp.php")) {
            return dades.getJSONArray("equips");
        } else if (script.equals("serviceListPlantilles.php")) {
            return dades.getJSONArray("plantilles");
        } else if (script.equals("serviceClassifi.php")) {
            List<JSONObject> classificacio = files("classificacio", "id_comp", p.get("id_comp"));
            Collections.sort(classificacio, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.optInt("punts"), a.optInt("punts"));
                }
            });
            return new JSONArray(classificacio);
        } else if (script.equals("serviceResultats.php")) {
            return jornada(p.get("id_comp"), String.valueOf(jornadaActual(p.get("id_comp"))));
        } else if (script.equals("serviceJornades.php")) {
            return jornada(p.get("id_comp"), p.get("jornada"));
        } else if (script.equals("serviceDetallPlantilles.php")) {
            return new JSONArray(files("jugadors", "id_equip", p.get("id_equip")));
        } else if (script.equals("serviceFotoPlantilles.php")) {
            List<JSONObject> plantilla = files("plantilles", "id_equip", p.get("id_equip"));
            if (plantilla.isEmpty()) {
                return null;
            }
            File foto = new File(fitxer.getAbsoluteFile().getParentFile(), plantilla.get(0).getString("foto"));
            return new JSONObject().put("foto",
                    Base64.getEncoder().encodeToString(Files.readAllBytes(foto.toPath())));
        }
        return null;
    }

    /** La darrera jornada de la competició amb algun resultat, o la primera si no n'hi ha cap. */
    private int jornadaActual(String idComp) throws JSONException {
        int jugada = 0;
        int primera = Integer.MAX_VALUE;
        for (JSONObject partit : files("resultats", "id_comp", idComp)) {
            int numero = partit.getInt("jornada");
            primera = Math.min(primera, numero);
            if (!partit.optString("resultat").isEmpty()) {
                jugada = Math.max(jugada, numero);
            }
        }
        return jugada > 0 ? jugada : primera;
    }

    private JSONArray jornada(String idComp, String numero) throws JSONException {
        JSONArray partits = new JSONArray();
        for (JSONObject partit : files("resultats", "id_comp", idComp)) {
            if (partit.getString("jornada").equals(numero)) {
                partits.put(partit);
            }
        }
        return partits;
    }

    /** Les files de la taula on la clau val el valor donat, en l'ordre del fitxer. */
    private List<JSONObject> files(String taula, String clau, String valor) throws JSONException {
        List<JSONObject> files = new ArrayList<JSONObject>();
        JSONArray totes = dades.getJSONArray(taula);
        for (int i = 0; i < totes.length(); i++) {
            JSONObject fila = totes.getJSONObject(i);
            if (fila.optString(clau).equals(valor)) {
                files.add(fila);
            }
        }
        return files;
    }

    private static Map<String, String> parametres(String consulta) throws IOException {
        Map<String, String> parametres = new HashMap<String, String>();
        if (consulta != null) {
            for (String parell : consulta.split("&")) {
                String[] parts = parell.split("=", 2);
                parametres.put(URLDecoder.decode(parts[0], "UTF-8"),
                        parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return parametres;
    }
}
