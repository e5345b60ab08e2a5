/*
 * Downloads a full image and a thumbnail for each given URL base, reports stage labels through
 * publishProgress, and hands control back to the splash activity when done. setStart must run
 * before execute, because doInBackground and both callbacks use the stored activity. Each file is
 * saved under its URL's base name with .png and _thumb.png suffixes.
 */
package com.dorlerel.animalquiz.async;

import android.os.AsyncTask;

import com.dorlerel.animalquiz.SplashActivity;
import com.dorlerel.animalquiz.misc.ConnectionInfo;
import com.dorlerel.animalquiz.misc.Downloader;

import org.apache.commons.io.FilenameUtils;

public class DownloadFilesTask extends AsyncTask<String, String, String> 
{
	private SplashActivity activity;
	private boolean inicializirano;
	private boolean prisloDoKonca;
		
	public void setStart(SplashActivity start, boolean inicializirano)
	{
		activity = start;
		this.inicializirano = inicializirano;
		prisloDoKonca = false;
	}

	@Override
	protected String doInBackground(String... imena) 
	{
		int count = imena.length; 
        // The first update carries the total count as its third value, and later updates carry a
        // label and the 1-based item number.
        publishProgress(new String[] {"Getting animals", "-", ""+count});
        String progress = "-";
        
        for (int i=0; i<count;i++)
        {
        	String imeDatoteke = FilenameUtils.getBaseName(imena[i]);
        	// With 12 names, item 3 shows "Scratching", item 4 "Sniffing", item 6 "Barking", and
        	// the rest "-".
        	if (i == count/4)progress = "Scratching";
        	else if (i == count/3)progress = "Sniffing";
        	else if (i == count/2)progress = "Barking";
        	else if (i == count*3/2)progress = "";
        	else progress = "-";
        	
        	if (ConnectionInfo.obstajaPovezava(activity))
			{
        		Downloader.downloadFile(activity, imena[i]+".png", imeDatoteke+".png");
				Downloader.downloadFile(activity, imena[i]+"_thumb.png", imeDatoteke+"_thumb.png");
        		publishProgress(new String[] {progress, (i+1)+""});
			}
			else
			{
				// Without a connection this name is skipped and the loop goes on, and only an
				// uninitialized app is shown the no-network view.
				if (!inicializirano)
				{
					activity.setNiNetaNeinicializiranoView();
				}
			}
        	
        	if (isCancelled())
        	{
        		break;
        	}   
			
        	// Set after the first iteration that is not cancelled, so it stays false only for an
        	// empty array or a cancel on the first item.
        	prisloDoKonca = true;		
        }			
		return "";
	}
	
	@Override
    protected void onProgressUpdate(String... progress) 
	{
		activity.updateProgress(progress);
    }

	@Override
    protected void onPostExecute(String result) 
	{	
		activity.gotoMainActivity(prisloDoKonca);
	}


}
