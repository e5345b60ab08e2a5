package com.dorlerel.animalquiz.baza;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPrefManager {

    private SharedPreferences sharedPref;

    public SharedPrefManager(Context context) {
        sharedPref = context.getSharedPreferences("lastnosti", Context.MODE_PRIVATE);
    }

    /**
     * Vrne podatek ali je bilo inicializualnje ze opravljeno
     */
    public boolean getInicializirano(){
        return sharedPref.getBoolean("Inicializirano",false);
    }
    /**
     * Ob inicialziaciji spremeni stanje inicializacije
     */
    public void setInicializirano(){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("Inicializirano",true);
        // commit writes synchronously on the calling thread, and its result is ignored.
        editor.commit();
    }


    /**
     * Vrne datum zadnje posodobitve
     */
    public Date getDatumZadnjePosodobitve(){
        // When never set, this yields new Date(0), which is earlier than any stored update time.
        return new Date(sharedPref.getLong("datumZadnjePosodobitve",0));
    }

    /**
     * ob posodobitve spremeni vrednost datuma zadnje posodobitve
     */
    public void setDatumZadnjePosodobitve(){
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("datumZadnjePosodobitve",System.currentTimeMillis());
        editor.commit();
    }


    /**
     * vrne stevilo XP uporabnika
     */
    public int getStXP(){
        return sharedPref.getInt("stXp",0);
    }

    /**
     * ob novem xp doda stevilo xp k trenutnemu stevilo xp
     * @param novXp dodatni xp
     */
    public void dodajStXP(int novXp){
        // This is a read-modify-write across two calls, so concurrent callers can lose an
        // addition. The sum wraps past Integer.MAX_VALUE.
        int trenutenXP=getStXP();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("stXp",trenutenXP+novXp);
        editor.commit();
    }

    public void odstejXpStXP(int novXp){
        int trenutenXP=getStXP();
        SharedPreferences.Editor editor = sharedPref.edit();
        // There is no lower bound, so XP can go negative.
        editor.putInt("stXp",trenutenXP-novXp);
        editor.commit();
    }

    public int getStOdprtih() {
        return sharedPref.getInt("stOdprtij",0);
    }
    public void setStOdprtih(int x) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("stOdprtij",x);
        editor.commit();
    }

}
