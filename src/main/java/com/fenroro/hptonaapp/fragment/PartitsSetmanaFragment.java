/*
 * Shows this week's matches as a list. onCreateView inflates partits_layout and starts a tasca2
 * task, which opens a progress dialog and downloads a JSON array from Config.URL_PARTITS on a
 * background thread. The task maps the id_partit, titol_partit and text_partit fields of each
 * element to an ArticleInfoDetall. On the main thread it shows the result in the partits list
 * through an ItemPartitAdapter. mProgressDialog holds the most recent dialog for onDestroyView,
 * and each task closes its own through dialeg.
 */
package com.fenroro.hptonaapp.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonapp.config.Config;
import com.fenroro.hptonaapp.adapter.ItemPartitAdapter;
import com.fenroro.hptonaapp.detall.ArticleInfoDetall;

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

public class PartitsSetmanaFragment extends Fragment {

    private FragmentActivity fa;
    ListView llistaPartits;
    JSONArray jsonarray;
    JSONObject jsonobject;
    ListView listview;
    ProgressDialog mProgressDialog;

    public PartitsSetmanaFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fa = super.getActivity();
        // partits_layout must contain the partits ListView, which onPostExecute looks up.
        View rootView = inflater.inflate(R.layout.partits_layout, container, false);
        // Started before the view is returned; the list is filled once the download finishes.
        new tasca2().execute(llistaPartits);
        // The retained instance keeps its fields across configuration changes, while every rebuilt
        // view starts a new download.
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
     * Private to this fragment, so it does not clash with the nested class of the same name in
     * NoticiesFragment.
     */
    private class tasca2 extends AsyncTask<ListView, Void, ArrayList<ArticleInfoDetall>> {
        InputStream is;
        ListView list;
        // el diàleg d'aquesta tasca: un gir de pantalla en mig de la càrrega n'obre un altre
        ProgressDialog dialeg;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog shows before the
            // request goes out.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("Partits de la setmana");
            mProgressDialog.setMessage("Carregant...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            dialeg = mProgressDialog;
        }
        @Override
        protected ArrayList<ArticleInfoDetall> doInBackground(ListView... params) {
            list = params[0];
            // Starts empty, so a failed request or unparsable JSON yields an empty list rather
            // than null.
            ArrayList<ArticleInfoDetall> llistaPartits = new ArrayList<ArticleInfoDetall>();
            HttpClient client = new DefaultHttpClient();
            HttpGet peticioGet = new HttpGet(
                    Config.URL_PARTITS);
            try {
                // On a ClientProtocolException or IOException, is stays null and the next check
                // returns the empty list.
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
                return llistaPartits;
            }
            BufferedReader buferlector = new BufferedReader(
                    new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String linea = null;
            try {
                // Line breaks are dropped as lines are joined; an IOException stops reading and
                // keeps what was read so far.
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
                // An empty body, or one that is not a JSON array, throws here and ends in the
                // empty list.
                JSONArray arrayJson = new JSONArray(resultat);
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject objectJson = arrayJson.getJSONObject(i);
                    // The id comes from id_partit, not id as in the news and info lists; a missing
                    // key throws mid-loop, and the matches already added are still returned.
                    ArticleInfoDetall article = new ArticleInfoDetall(objectJson.getInt("id_partit"),objectJson.getString("titol_partit"), objectJson.getString("text_partit"));
                    llistaPartits.add(article);
                }
                return llistaPartits;

            } catch (JSONException e) {
                e.printStackTrace();

            }
            return llistaPartits;
        }

        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(ArrayList<ArticleInfoDetall> resultat) {
            // la pantalla ja no hi és: s'ha deixat abans que acabés la càrrega
            if (getView() == null) {
                return;
            }
            // Found through the activity's hierarchy, where this fragment's layout is attached
            // once getView() is non-null.
            listview = (ListView) getActivity().findViewById(R.id.partits);
            listview.setAdapter(new ItemPartitAdapter(fa, resultat));
            // Closes this task's dialog after the adapter is in place.
            dialeg.dismiss();

        }


    }
}
