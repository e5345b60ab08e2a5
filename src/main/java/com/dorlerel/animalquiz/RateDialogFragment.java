/*
 * Builds the dialog that asks the user to rate the app, with three choices. Rate opens the app's
 * store page and No thanks sets the dontshowagain flag in the apprater preferences. Rate sets the
 * same flag. Later only closes the dialog and leaves the flag unset, so the prompt can come back.
 */
package com.dorlerel.animalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Prosnja za oceno aplikacije, ki jo pokaze AppRater
 */
public class RateDialogFragment extends DialogFragment {

    /**
     * This must be set before the dialog is shown, because it builds the dialog, starts the store
     * activity and opens the preferences.
     */
    public Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(mContext)
                .setTitle(R.string.rate_naslov)
                .setMessage(R.string.rate_sporocilo)
                .setPositiveButton(R.string.rate_oceni, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.getPackageName())));
                        neVecPokazati();
                    }
                })
                .setNegativeButton(R.string.rate_ne_hvala, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        neVecPokazati();
                    }
                })
                .setNeutralButton(R.string.rate_kasneje, null)
                .create();
    }

    /**
     * AppRater ne sprasuje vec, ko je dontshowagain nastavljen
     */
    private void neVecPokazati() {
        // commit writes synchronously, so the flag is stored before the button handler returns.
        mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).commit();
    }
}
