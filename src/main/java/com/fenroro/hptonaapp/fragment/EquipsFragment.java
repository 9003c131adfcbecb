/*
 * Shows the club's teams as a selectable list and opens a standings screen for the one tapped.
 * Each time onCreateView builds a view, it starts a tasca6 task. The task shows a progress dialog,
 * fetches a JSON array from Config.URL_EQUIPS on a background thread and turns each element into
 * an ECDetall. Back on the main thread it fills listEquipComp through an ItemListSelectorAdapter.
 * A tap splits the item's text into a competition id and a name with retornIdComp and retornEC,
 * and passes both in a Bundle to an ECClassificacioFragment that replaces the content frame.
 * mProgressDialog is shared between the fragment and its tasks, so onDestroyView closes whichever
 * dialog was opened last.
 */
package com.fenroro.hptonaapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonapp.config.Config;
import com.fenroro.hptonaapp.adapter.ItemListSelectorAdapter;
import com.fenroro.hptonaapp.detall.ECDetall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipsFragment extends Fragment{

    public View rootView;
    /**
     * Host activity, captured in onCreateView; onPostExecute builds the adapter with it.
     */
    private FragmentActivity fa;
    ListView llistaEquips;
    JSONArray jsonarray;
    JSONObject jsonobject;
    ListView listview;
    ProgressDialog mProgressDialog;
    private Context context;
    public ArrayList<ECDetall> resultat;
    private String seleccio;

    public EquipsFragment(){}

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fa = super.getActivity();
        View rootView = inflater.inflate(R.layout.seleccioequips, container, false);
        // The task is started before the view is returned, so the list is filled later from
        // onPostExecute, once the data has arrived.
        new tasca6().execute(llistaEquips);

        // Keeps this fragment object across configuration changes, so its fields survive while the
        // view is rebuilt; each rebuilt view runs onCreateView again and starts a fresh download.
        setRetainInstance(true);
        return rootView;
    }

    // El diàleg de càrrega va amb la vista: es tanca amb ella, i la vista nova n'obre un altre
    @Override
    public void onDestroyView() {
        mProgressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Fetches and parses on a background thread and hands the list to onPostExecute on the main
     * thread; onPreExecute and onPostExecute open and close the progress dialog around it.
     */
    private class tasca6 extends AsyncTask<ListView, Void, ArrayList<ECDetall>> {
        InputStream is;
        ListView list;
        // el diàleg d'aquesta tasca: un gir de pantalla en mig de la càrrega n'obre un altre
        ProgressDialog dialeg;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; overwriting the shared field lets
            // onDestroyView reach the newest dialog.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("Llista d'equips del club");
            mProgressDialog.setMessage("Carregant...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            dialeg = mProgressDialog;
        }

        @Override
        protected ArrayList<ECDetall> doInBackground(ListView... params) {
            list = params[0];
            // Created empty up front, so a network failure and unparsable JSON both end in a list
            // rather than null.
            ArrayList<ECDetall> llistaEquips = new ArrayList<ECDetall>();
            HttpClient client = new DefaultHttpClient();
            HttpGet peticioGet = new HttpGet(
                    Config.URL_EQUIPS);
            try {
                // If execute or getContent throws a ClientProtocolException or IOException, the
                // stack trace is printed and is stays null, which the check below turns into an
                // empty result.
                HttpResponse response = client.execute(peticioGet);
                HttpEntity contingut = response.getEntity();
                is = contingut.getContent();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // sense resposta del servei, retornem la llista buida
            if (is == null) {
                return llistaEquips;
            }
            BufferedReader buferlector = new BufferedReader(
                    new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String linea = null;
            try {
                // Lines are appended without their line breaks; an IOException stops the loop and
                // keeps the text read so far.
                while ((linea = buferlector.readLine()) != null) {
                    sb.append(linea);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // el client no es torna a fer servir: en tanquem les connexions
            client.getConnectionManager().shutdown();
            String resultat = sb.toString();
            try {
                // An empty body, or one that is not a JSON array, throws JSONException here, and
                // the catch leads to returning the empty list.
                JSONArray arrayJson = new JSONArray(resultat);
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject objectJson = arrayJson.getJSONObject(i);
                    // The first argument is the 1-based position: the third element, i = 2, gets
                    // 3. A missing competicio, nom_equip or id_comp key throws mid-loop, and the
                    // teams added before it are still returned.
                    ECDetall equip = new ECDetall(i + 1,objectJson.getString("competicio"),objectJson.getString("nom_equip"),objectJson.getString("id_comp"));
                    llistaEquips.add(equip);
                }
                return llistaEquips;

            } catch (JSONException e) {
                e.printStackTrace();

            }
            return llistaEquips;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(ArrayList<ECDetall> resultat) {
            // la pantalla ja no hi és: s'ha deixat abans que acabés la càrrega
            if (getView() == null) {
                return;
            }
            // Looked up through the activity's view hierarchy, where this fragment's inflated
            // layout is attached once getView() is non-null.
            listview = (ListView) getActivity().findViewById(R.id.listEquipComp);
            listview.setAdapter(new ItemListSelectorAdapter(fa, resultat));

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // The item's text must start with the competition id in its first two
                    // characters, followed by the team name, for the two helpers below to split
                    // it.
                    String seleccio = listview.getItemAtPosition(position).toString();
                    int id_comp = retornIdComp(seleccio);
                    String nom_EC = retornEC(seleccio);
                    // Unim els valors amb l'objecte Bundle
                    Bundle arguments = new Bundle();
                    arguments.putInt("id_comp", id_comp);
                    arguments.putString("nom_EC", nom_EC);

                    // Executem un fragment i li passem l'objecte bundle amb els valors
                    Fragment f = ECClassificacioFragment.newInstance(arguments);
                    f.setArguments(arguments);
                    // The transaction is added to the back stack under "tag", so Back returns from
                    // the standings to this list.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, f)
                            .addToBackStack("tag").commit();
                }
            });
            // Reached only while the view still exists; the dialog closes after the adapter and
            // click listener are in place.
            dialeg.dismiss();

        }

    }

    // Els dos primers caracters de la seleccio son l'identificador de la competicio
    private int retornIdComp(String seleccio){
        // Needs at least two characters, or substring throws, and the trimmed pair must be a whole
        // number: "7 Cadet" gives "7 ", trimmed to 7, and "12Juvenil" gives 12.
        String textId = seleccio.substring(0, 2);
        String textNet = textId.trim();
        int id_comp = Integer.parseInt(textNet);
        return  id_comp;
    }

    private String retornEC(String seleccio){

        // Everything after the two id characters, trimmed: "7 Cadet" gives "Cadet" and "12Juvenil"
        // gives "Juvenil".
        String textNom = seleccio.substring(2);
        String textNet = textNom.trim();

        return  textNet;
    }

}
