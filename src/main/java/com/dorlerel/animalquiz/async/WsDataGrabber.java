/*
 * Fetches quiz data as JSON from a server URL, stores its categories and images in the local
 * database, and on success starts DownloadFilesTask for the stored images. setStart must run
 * before execute, because it stores the activity and opens the DBHelper that parseJson and
 * onPostExecute use. setInicializirano decides whether a missing server is reported to the user.
 * doInBackground sends data, reads the whole reply and parses it on the worker thread, and
 * onPostExecute then chooses the outcome from the two error flags.
 */
package com.dorlerel.animalquiz.async;

import android.content.Context;
import android.os.AsyncTask;

import com.dorlerel.animalquiz.SplashActivity;
import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Slika;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsDataGrabber extends AsyncTask <String, String, String> {

	private SplashActivity activity;
	private Context context;
	private boolean povezavaSStreznikom;
	private boolean napakaPriPovezavi;
	private String vrnjenNiz;
	private boolean inicializirano;
	private final HttpClient Client = new DefaultHttpClient();
	private String Error = null;
	String data = "";
	
	DBHelper mydb;
	
	public void setStart(SplashActivity activity) 
	{
		this.activity = activity;
		context = activity.getApplicationContext();
		povezavaSStreznikom = true;
		napakaPriPovezavi = false;
		
		mydb = new DBHelper(context);	
	}
	
	public void setInicializirano(boolean inicializirano)
	{
		this.inicializirano = inicializirano;
	}

	@Override
	protected String doInBackground(String... urls) {

		publishProgress(new String[] {"Initializing"});

		vrnjenNiz = "";
		BufferedReader reader = null;
		
		try {

			URL url = new URL(urls[0]);

			URLConnection conn = url.openConnection();
			// Enabling output and writing the body sends the request as a POST, and its body is
			// the data field.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			StringBuilder sb = new StringBuilder();
			String line = null;

			// Lines are joined without separators, which leaves the JSON content intact.
			while ((line = reader.readLine()) != null) 
			{
			    sb.append(line);
			}
			
			vrnjenNiz = sb.toString();
		
		}
		catch (FileNotFoundException e) 
		{
			//Opozorilo, da spodnjega URL-ja ne obstaja
			povezavaSStreznikom = false;	
		}
		catch(Exception e)
		{
			//Opozorilo, da je nekaj narobe preveri kasneje
			napakaPriPovezavi = true;	  
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// If the connection failed before reader was assigned, close throws here and the
				// empty catch ignores it.
				reader.close();
			}
			catch(Exception ex) {}
		}
		
		// A failed request leaves vrnjenNiz empty, so nothing is parsed or stored.
		if (vrnjenNiz.length() > 0)
		{
			parseJson(vrnjenNiz);
		}

		return "";
	}

	private void parseJson(String niz) 
	{
		JSONObject jsonResponse;

		if (niz.length() > 0)
		{	
			try 
			{				
				jsonResponse = new JSONObject(niz);
				JSONArray kategorijeJson = jsonResponse.getJSONArray("kategorije");
				int steviloKategorij = kategorijeJson.length();
				for (int i = 0; i < steviloKategorij; i++) 
				{
					JSONObject kategorijaJson = kategorijeJson.getJSONObject(i);
					// Both progress counters start at 0, and the solutions missing from the JSON
					// default to empty strings.
					Kategorija k = new Kategorija(kategorijaJson.optInt("id"),
												  kategorijaJson.optInt("nivo"),
												  kategorijaJson.optString("naziv"),
												  kategorijaJson.optString("opis"),
												  0,
												  0,
												  kategorijaJson.optString("resitev1", ""),
												  kategorijaJson.optString("resitev2", ""));
					
					mydb.insertKategorija(k);
				}

				JSONArray slikeJson = jsonResponse.getJSONArray("slike");
				int steviloSlik = slikeJson.length();
				for (int i = 0; i < steviloSlik; i++) 
				{
					JSONObject slikaJson = slikeJson.getJSONObject(i);
					ArrayList<String> zanimivosti = new ArrayList<String>();
					String zanimivostiString = slikaJson.optString("zanimivosti");
					// A value of "a|b|c" gives three facts, and a missing field gives one empty
					// entry, because splitting "" returns [""].
					String[] zanimivostiArr = zanimivostiString.split("\\|");
					for (int j=0; j<zanimivostiArr.length; j++)
					{
						zanimivosti.add(zanimivostiArr[j]);
					}
					Slika s = new Slika(slikaJson.optInt("id"), 
										slikaJson.optString("resitev"), 
										slikaJson.optInt("nivo"),
										slikaJson.optString("ime"),
										slikaJson.optInt("xp"),
										false,
										zanimivosti,
										slikaJson.optString("namig"),
										false);
					
					mydb.insertSlika(s);
				}
				
				// This runs only after every category and image is inserted; a JSONException skips
				// the rest of the inserts and this update.
				mydb.posodobiMetaPodatkeBazeSlik();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) 
	{
		activity.updateProgress(progress);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		// When already initialized, a missing server falls through to the later branches, and
		// since vrnjenNiz is then empty nothing is started.
		if (povezavaSStreznikom == false && inicializirano == false)
			activity.setNiPovezaveSStreznikom();

		else if (napakaPriPovezavi == true)
			activity.setCantGetDataSStreznika();
		
		else 
		{
			if (vrnjenNiz.length() > 0)
			{
				// The URLs come from every image the database returns, not only those parsed in
				// this run.
				ArrayList<Slika> vseSlike = mydb.getVseSlike();

				String baseUrl = "http://images.example/famous/slike_zivali/";
				String[] vseSlikeArr = new String[vseSlike.size()];
				for (int i=0; i<vseSlikeArr.length; i++)
				{
					vseSlikeArr[i] = baseUrl + vseSlike.get(i).imeSlika;
				}

				DownloadFilesTask dft = new DownloadFilesTask();
				dft.setStart(activity, inicializirano);
				dft.execute(vseSlikeArr);
				// The database is closed after the download task starts, because that task does
				// not use mydb.
				mydb.close();
			}
		}
	}
}
