/*
 * Shows one round of a competition's match results as a table and lets the user step to the next
 * or previous round or open the standings. onCreateView builds the URL from the "id_comp" argument
 * and starts a tasca8, which downloads a JSON array in the background. Its onPostExecute then
 * redraws the static table through crearTaula, wires the three buttons and closes its own dialog.
 * Each next or previous press rewrites url from numJornada and starts a new tasca8, so url and
 * numJornada are the state shared between the listeners and the tasks.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonapp.config.Config;
import com.fenroro.hptonaapp.detall.ECResultatDetall;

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

public class ECCalendariFragment extends Fragment {
	private FragmentActivity fa;
	public Button botoClassif;
	public ImageButton buttonNext, buttonPrevi;
	private FragmentIterationListener mCallback = null;
	ProgressDialog mProgressDialog;
	/**
	 * Static, so every instance of this fragment draws into whichever table was looked up most
	 * recently in onCreateView.
	 */
	private static TableLayout stk;
	private int idCompeticio;
	private String nomEC;
	/**
	 * Read by doInBackground when a task runs. The first load uses the calendar URL, and later
	 * loads use the rounds URL with an explicit round number.
	 */
	public String url;
	private ArrayList<ECResultatDetall> result;
	private TextView nom_EC, jornada_data;
	private boolean marca = true, marca2 = false;
	/**
	 * Round number of the last non-empty response. The next and previous buttons compute their
	 * target from it, and an empty response leaves it unchanged.
	 */
	public int numJornada;
	private String jornadaData;

	public static ECCalendariFragment newInstance(Bundle arguments) {
		ECCalendariFragment f = new ECCalendariFragment();
		f.setArguments(arguments);
		return f;
	}

	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){

		fa = super.getActivity();
		idCompeticio = getArguments().getInt("id_comp");
		nomEC =getArguments().getString("nom_EC");
		View rootView = inflater.inflate(R.layout.calendari, container, false);
		url = Config.URL_CALENDARI + idCompeticio;
		// The task is started before stk and jornada_data are assigned; this works because
		// onPostExecute runs on the main thread only after this method has returned.
		new tasca8().execute(result);
		// The instance is retained over configuration changes, so its fields survive while
		// onCreateView runs again for the new view.
		setRetainInstance(true);
		stk = (TableLayout) rootView.findViewById(R.id.tableResults);

		nom_EC = (TextView) rootView.findViewById(R.id.titolECR);
		nom_EC.setText(nomEC);
		jornada_data = (TextView) rootView.findViewById(R.id.jornadaData);

		return rootView;
	}

	// El diàleg de càrrega va amb la vista: es tanca amb ella, i la vista nova n'obre un altre
	@Override
	public void onDestroyView() {
		mProgressDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Does not clear the table; the caller empties stk first. It adds a red header row and one row
	 * per match, then reads round and date from the first match, so param must not be empty;
	 * onPostExecute calls it only when marca is true, i.e. the list has at least one element.
	 */
	public void crearTaula(ArrayList<ECResultatDetall> param) {
		TableRow tbrow0 = new TableRow(fa);
		TextView tv0 = new TextView(fa);
		tv0.setText("LOCAL");
		tv0.setTextColor(Color.RED);
		tv0.setGravity(Gravity.CENTER);
		tbrow0.addView(tv0);

		TextView tv1 = new TextView(fa);
		tv1.setText("     RESULTAT     ");
		tv1.setTextColor(Color.RED);
		tv1.setGravity(Gravity.CENTER);
		tbrow0.addView(tv1);

		TextView tv2 = new TextView(fa);
		tv2.setText("VISITANT");
		tv2.setTextColor(Color.RED);
		tv2.setGravity(Gravity.CENTER);
		tbrow0.addView(tv2);
		stk.addView(tbrow0);
		int mida = param.size();
		for (int i = 0; i < mida; i++) {
			TableRow tbrow = new TableRow(fa);
			final TextView t0v = new TextView(fa); 
			t0v.setText(param.get(i).nomequip1);
			t0v.setTextColor(Color.BLACK);
			t0v.setGravity(Gravity.CENTER);
			tbrow.addView(t0v);

			TextView t1v = new TextView(fa); 
			t1v.setText(param.get(i).resultat);
			t1v.setTextColor(Color.BLACK);
			t1v.setGravity(Gravity.CENTER);
			tbrow.addView(t1v);

			TextView t2v = new TextView(fa); 
			t2v.setText(param.get(i).nomequip2);
			t2v.setTextColor(Color.BLACK);
			t2v.setGravity(Gravity.CENTER);
			tbrow.addView(t2v);

			stk.addView(tbrow);
		}		
		jornada_data.setText("Jornada: " + param.get(0).jornada + " (" + param.get(0).data + ")");
	}

	public class tasca8 extends AsyncTask<ArrayList<ECResultatDetall>, Void, ArrayList<ECResultatDetall>> {

		Context context8;
		InputStream is ;
		ECResultatDetall resultatEC;
		ArrayList<ECResultatDetall> llistaECresultat = new ArrayList<ECResultatDetall>();
		ArrayList<ECResultatDetall> list = new ArrayList<ECResultatDetall>();
		// el diàleg d'aquesta tasca: un gir de pantalla en mig de la càrrega n'obre un altre
		ProgressDialog dialeg;

		public void carregaContingut(Context cont){
			this.context8 = cont;
		}

		@Override
		protected void onPreExecute() {
			// Each new task overwrites mProgressDialog, so the task keeps its own reference in
			// dialeg to close the dialog it opened.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setTitle("Jornada");
			mProgressDialog.setMessage("Actualitzant dades...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			dialeg = mProgressDialog;
		}

		@Override
		protected ArrayList<ECResultatDetall> doInBackground(ArrayList<ECResultatDetall>... params) {
			list = params[0]; 

			HttpClient client = new DefaultHttpClient();	
			HttpGet peticioGet = new HttpGet(url);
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
				return new ArrayList<ECResultatDetall>(llistaECresultat);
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
				// If parsing fails partway, the catch below keeps the matches already added, so a
				// partial list is returned. Every field is read as a string, including jornada,
				// which onPostExecute parses as an int.
				JSONArray arrayJson = new JSONArray(resultat);
				for(int i = 0; i < arrayJson.length(); i++){
					JSONObject objectJson = arrayJson.getJSONObject(i);
					resultatEC = new ECResultatDetall(objectJson.getString("id"), objectJson.getString("data"),
							objectJson.getString("jornada"), objectJson.getString("nomequip1"),
							objectJson.getString("nomequip2"), objectJson.getString("resultat"));
					llistaECresultat.add(resultatEC);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return new ArrayList<ECResultatDetall>(llistaECresultat);
		}

		@Override
		protected void onPostExecute(ArrayList<ECResultatDetall> partits) {
			// la pantalla ja no hi és: s'ha deixat abans que acabés la càrrega
			if (getView() == null) {
				return;
			}
			// An empty list keeps the current table and numJornada. This happens on a failed
			// request, unparseable JSON or an empty array, so pressing next again asks for the
			// same round.
			if (partits.size() == 0) {
				marca = false;
				Toast.makeText(getActivity(), "No hi ha m\u00e9s jornades", Toast.LENGTH_SHORT).show();
			} else {
				marca = true;
				// Throws NumberFormatException if the first match's jornada is not an integer
				// string.
				numJornada = Integer.parseInt(partits.get(0).jornada);
			}
			// The buttons are found in the activity rather than in this fragment's view.
			// setOnClickListener replaces the listener from the previous load, so listeners do not
			// pile up.
			buttonNext = (ImageButton) fa.findViewById(R.id.buttonNext);
			buttonNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with numJornada 5, next requests URL_JORNADES + idCompeticio +
					// "&jornada=6", and previous would request jornada=4.
					url = Config.URL_JORNADES
							+ idCompeticio + "&jornada=" + (numJornada + 1);
					marca2 = true;
					new tasca8().execute(result);
				}
			});

			buttonPrevi = (ImageButton) fa.findViewById(R.id.buttonPrevi);
			buttonPrevi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					url = Config.URL_JORNADES
							+ idCompeticio + "&jornada=" + (numJornada - 1);
					marca2 = true;
					new tasca8().execute(result);
				}
			});
			if (marca == true) {
				// Clearing before the redraw drops the previous round's rows; without it the new
				// rows would be appended below them.
				stk.removeAllViews();
				crearTaula(partits);
			}

			botoClassif = (Button) fa.findViewById(R.id.button_classif);
			botoClassif.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle arguments = new Bundle();
					arguments.putInt("id_comp",idCompeticio);
					arguments.putString("nom_EC", nomEC);
					// The standings fragment gets the same id and name and replaces this one in
					// content_frame, with a back-stack entry so Back returns here.
					ECClassificacioFragment fragment4 = ECClassificacioFragment.newInstance(arguments);//nou fragment que mostra la classificació
					fragment4.setArguments(arguments);
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.content_frame, fragment4).addToBackStack("tag").commit();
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
