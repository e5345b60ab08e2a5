/*
 * Stores the quiz's images (slika) and categories (kategorija) in a local SQLite database and
 * keeps per-level counts of revealed images. Images and categories are linked only by their level
 * number (nivo): a category's counters describe every image with the same level. Seeding code
 * calls insertSlika and insertKategorija, which insert new rows or rewrite changed content while
 * keeping progress columns, and posodobiMetaPodatkeBazeSlik then recounts each level. Most methods
 * close the helper when they finish, so each call opens the database afresh. Fun facts are kept as
 * one ';'-joined text column and split back into a list on read.
 */
package com.dorlerel.animalquiz.baza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Slika;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private final Context myContext;
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which drops
     * and rebuilds the image and category tables.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String DATABASE_NAME = "DbFamous";
    public static final String KATEGORIJA_TABLE_NAME = "kategorija";
    public static final String KATEGORIJA_ID = "id";
    public static final String KATEGORIJA_NIVO = "nivo";
    public static final String KATEGORIJA_NAZIV = "naziv";
    public static final String KATEGORIJA_OPIS = "opis";
    public static final String KATEGORIJA_ST_USPESNIH = "st_uspesnih";
    public static final String KATEGORIJA_ST_VSEH = "st_vseh";
    private static final String KATEGORIJA_RESITEV1 = "resitev1";
    private static final String KATEGORIJA_RESITEV2 = "resitev2";

    public static final String SLIKA_TABLE_NAME = "slika";
    public static final String SLIKA_ID = "id";
    public static final String SLIKA_RESITEV="resitev";
    public static final String SLIKA_NIVO="nivo";
    public static final String SLIKA_IME_SLIKA = "ime_slika";
    public static final String SLIKA_USPESNOST="uspesnost";
    public static final String SLIKA_ST_XP="st_xp";
    public static final String SLIKA_ZANIMIVOSTI="zanimivosti";
    public static final String SLIKA_NAMIG="namig";
    public static final String SLIKA_NAMIG_UPORABLJEN="namig_uporabljen";


    /**
     * Appended to an image file name by getRandomSlikaAliSilhueta to pick the silhouette variant
     * of the same picture.
     */
    public static final String SLIKA_SILHUETA_PRIPONA="_silhouette";

    public static final String USPEH_TABLE_NAME="uspeh";
    public static final String USPEH_ID="id";
    public static final String USPEH_ID_SLIKA="id_slika";
    public static final String USPEH_OBRAVNAVANO="obravnavano";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The image id is a plain integer primary key without AUTOINCREMENT, so insertSlika
        // supplies the id from the Slika object itself.
        db.execSQL(
                "create table " + SLIKA_TABLE_NAME +
                        "("+SLIKA_ID+" integer primary key, "+SLIKA_RESITEV+" text,"+SLIKA_NIVO+" integer,"+SLIKA_USPESNOST+" integer, "+SLIKA_IME_SLIKA+" text,"+SLIKA_ST_XP+" integer,"+SLIKA_ZANIMIVOSTI+" text,"+SLIKA_NAMIG+" text,"+SLIKA_NAMIG_UPORABLJEN+" integer)");

        // Category ids are assigned by SQLite through AUTOINCREMENT.
        db.execSQL(
                "create table "+KATEGORIJA_TABLE_NAME+
                        "("+KATEGORIJA_ID+" integer primary key AUTOINCREMENT, "+KATEGORIJA_NIVO+ " integer, "+KATEGORIJA_NAZIV+" text,"+KATEGORIJA_OPIS+" text,"+KATEGORIJA_ST_USPESNIH+" integer, "
                        +KATEGORIJA_ST_VSEH+" integer,"+KATEGORIJA_RESITEV1+" text,"+KATEGORIJA_RESITEV2+" text)");


        // Because onUpgrade does not drop this table and it is created with "if not exists", its
        // rows survive a version change while the other two tables are rebuilt.
        db.execSQL("create table if not exists "+USPEH_TABLE_NAME+"("+USPEH_ID+" integer primary key AUTOINCREMENT, "+USPEH_ID_SLIKA +" integer, "+USPEH_OBRAVNAVANO+" integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables discards all stored progress in them (uspesnost, namig_uporabljen,
        // category counters); onCreate then makes empty tables for the seeding code to fill again.
        db.execSQL("DROP TABLE IF EXISTS " + KATEGORIJA_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SLIKA_TABLE_NAME);
        onCreate(db);
    }



    //KATEGORIJA

    /**
     * V bazo vstavi novo kategoriko ce ta se ne obstaja oz posodobi obstojeco ce te nova razlicna od trenutne
     */
    public boolean insertKategorija(Kategorija kat){
        // The lookup must run before getWritableDatabase, because getKategorija ends with
        // this.close() and would close the handle opened on the next line.
        Kategorija starakat=getKategorija(kat.getId());
        SQLiteDatabase db = this.getWritableDatabase();
        // The insert does not put the id column, so the new row gets an id from AUTOINCREMENT
        // rather than kat.getId().
        if(starakat==null){
            ContentValues contentValues = new ContentValues();
            contentValues.put(KATEGORIJA_NIVO, kat.getNivo());
            contentValues.put(KATEGORIJA_NAZIV, kat.getTitle());
            contentValues.put(KATEGORIJA_OPIS, kat.getOpis());
            contentValues.put(KATEGORIJA_RESITEV1, kat.getResitev1());
            contentValues.put(KATEGORIJA_RESITEV2, kat.getResitev2());
            // Counters start at zero; posodobiMetaPodatkeBazeSlik or setSlikaRazkrita fill them in
            // later.
            contentValues.put(KATEGORIJA_ST_USPESNIH, 0);
            contentValues.put(KATEGORIJA_ST_VSEH, 0);
            db.insert(KATEGORIJA_TABLE_NAME, null, contentValues);
        }
        else if(starakat.getNivo()!=kat.getNivo()||!starakat.getOpis().equals(kat.getOpis())
               || !starakat.getTitle().equals(kat.getTitle()) || !starakat.getResitev1().equals(kat.getResitev1()) ||  !starakat.getResitev2().equals(kat.getResitev2())){
            // Only content columns are rewritten, so st_uspesnih and st_vseh keep their current
            // values when a category's text or level changes. If nothing differs, no write
            // happens.
            ContentValues contentValues = new ContentValues();
            contentValues.put(KATEGORIJA_NIVO, kat.getNivo());
            contentValues.put(KATEGORIJA_NAZIV, kat.getTitle());
            contentValues.put(KATEGORIJA_OPIS, kat.getOpis());
            contentValues.put(KATEGORIJA_RESITEV1, kat.getResitev1());
            contentValues.put(KATEGORIJA_RESITEV2, kat.getResitev2());
            db.update(KATEGORIJA_TABLE_NAME,contentValues,  KATEGORIJA_ID+" = ? ", new String[] { ""+kat.getId() });
        }


        //zapiranje baze
        this.close();
        // The result is true on every path; it does not report whether a row was inserted, updated
        // or left alone.
        return true;
    }

    /**
     * V bazo vstavi novo sliko ce ta se ne obstaja oz posodobi obstojeco ce te nova razlicna od trenutne
     */
    public boolean insertSlika(Slika slika){
        //get slika prej
        Slika slikaprej=getSlika(slika.getId());

        // As in insertKategorija, getSlika has already closed the helper, so the writable handle
        // is opened only after the lookup.
        SQLiteDatabase db = this.getWritableDatabase();
        if(slikaprej==null){
            ContentValues contentValues = new ContentValues();
            // The id is written explicitly so the row keeps the same key the caller uses in later
            // lookups and updates.
            contentValues.put(SLIKA_ID, slika.getId());
            contentValues.put(SLIKA_RESITEV, slika.getResitev());
            contentValues.put(SLIKA_NIVO, slika.getNivo());
            contentValues.put(SLIKA_USPESNOST, slika.isUspesnost());
            contentValues.put(SLIKA_IME_SLIKA, slika.getImeSlika());
            contentValues.put(SLIKA_ST_XP, slika.getSteviloXp());
            // Fun facts are joined with ';', for example ["a", "b", "c"] becomes "a;b;c" after the
            // trailing separator is removed. A fact that itself contains ';' is split into two
            // when read back.
            StringBuffer zanimivosti=new StringBuffer();
            for(String s : slika.getZanimivosti()){
                zanimivosti.append(s);
                zanimivosti.append(";");
            }
            // For an empty list nothing was appended, so the check keeps deleteCharAt from running
            // on an empty buffer and the column is stored as "".
            if(zanimivosti.length()>0){zanimivosti.deleteCharAt(zanimivosti.length() - 1);}
            contentValues.put(SLIKA_ZANIMIVOSTI, zanimivosti.toString());
            contentValues.put(SLIKA_NAMIG, slika.getNamig());
            // A new image always starts with its hint unused; setNamigUporabljen later sets this
            // to 1.
            contentValues.put(SLIKA_NAMIG_UPORABLJEN, 0);

            db.insert(SLIKA_TABLE_NAME, null, contentValues);
        }
        else if(!slikaprej.getImeSlika().equals(slika.getImeSlika())  || !slikaprej.getResitev().equals(slika.getResitev()) || !equalLists(slikaprej.getZanimivosti(),slika.getZanimivosti()) || slikaprej.getNivo()!=slika.getNivo() || slikaprej.getSteviloXp()!=slika.getSteviloXp()
               || !slikaprej.getNamig().equals(slika.getNamig())){
            // The update leaves uspesnost and namig_uporabljen out, so a player's progress on an
            // image survives a content change.
            ContentValues contentValues = new ContentValues();
            contentValues.put(SLIKA_IME_SLIKA, slika.getImeSlika());
            contentValues.put(SLIKA_RESITEV, slika.getResitev());
            contentValues.put(SLIKA_NIVO, slika.getNivo());
            contentValues.put(SLIKA_ST_XP, slika.getSteviloXp());
            StringBuffer zanimivosti=new StringBuffer();
            for(String s : slika.getZanimivosti()){
                zanimivosti.append(s);
                zanimivosti.append(";");
            }
            if(zanimivosti.length()>0){zanimivosti.deleteCharAt(zanimivosti.length() - 1);}
            contentValues.put(SLIKA_ZANIMIVOSTI, zanimivosti.toString());
            contentValues.put(SLIKA_NAMIG, slika.getNamig());

            db.update(SLIKA_TABLE_NAME, contentValues, SLIKA_ID+" = ? ", new String[] { ""+slika.getId() });

        }

        //zapiranje baze
        this.close();
        return true;
    }

    /**
     * Primejra ali se dve listi enaki
     */
    public boolean equalLists(List<String> l1, List<String> l2) {
        if(l1.size()!=l2.size() || (l1==null&&l2!=null)  || (l1!=null&&l2==null))return false;
        if(l1==null&&l2==null)return true;

        // Copies are sorted, so the callers' lists keep their order. The comparison ignores
        // order: [b, a] equals [a, b].
        l1 = new ArrayList<>(l1);
        l2 = new ArrayList<>(l2);
        Collections.sort(l1);
        Collections.sort(l2);
        return l1.equals(l2);
    }


    /**
     * Ponovno izracuna st uspesnih slik za posamezno kategorijo
     */
    public boolean posodobiMetaPodatkeBazeSlik(){

        // Both maps are keyed by level: one counts revealed images, the other counts all images,
        // and they always hold the same set of keys.
        HashMap<Integer,Integer> uspehiNivojev=new HashMap<>();
        HashMap<Integer,Integer> stSlikPoNivojih= new HashMap<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursorImena=db.rawQuery("select "+ SLIKA_ID+","+SLIKA_IME_SLIKA+" from " + SLIKA_TABLE_NAME , null);

        // One pass over every image row builds both tallies without a separate query per level.
        Cursor res=db.rawQuery("select "+ SLIKA_ID+","+SLIKA_NIVO+","+SLIKA_USPESNOST+" from " + SLIKA_TABLE_NAME , null);
        res.moveToFirst();
        while(!res.isAfterLast()){
            int nivo=res.getInt(res.getColumnIndex(SLIKA_NIVO));
            int uspesnost=res.getInt(res.getColumnIndex(SLIKA_USPESNOST));
            // A level seen for the first time is seeded with zero in both maps before its counts
            // are incremented.
            if(uspehiNivojev.get(nivo)==null)
                uspehiNivojev.put(nivo,0);
            if(stSlikPoNivojih.get(nivo)==null)
                stSlikPoNivojih.put(nivo,0);
            int us=uspehiNivojev.get(nivo);
            int st=stSlikPoNivojih.get(nivo);
            st++;
            // Any positive uspesnost counts as revealed here, while the getters treat only the
            // value 1 as true.
            if(uspesnost>0)
                us++;
            uspehiNivojev.put(nivo,us);
            stSlikPoNivojih.put(nivo,st);
            res.moveToNext();
        }
        res.close();
        cursorImena.close();

        // Each level writes its two tallies to every category with that level. For example, three
        // level-2 images, two of them revealed, give st_uspesnih = 2 and st_vseh = 3. Categories
        // whose level has no images are not touched and keep their old counters.
        Iterator it = uspehiNivojev.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KATEGORIJA_ST_USPESNIH, Integer.parseInt(pair.getValue()+""));
            contentValues.put(KATEGORIJA_ST_VSEH, stSlikPoNivojih.get(pair.getKey()));
            db.update(KATEGORIJA_TABLE_NAME,contentValues,  KATEGORIJA_NIVO+" = ? ", new String[] { pair.getKey()+"" });
            it.remove();
        }


        //zapiranje baze
        this.close();
        return true;
    }

    /**
     * Vrne vse Kategorije
     */
    public List<Kategorija> getVseKategorije(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Kategorija> seznam=new ArrayList<>();
        // Rows are ordered by level, so callers receive categories in level order.
        Cursor res=db.rawQuery("select * from " + KATEGORIJA_TABLE_NAME+" ORDER BY nivo" , null);
        res.moveToFirst();
        while(!res.isAfterLast()){
            seznam.add(new Kategorija(res.getInt(res.getColumnIndex(KATEGORIJA_ID)),res.getInt(res.getColumnIndex(KATEGORIJA_NIVO)),
                    res.getString(res.getColumnIndex(KATEGORIJA_NAZIV)),res.getString(res.getColumnIndex(KATEGORIJA_OPIS)),
                    res.getInt(res.getColumnIndex(KATEGORIJA_ST_USPESNIH)), res.getInt(res.getColumnIndex(KATEGORIJA_ST_VSEH)),
                    res.getString(res.getColumnIndex(KATEGORIJA_RESITEV1)),  res.getString(res.getColumnIndex(KATEGORIJA_RESITEV2))));
            res.moveToNext();
        }
        res.close();
        //zapiranje baze
        this.close();
        return seznam;
    }

    /**
     * Vrne Kategorijo
     */
    public Kategorija getKategorija(int id_kategorija){
        SQLiteDatabase db = this.getReadableDatabase();
        Kategorija kat=null;
        // If several rows match, the loop leaves the last one in kat. If none match, the method
        // returns null, which insertKategorija uses to choose insert over update.
        Cursor res=db.rawQuery("select * from " + KATEGORIJA_TABLE_NAME+" where "+KATEGORIJA_ID+" = "+id_kategorija , null);
        res.moveToFirst();
        while(!res.isAfterLast()){
            kat=new Kategorija(res.getInt(res.getColumnIndex(KATEGORIJA_ID)),res.getInt(res.getColumnIndex(KATEGORIJA_NIVO)),
                    res.getString(res.getColumnIndex(KATEGORIJA_NAZIV)),res.getString(res.getColumnIndex(KATEGORIJA_OPIS)),
                    res.getInt(res.getColumnIndex(KATEGORIJA_ST_USPESNIH)), res.getInt(res.getColumnIndex(KATEGORIJA_ST_VSEH)),
                    res.getString(res.getColumnIndex(KATEGORIJA_RESITEV1)), res.getString(res.getColumnIndex(KATEGORIJA_RESITEV2)));
            res.moveToNext();
        }
        res.close();
        //zapiranje baze
        this.close();
        return kat;
    }


    ///////SLIKA

    /**
     * vrne slike na posamezne ravni
     */
    public ArrayList<Slika> getSlikeNaNivoju(int id_nivoja){
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns an empty list when no image has the given level.
        Cursor res=db.rawQuery("select * from " + SLIKA_TABLE_NAME+" where "+SLIKA_NIVO+" = "+id_nivoja , null);
        res.moveToFirst();
        ArrayList<Slika> list = new ArrayList<>();
        while(!res.isAfterLast()){
            //split
            String s=res.getString(res.getColumnIndex(SLIKA_ZANIMIVOSTI));
            // split(";") reverses the join in insertSlika, so "a;b" becomes ["a", "b"]. A stored
            // "" comes back as a list holding one empty string.
            String []niz=s.split(";");
            ArrayList<String> alZanim=new ArrayList<>();
            for(String split:niz){alZanim.add(split);}

            // Boolean fields are read back by comparing the stored integer with 1.
            list.add(new Slika(res.getInt(res.getColumnIndex(SLIKA_ID)), res.getString(res.getColumnIndex(SLIKA_RESITEV)), res.getInt(res.getColumnIndex(SLIKA_NIVO)),
                                                res.getString(res.getColumnIndex(SLIKA_IME_SLIKA)), res.getInt(res.getColumnIndex(SLIKA_ST_XP)),
                                                res.getInt(res.getColumnIndex(SLIKA_USPESNOST))==1, alZanim, res.getString(res.getColumnIndex(SLIKA_NAMIG)),res.getInt(res.getColumnIndex(SLIKA_NAMIG_UPORABLJEN))==1));

            res.moveToNext();
        }
        res.close();
        //zapiranje baze
        this.close();
        return list;
    }

    /**
     *vrne posamezno sliko
     */
    public Slika getSlika(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns null when no row has this id; with one row, tmp holds that image.
        Cursor res=db.rawQuery("select * from " + SLIKA_TABLE_NAME+" where "+SLIKA_ID+" = "+id , null);
        res.moveToFirst();
        Slika tmp=null;
        while(!res.isAfterLast()){
            String zanim=res.getString(res.getColumnIndex(SLIKA_ZANIMIVOSTI));
            String[] niz=zanim.split(";");
            ArrayList<String> alZanim=new ArrayList<>();
            for (String s:niz){
                alZanim.add(s);
            }

            tmp=new Slika(res.getInt(res.getColumnIndex(SLIKA_ID)),res.getString(res.getColumnIndex(SLIKA_RESITEV)),res.getInt(res.getColumnIndex(SLIKA_NIVO)),
                    res.getString(res.getColumnIndex(SLIKA_IME_SLIKA)), res.getInt(res.getColumnIndex(SLIKA_ST_XP)),
                    res.getInt(res.getColumnIndex(SLIKA_USPESNOST))==1,alZanim
                    ,res.getString(res.getColumnIndex(SLIKA_NAMIG)),res.getInt(res.getColumnIndex(SLIKA_NAMIG_UPORABLJEN))==1);

            res.moveToNext();
        }
        res.close();
        //zapiranje baze
        this.close();
        return tmp;
    }

    /**
     * Nastavi sliko kot razkrito, torej v tabeli usepeh
     */
    public void setSlikaRazkrita(Slika slika){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SLIKA_USPESNOST, 1);
        // Marks the image as revealed. The category update below relies on slika.getNivo()
        // matching the stored level.
        db.update(SLIKA_TABLE_NAME, contentValues, SLIKA_ID+" = ? ", new String[] { ""+slika.getId() });

        //popravljanje kategorije
        Cursor res=db.rawQuery("select "+KATEGORIJA_ST_USPESNIH+" from " + KATEGORIJA_TABLE_NAME+" where "+KATEGORIJA_NIVO+" = "+slika.getNivo() , null);
        res.moveToFirst();
        int stUspesnih=0;
        while(!res.isAfterLast()){
            stUspesnih=res.getInt(0);
            res.moveToNext();
        }
        res.close();

        // The counter is raised by one on each call. For example, a stored 4 becomes 5, whether or
        // not this image had already been marked.
        stUspesnih++;

        ContentValues contentValues2 = new ContentValues();
        contentValues2.put(KATEGORIJA_ST_USPESNIH, stUspesnih);
        // Writes the new count to every category at that level, not by category id.
        db.update(KATEGORIJA_TABLE_NAME,contentValues2,  KATEGORIJA_NIVO+" = ? ", new String[] { slika.getNivo()+"" });

        ContentValues contentValuesUspeh = new ContentValues();
        contentValuesUspeh.put(USPEH_ID_SLIKA, slika.getId());
        contentValuesUspeh.put(USPEH_OBRAVNAVANO, 1);
        // Each call also adds a row to the uspeh table with obravnavano set to 1.
        db.insert(USPEH_TABLE_NAME, null, contentValuesUspeh);

        // Closes the database directly instead of the helper; the next getWritableDatabase call
        // reopens it.
        db.close();
    }

    /**
     * get random slika
     */
    public String getRandomSlikaAliSilhueta(){
        String resSlike="";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res=db.rawQuery("SELECT "+SLIKA_IME_SLIKA+" FROM "+SLIKA_TABLE_NAME+" ORDER BY RANDOM() LIMIT 1" , null);
        res.moveToFirst();

        Random r = new Random();
        // nextDouble returns a value in [0, 1), so the silhouette suffix is chosen with a
        // probability of about 35 percent.
        double st = r.nextDouble();
        String pripona="";
        if(st>0.65)
            pripona=SLIKA_SILHUETA_PRIPONA;

        // On an empty image table the loop never runs, and the result is "" plus the suffix, if
        // one was chosen.
        while(!res.isAfterLast()){
            resSlike=res.getString(0);
            res.moveToNext();
        }
        res.close();

        db.close();
        // For example, a stored name "x" yields either "x" or "x_silhouette".
        return resSlike+pripona;
    }

    /**
     * vrne vse slike
     */
    public ArrayList<Slika> getVseSlike(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res=db.rawQuery("select * from " + SLIKA_TABLE_NAME , null);
        res.moveToFirst();
        ArrayList<Slika> list = new ArrayList<>();
        while(!res.isAfterLast()){
            // Decodes the fun facts the same way as getSlikeNaNivoju, so both lists build
            // identical Slika objects for the same row.
            String s=res.getString(res.getColumnIndex(SLIKA_ZANIMIVOSTI));
            String []niz=s.split(";");
            ArrayList<String> alZanim=new ArrayList<>();
            for(String split:niz){alZanim.add(split);}
            list.add(new Slika(res.getInt(res.getColumnIndex(SLIKA_ID)), res.getString(res.getColumnIndex(SLIKA_RESITEV)), res.getInt(res.getColumnIndex(SLIKA_NIVO)),
                    res.getString(res.getColumnIndex(SLIKA_IME_SLIKA)), res.getInt(res.getColumnIndex(SLIKA_ST_XP)),
                    res.getInt(res.getColumnIndex(SLIKA_USPESNOST))==1, alZanim, res.getString(res.getColumnIndex(SLIKA_NAMIG)),
                    res.getInt(res.getColumnIndex(SLIKA_NAMIG_UPORABLJEN))==1));
            res.moveToNext();
        }
        res.close();
        this.close();
        return list;
    }

    /**
     * Nastavi vrednost namig uporabljen za srtezno sliko
     * @param idSlika
     */
    public void setNamigUporabljen(int idSlika){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SLIKA_NAMIG_UPORABLJEN, 1);
        // Only the hint flag is set; the image's other columns and the category counters stay
        // unchanged.
        db.update(SLIKA_TABLE_NAME, contentValues, SLIKA_ID+" = ? ", new String[] { ""+idSlika });

    }

    /**
     * Counts images at a level that are not revealed. For example, five images with two revealed
     * give 3. getSlikeNaNivoju opens and closes the database itself, so no handle stays open here.
     */
    public int getStNeodkritihNaNivoju(int nivo){
        int stNeodkritihNaNivoju=0;
        ArrayList<Slika> slikeNaNivoju = getSlikeNaNivoju(nivo);
        Slika s;
        for(int i=0;i<slikeNaNivoju.size();i++){
            s=slikeNaNivoju.get(i);
            if(!s.isUspesnost())
                stNeodkritihNaNivoju++;
        }
        return stNeodkritihNaNivoju;

    }


}
