/*
 * Downloads a competition's standings as a JSON array and shows them as a table with a points
 * column and six other stat columns, plus a button that opens the results calendar. onCreateView
 * starts a tasca7 that requests Config.URL_CLASSIFICACIO plus the competition id. Its
 * onPostExecute clears and rebuilds the static table, wires the button and closes its own dialog.
 * The table and the competition id are static fields, so every instance of this fragment shares
 * them.
 */
package com.fenroro.hptonaapp.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonapp.config.Config;
import com.fenroro.hptonaapp.adapter.ItemClassifAdapter;
import com.fenroro.hptonaapp.detall.ECEquipDetall;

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

public class ECClassificacioFragment extends Fragment {
	private FragmentActivity fa;
	public Button botoResultats;
	private FragmentIterationListener mCallback = null;
	ProgressDialog mProgressDialog;
	private static ItemClassifAdapter ada;
	private static TableLayout stk;
	/**
	 * Static, so a newer instance's onCreateView changes the id that an older instance's task and
	 * button will use.
	 */
	private static int idCompeticio;
	private static ArrayList<ECEquipDetall> result;
	private TextView nom_EC;
	private String nomEC;

	public static ECClassificacioFragment newInstance(Bundle arguments) {
		ECClassificacioFragment f = new ECClassificacioFragment();
		f.setArguments(arguments);
		return f;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){

		fa = super.getActivity();
		idCompeticio = getArguments().getInt("id_comp");
		nomEC =getArguments().getString("nom_EC");
		View rootView = inflater.inflate(R.layout.classificacio, container, false);
		// Started before stk is assigned; this works because onPostExecute runs on the main thread
		// only after onCreateView has returned.
		new tasca7().execute(result);

		// The instance is retained over configuration changes, so onCreateView runs again on the
		// same object and starts a new task each time.
		setRetainInstance(true);
		stk = (TableLayout) rootView.findViewById(R.id.taulaclassi);

		nom_EC = (TextView) rootView.findViewById(R.id.titolECR);
		nom_EC.setText(nomEC);

		return rootView;
	}

	// El diàleg de càrrega va amb la vista: es tanca amb ella, i la vista nova n'obre un altre
	@Override
	public void onDestroyView() {
		// Relies on a task having run, since mProgressDialog is only assigned in onPreExecute;
		// every onCreateView starts one before the view can be destroyed.
		mProgressDialog.dismiss();
		super.onDestroyView();
	}

	public class tasca7 extends AsyncTask<ArrayList<ECEquipDetall>, Void, ArrayList<ECEquipDetall>> {

		Context context7;
		InputStream is ;
		ECEquipDetall equipC;
		ArrayList<ECEquipDetall> llistaECequip = new ArrayList<ECEquipDetall>();
		ArrayList<ECEquipDetall> list = new ArrayList<ECEquipDetall>();
		// el diàleg d'aquesta tasca: un gir de pantalla en mig de la càrrega n'obre un altre
		ProgressDialog dialeg;

		public void carregaContingut(Context cont){
			this.context7 = cont;
		}

		@Override
		protected void onPreExecute() {
			// Each new task overwrites mProgressDialog, so the task stores its own dialog in
			// dialeg and closes that one in onPostExecute.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Classificaci\u00f3");
			mProgressDialog.setMessage("Actualitzant taula...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			dialeg = mProgressDialog;
		}

		@Override
		protected ArrayList<ECEquipDetall> doInBackground(ArrayList<ECEquipDetall>... params) {
			list = params[0]; 


			HttpClient client = new DefaultHttpClient();	
			// The static id is read on the background thread, so the request uses its value when
			// the task runs, not when it was created.
			HttpGet peticioGet = new HttpGet(Config.URL_CLASSIFICACIO + idCompeticio);
			try {
				HttpResponse resposta = client.execute(peticioGet);
				HttpEntity entity = resposta.getEntity();
				is = entity.getContent();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// request failed: nothing to read
			if (is == null) {
				return new ArrayList<ECEquipDetall>(llistaECequip);
			}

			BufferedReader buferlector = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String linea = null;
			try {
				// Lines are joined without separators; for a JSON body the line breaks were only
				// whitespace between tokens.
				while((linea = buferlector.readLine())!=null){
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
				// If parsing fails partway, the catch keeps the teams already added and a partial
				// list is returned. All values are read as strings and shown unchanged, and
				// nothing is sorted here, so rows keep the server's order.
				JSONArray arrayJson = new JSONArray(resultat);
				for(int i = 0; i < arrayJson.length(); i++){
					JSONObject objectJson = arrayJson.getJSONObject(i);
					equipC = new ECEquipDetall(objectJson.getString("nom_equip"), objectJson.getString("punts"),
							objectJson.getString("parj"), objectJson.getString("parg"), objectJson.getString("parp"),
							objectJson.getString("golf"), objectJson.getString("golc"), objectJson.getString("pare"));
					llistaECequip.add(equipC);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ArrayList<ECEquipDetall>(llistaECequip);
		}

		@Override
		protected void onPostExecute(ArrayList<ECEquipDetall> equips) {
			// la pantalla ja no hi és: s'ha deixat abans que acabés la càrrega
			if (getView() == null) {
				return;
			}
			// Un gir de pantalla durant la càrrega torna a cridar onCreateView, i la seva tasca omple
			// la mateixa taula estàtica que aquesta: es buida abans d'afegir-hi les files.
			stk.removeAllViews();
			// The header labels and the cell order in the loop below must stay aligned column by
			// column: the fifth header pairs with pare, the sixth with parp, the last two with gf
			// and gc.
			TableRow tbrow0 = new TableRow(fa);
			TextView tv0 = new TextView(fa);
			tv0.setText("EQUIPS");
			tv0.setTextColor(Color.BLACK);
			tv0.setGravity(Gravity.CENTER);
			tbrow0.addView(tv0);

			TextView tv1 = new TextView(fa);
			tv1.setText("PUNTS");
			tv1.setTextColor(Color.RED);
			tv1.setGravity(Gravity.CENTER);
			tbrow0.addView(tv1);

			TextView tv2 = new TextView(fa);
			tv2.setText(" PJ ");
			tv2.setTextColor(Color.BLACK);
			tv2.setGravity(Gravity.CENTER);
			tbrow0.addView(tv2);

			TextView tv3 = new TextView(fa);
			tv3.setText(" PG ");
			tv3.setTextColor(Color.BLACK);
			tv3.setGravity(Gravity.CENTER);
			tbrow0.addView(tv3);

			TextView tv4 = new TextView(fa);
			tv4.setText(" PE ");
			tv4.setTextColor(Color.BLACK);
			tv4.setGravity(Gravity.CENTER);
			tbrow0.addView(tv4);

			TextView tv5 = new TextView(fa);
			tv5.setText(" PP ");
			tv5.setTextColor(Color.BLACK);
			tv5.setGravity(Gravity.CENTER);
			tbrow0.addView(tv5);

			TextView tv6 = new TextView(fa);
			tv6.setText(" GF ");
			tv6.setTextColor(Color.BLACK);
			tv6.setGravity(Gravity.CENTER);
			tbrow0.addView(tv6);

			TextView tv7 = new TextView(fa);
			tv7.setText(" GC ");
			tv7.setTextColor(Color.BLACK);
			tv7.setGravity(Gravity.CENTER);
			tbrow0.addView(tv7);
			stk.addView(tbrow0);

			// An empty list (failed request, unparseable JSON or empty array) leaves only the
			// header row, with no message.
			int lon = equips.size();
			for (int i = 0; i < lon; i++) {
				TableRow tbrow = new TableRow(fa);
				final TextView t0v = new TextView(fa); 
				t0v.setText(equips.get(i).nom_equip);
				t0v.setTextColor(Color.BLACK);
				t0v.setGravity(Gravity.LEFT);
				tbrow.addView(t0v);

				TextView t1v = new TextView(fa); 
				t1v.setText(equips.get(i).punts);
				t1v.setTextColor(Color.RED);
				t1v.setGravity(Gravity.CENTER);
				tbrow.addView(t1v);

				TextView t2v = new TextView(fa); 
				t2v.setText(equips.get(i).parj);
				t2v.setTextColor(Color.BLACK);
				t2v.setGravity(Gravity.CENTER);
				tbrow.addView(t2v);

				TextView t3v = new TextView(fa); 
				t3v.setText(equips.get(i).parg);
				t3v.setTextColor(Color.BLACK);
				t3v.setGravity(Gravity.CENTER);
				tbrow.addView(t3v);

				TextView t4v = new TextView(fa); 
				t4v.setText(equips.get(i).pare);
				t4v.setTextColor(Color.BLACK);
				t4v.setGravity(Gravity.CENTER);
				tbrow.addView(t4v);

				TextView t5v = new TextView(fa); 
				t5v.setText(equips.get(i).parp);
				t5v.setTextColor(Color.BLACK);
				t5v.setGravity(Gravity.CENTER);
				tbrow.addView(t5v);

				TextView t6v = new TextView(fa); 
				t6v.setText(equips.get(i).gf);
				t6v.setTextColor(Color.BLACK);
				t6v.setGravity(Gravity.CENTER);
				tbrow.addView(t6v);

				TextView t7v = new TextView(fa); 
				t7v.setText(equips.get(i).gc);
				t7v.setTextColor(Color.BLACK);
				t7v.setGravity(Gravity.CENTER);
				tbrow.addView(t7v);

				stk.addView(tbrow);
			}

			// The button is found in the activity rather than in this fragment's view.
			// setOnClickListener replaces any earlier listener, so repeated loads do not stack
			// listeners.
			botoResultats = (Button) fa.findViewById(R.id.button_calend);
			botoResultats.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle arguments = new Bundle();
					arguments.putInt("id_comp", idCompeticio);
					arguments.putString("nom_EC", nomEC);
					// The calendar fragment gets the same id and name and replaces this one in
					// content_frame, with a back-stack entry so Back returns to the standings.
					ECCalendariFragment fragment3 = ECCalendariFragment.newInstance(arguments);//nou fragment que mostra resultats
					fragment3.setArguments(arguments);
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.content_frame, fragment3).addToBackStack("tag").commit();
				}
			});

			// Closes the dialog this task opened, even if a later task has since replaced
			// mProgressDialog.
			dialeg.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	public String retornId(String seleccio){
		// Keeps the first two characters and trims them, e.g. "7 Lliga" gives "7" and "12 Copa"
		// gives "12". A string shorter than two characters makes substring throw.
		String textId = seleccio.substring(0, 2);
		String textNet = textId.trim();
		return textNet;
	}

	/**
	 * Same two-character-and-trim rule as retornId, applied to a competition name string.
	 */
	public String retornStringCompeticio(String nom_comp){
		String idComp = nom_comp.substring(0, 2);
		String textNet = idComp.trim();
		return textNet;
	}

	public interface FragmentIterationListener{
		public void onFragmentIteration(android.os.Bundle bundle);
	}
}
