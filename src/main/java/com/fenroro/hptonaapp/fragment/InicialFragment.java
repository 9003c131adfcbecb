/*
 * Acts as the start screen: it checks that the device has a network and that the server at
 * Config.WEB answers, then moves on. onCreateView inflates pantallainici and starts tasca0. The
 * task's background step first asks ConnectivityManager for an active, connected network and only
 * then calls consultaHttp. On the main thread, a false result schedules the process to exit after
 * ten seconds. A true one replaces the content frame with a NoticiesFragment, as long as the
 * fragment still has an activity.
 */
package com.fenroro.hptonaapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonapp.config.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class InicialFragment extends Fragment {

    private FragmentActivity fa;
    ProgressBar progressBar;
    ProgressDialog mProgressDialog;

    public InicialFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fa = super.getActivity();
        progressBar = (ProgressBar) fa.findViewById(R.id.progressBar1);
        View rootView = inflater.inflate(R.layout.pantallainici, container, false);
        new tasca0().execute();
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; a rebuilt view runs onCreateView again
        // and starts another check.
        setRetainInstance(true);
        return rootView;
    }



    // Comprova que el servidor respon amb codi 200
    public boolean consultaHttp() throws IOException {
        // Starts false, so any exception caught below leaves the answer false.
        boolean conexio = false;

        try {
            URL url = new URL(
                    Config.WEB);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();

            // getResponseCode sends the request and waits for the status; only 200 counts as
            // reachable, so a 404 or 500 gives false.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                conexio = true;

            }
            // Reached only when nothing above it threw.
            urlConnection.disconnect();

        } catch (MalformedURLException e1) {

            e1.toString();
        } catch (SocketTimeoutException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }

        return conexio;

    }

    private String readStream(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        StringBuilder total = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            total.append(line);
        }

        if (r != null) {
            r.close();
        }
        in.close();
        return total.toString();
    }

    /**
     * Produces true only when both the network check and the server check pass; onPostExecute
     * reads the same value from bConectat.
     */
    private class tasca0 extends AsyncTask<Void, Void, Boolean> {
        boolean bConectat = false;
        String resposta;

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressBar(getActivity());
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uses the activity captured in onCreateView, because the system service is obtained
            // from a Context.
            ConnectivityManager connMgr = (ConnectivityManager) fa
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // No active network, or one that is not connected, counts as offline and skips the
            // HTTP request.
            if (networkInfo != null && networkInfo.isConnected()) {
                bConectat = true;
            } else {
                bConectat = false;
            }
            if (bConectat) {
                try {
                    // Replaces the network result with the server check, so true means both checks
                    // passed.
                    bConectat = consultaHttp();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bConectat;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        protected void onPostExecute(Boolean v) {
            // Sense connexio: espera 10 segons i tanca l'aplicacio, sense aturar el fil principal
            if (!bConectat) {
                // new Handler() binds to the looper of the thread that creates it, and
                // onPostExecute runs on the main thread, so the exit runs there after 10000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 10000);
            } else if (getActivity() != null) {
                // Si l'usuari ha sortit de l'aplicació (enrere), ja no hi ha res a mostrar; si
                // només l'ha amagada, l'estat ja s'ha desat i el canvi es fa igualment.
                // The replace is not added to the back stack, so Back does not return to this
                // screen.
                Fragment f = new NoticiesFragment();
                // Uses the activity captured in onCreateView; getActivity() has just been checked
                // to be non-null.
                FragmentManager fragmentManager = fa.getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, f)
                        .commitAllowingStateLoss();
            }
        }
    }
}
