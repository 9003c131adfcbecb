package com.fenroro.hptonaapp.fragment;

import android.app.ProgressDialog;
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
import com.fenroro.hptonaapp.adapter.ItemListPlantillesAdapter;
import com.fenroro.hptonaapp.detall.PlantillaDetall;
import com.fenroro.hptonaapp.detall.PlantillaInfoDetall;
import com.fenroro.hptonapp.config.Config;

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

/**
 * Shows the club's squads in a list; tapping a row opens PlantillaDetall for that team.
 */
public class PlantillesFragment extends Fragment {

	ProgressDialog mProgressDialog;
	JSONArray jsonarray;
	JSONObject jsonobject;
	ListView listview;
	ListView llistaPlantilles;
	private FragmentActivity fa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fa = super.getActivity();
		View rootView = inflater.inflate(R.layout.plantilles_layout, container,
				false);

		// Download and parsing run on a background thread; the list is only filled in
		// onPostExecute.
		new tasca3().execute(llistaPlantilles);
		
		// Keeps this fragment instance across configuration changes instead of recreating it.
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
	 * Fetches URL_PLANTILLES and turns the JSON array into PlantillaInfoDetall items. Network,
	 * read or parse failures give an empty or partial list rather than an exception.
	 */
	private class tasca3 extends AsyncTask<ListView, Void, ArrayList<PlantillaInfoDetall>> {

		ListView list;
		InputStream is;
		// el diàleg d'aquesta tasca: un gir de pantalla en mig de la càrrega n'obre un altre
		ProgressDialog dialeg;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog
					.setTitle("Llista de plantilles del club");
			mProgressDialog.setMessage("Carregant...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			dialeg = mProgressDialog;
		}

		@Override
		protected ArrayList<PlantillaInfoDetall> doInBackground(
				ListView... params) {

			// crida per obtenir les plantilles
			list = params[0];
			ArrayList<PlantillaInfoDetall> llistaPlantilles = new ArrayList<PlantillaInfoDetall>();

			// Enviem i rebem un objecte a un servei web
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(Config.URL_PLANTILLES);

			// If either call fails, is stays null and the early return below applies.
			try {

				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (ClientProtocolException e) {
				// Captura de l'error amb una mostra de log i el
				// seguiment
				e.printStackTrace();
			} catch (IOException e) {
				// Captura de l'error amb una mostra de log i el
				// seguiment
				e.printStackTrace();
			}

			// sense resposta del servei, retornem la llista buida
			if (is == null) {
				return llistaPlantilles;
			}

			BufferedReader reader = null;
			StringBuilder sb = null;
			String line = null;

			// convertim la resposta a String
			reader = new BufferedReader(new InputStreamReader(is));
			sb = new StringBuilder();
			try {
				// readLine drops line breaks; JSON treats newlines outside strings as whitespace,
				// so parsing is unaffected.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				// Captura de l'error amb una mostra de log i el
				// seguiment
				e.printStackTrace();
			}

			try {
				is.close();
			} catch (IOException e) {
				// Captura de l'error amb una mostra de log i el
				// seguiment
				e.printStackTrace();
			}
			// el client no es torna a fer servir: en tanquem les connexions
			httpclient.getConnectionManager().shutdown();

			String s = sb.toString();

			// convertim l'objecte en un JsonArray
			try {
				// On a JSONException, items added before the failing element are kept, so the list
				// can be partial.
				JSONArray jArray = new JSONArray(s);

				// Recorrem el JSON i omplim l'objecte amb els valors.
				// Les claus del JSON es fan servir per unir el JSON amb l'objecte de PlantillaInfoDetall
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);

					// Each element needs an integer "id_equip" and a string "nom_equip"; a missing
					// key throws and ends the loop.
					PlantillaInfoDetall plantilla = new PlantillaInfoDetall(
							jObject.getInt("id_equip"), jObject.getString("nom_equip"));

					// Afegirem cada objecte a la llista de plantilles
					llistaPlantilles.add(plantilla);

				}
			} catch (JSONException e) {
				// Captura de l'error amb una mostra de log i el
				// seguiment
				e.printStackTrace();
			}
			return llistaPlantilles;
		}

		protected void onPostExecute(final ArrayList<PlantillaInfoDetall> resultat) {
			// la pantalla ja no hi és: s'ha deixat abans que acabés la càrrega
			if (getView() == null) {
				return;
			}

			// Looked up through the activity, so the inflated layout must already be attached when
			// the task finishes.
			listview = (ListView) getActivity().findViewById(R.id.listPlantilles);
			// Omplim la ListView amb els resultats.
			listview.setAdapter(new ItemListPlantillesAdapter(fa, resultat));

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Obtenim el text de l'element que s'ha clicat

					String seleccio = listview.getItemAtPosition(position).toString();
					int id_plantilla=0;
					String nom_plantilla="";
					
					// Fem servir la cadena seleccio per extreure
					// l'id i el nom de la plantilla
					id_plantilla=retornIdPlantilla(seleccio);
					nom_plantilla=retornNomPlantilla(seleccio);

					// per cridar al fragment PlantillaDetall li passem els arguments via Bundle
					
					Bundle args = new Bundle();
					args.putInt("id_plantilla", id_plantilla);
					args.putString("nom_equip",nom_plantilla);

					PlantillaDetall fragment2 = PlantillaDetall.newInstance(args);
					fragment2.setArguments(args);

					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					// Adding to the back stack lets Back return to this list.
					fragmentManager.beginTransaction().replace(R.id.content_frame, fragment2)
							.addToBackStack("tag").commit();
				}
			});

			// Tanquem el dialog
			dialeg.dismiss();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}
	
	/** Extreiem a partir de la cadena seleccio l'id de la plantilla  */ 
	private int retornIdPlantilla(String seleccio)
	{
		int id_plantilla=0;
		// The id is the first two characters, trimmed, so it has at most two digits; "12 Cadet"
		// gives 12. Text shorter than two characters or not numeric throws.
		String temp=seleccio.substring(0, 2);
		temp=temp.trim();
        id_plantilla = Integer.parseInt(temp);
        return id_plantilla;
	}
	
	/** Extreiem a partir de la cadena seleccio el nom de la plantilla  */ 
	private String retornNomPlantilla(String seleccio)
	{
		String nom_plantilla="";
		// The name follows the " - " separator of PlantillaInfoDetall.toString(); "4 - Infantil"
		// gives "Infantil" and "12 - Cadet" gives "Cadet".
		nom_plantilla=seleccio.substring(seleccio.indexOf(" - ") + 3);
		nom_plantilla=nom_plantilla.trim();
		return nom_plantilla;
	}
}
