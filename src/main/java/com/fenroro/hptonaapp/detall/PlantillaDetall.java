package com.fenroro.hptonaapp.detall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenroro.hptonaapp.R;
import com.fenroro.hptonaapp.json.jSONFoto;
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
 * Fragment that shows one squad: its name, the player list and a photo. The list and the photo are
 * each loaded by a separate background task using the same id.
 */
public class PlantillaDetall extends Fragment {
	private FragmentActivity fa;
	private ImageView image;
	private TextView textview;
	private ListView listview;
	public int id;
	public String nomPlantilla;
	JSONArray jsonarray;
	JSONObject jsonobject;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mProgressDialog2;
	private Bitmap imatgecode;
	private FragmentIterationListener mCallback = null;
	
	private ListView llistaJugadors;
	
	public interface FragmentIterationListener {
		public void onFragmentIteration(Bundle parameters);
	}

	/**
	 * The arguments must hold "id_plantilla" as an int and "nom_equip" as a string, because
	 * onCreateView reads both.
	 */
	public static PlantillaDetall newInstance(Bundle arguments) {
		PlantillaDetall f = new PlantillaDetall();
		f.setArguments(arguments);
		return f;
	}
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
	 fa = super.getActivity();
	 // getInt returns 0 when the key is missing, and that 0 is then sent to both services as
	 // id_equip.
	 id = this.getArguments().getInt("id_plantilla");
	 nomPlantilla = this.getArguments().getString("nom_equip");
	 View rootView = inflater.inflate(R.layout.plantilla_detall, container,
	 false);
	  
	 textview=(TextView)rootView.findViewById(R.id.textView2);
	 textview.setText(nomPlantilla);
	 
	 // Both tasks start together. Each shows its own progress dialog and closes it in its own
	 // onPostExecute, or onDestroyView closes it when the view goes first.
	 new tasca4().execute(llistaJugadors);
	 new tasca5().execute(image);
	 return rootView;
	 }

	// Els diàlegs de càrrega van amb la vista: es tanquen amb ella
	@Override
	public void onDestroyView() {
		mProgressDialog.dismiss();
		mProgressDialog2.dismiss();
		super.onDestroyView();
	}
	 
	private class tasca4 extends AsyncTask<ListView, Void, ArrayAdapter<JugadorDetall>> {

		InputStream is;
		ListView list;
		@Override
		protected void onPreExecute() {
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressdialog title
			mProgressDialog.setTitle("Llista de jugadors");
			// Set progressdialog message
			mProgressDialog.setMessage("Carregant...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected ArrayAdapter<JugadorDetall> doInBackground(ListView... params) {
			list = params[0];
			ArrayList<JugadorDetall> llistaJugadors = new ArrayList<JugadorDetall>();
			//Mètode per a fer la petició vía http
			HttpClient client = new DefaultHttpClient();
			//Conexión amb el servicio donde se obtienen los datos desde la base de datos
			HttpGet peticioGet = new HttpGet(Config.URL_DETALL_PLANTILLES+id);

			// Per a guardar la resposta de la crida al servei php
			try {
				HttpResponse response = client.execute(peticioGet);
				// obtenemos el contenido de la respuesta
				HttpEntity contingut = response.getEntity();
				is = contingut.getContent();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// sense resposta del servei, la llista queda buida
			if (is == null) {
				return new ArrayAdapter<JugadorDetall>(fa,
						android.R.layout.simple_list_item_1, llistaJugadors);
			}
			// Lines are joined with no separator, which is harmless for JSON because raw newlines
			// there can only be whitespace.
			BufferedReader buferlector = new BufferedReader(
					new InputStreamReader(is));

			String linea = null;
			StringBuilder sb = new StringBuilder();
			try {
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
				JSONArray arrayJson = new JSONArray(resultat);
				for (int i = 0; i < arrayJson.length(); i++) {
					JSONObject objectJson = arrayJson.getJSONObject(i);
					// Each element needs "id_jug" as an int plus "dorsal" and "nom". The
					// constructor takes dorsal before nom.
					JugadorDetall jugador = new JugadorDetall(objectJson.getInt("id_jug"),
							objectJson.getString("dorsal"),
							objectJson.getString("nom"));
					llistaJugadors.add(jugador);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ArrayAdapter<JugadorDetall> adaptador = new ArrayAdapter<JugadorDetall>(fa,
					android.R.layout.simple_list_item_1, llistaJugadors);
			return adaptador;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(ArrayAdapter<JugadorDetall> resultat) {
			// la pantalla ja no hi és: s'ha deixat o girat abans que acabés la càrrega
			if (getView() == null) {
				return;
			}
			// The list is found through the activity, which is there while the view is.
			listview = (ListView) getActivity().findViewById(R.id.listJugadors);
			
			listview.setAdapter(resultat);
			mProgressDialog.dismiss();
		}
	}
	 private class tasca5 extends AsyncTask<ImageView, Void, String>
	 {
	 jSONFoto fotocode;
	 ImageView imatge;
	 InputStream is2;
	@Override
	 protected void onPreExecute() {
	 // Create a progressdialog
	 mProgressDialog2 = new ProgressDialog(getActivity());
	 // Set progressdialog title
	 mProgressDialog2.setTitle("Foto de la plantilla");
	 // Set progressdialog message
	 mProgressDialog2.setMessage("Carregant...");
	 mProgressDialog2.setIndeterminate(false);
	 // Show progressdialog
	 mProgressDialog2.show();
	 }
	  
	@Override
	 protected String doInBackground(ImageView... params) {
	 imatge = params[0];
	  
	 HttpClient client2 = new DefaultHttpClient();
	 
	HttpGet peticioGet2 = new HttpGet(Config.URL_FOTO_PLANTILLES+id);
	 
	 // Per a guardar la resposta de la crida al servei php
	 try
	 {
	 HttpResponse response2 = client2.execute(peticioGet2);
	 // obtenemos el contenido de la respuesta
	 HttpEntity contingut = response2.getEntity();
	 is2 = contingut.getContent();
	 } catch (ClientProtocolException e)
	 {
	 e.printStackTrace();
	 } catch (IOException e)
	 {
	 e.printStackTrace();
	 }
	 // sense resposta del servei, no hi ha foto
	 if (is2 == null)
	 {
	 return "";
	 }
	 BufferedReader buferlector = new BufferedReader(new
	 InputStreamReader(is2));
	 String linea = null;
	 StringBuilder sb = new StringBuilder();
	 try
	 {
	 while ((linea = buferlector.readLine()) != null)
	 {
	 sb.append(linea);
	 }
	 } catch (IOException e)    
	{
	 e.printStackTrace(); 
	}
	 try
	 {
	 is2.close();
	 } 
	catch (IOException e)
	 {
	 e.printStackTrace();
	 }
	 // el client no es torna a fer servir: en tanquem les connexions
	 client2.getConnectionManager().shutdown();
	 String resultat = sb.toString();
	 try
	 {
	 JSONObject objectJson = new JSONObject(resultat);
	 resultat = objectJson.getString("foto");
	 } catch (JSONException e)
	 {
	 e.printStackTrace();
	 // sense el camp foto, el cos no és cap foto: no hi ha res a descodificar
	 resultat = "";
	 }
	 return resultat;
	 }
	  
	@Override
	 protected void onProgressUpdate(Void... values)
	 {
	 }
	 @Override
	 protected void onPostExecute(String resultat)
	 {
		 // la pantalla ja no hi és: s'ha deixat o girat abans que acabés la càrrega
		 if (getView() == null) {
			 return;
		 }
		 // Base64.decode throws IllegalArgumentException when the text is not valid Base64.
		 // La foto arriba codificada en Base64
		 byte[] byteData = Base64.decode(resultat, Base64.DEFAULT);
		 // decodeByteArray returns null when the bytes are not a known image format, and a null
		 // bitmap leaves the view empty.
		 imatgecode = BitmapFactory.decodeByteArray(
				 byteData, 0,
				 byteData.length);
	 image=(ImageView) getActivity().findViewById(R.id.imagePlantilla);
	 image.setImageBitmap(imatgecode);
	 
	 mProgressDialog2.dismiss();
	 }
	  
	}
}
