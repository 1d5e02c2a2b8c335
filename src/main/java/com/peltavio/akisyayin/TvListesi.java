/*
 * Builds the channel grid in onCreate from the bundled "kanallar" array. It keeps each selected
 * channel's JSON in kanallar and its display model in tv_model, adding both together so one grid
 * position indexes both lists. A tap copies the KANAL_ALANLARI fields of that channel's JSON into
 * a TvPlay intent. A long press toggles the channel id in the "kanallar" string set of the
 * "favoriler" preferences, which the filter reads only at creation.
 */
package com.peltavio.akisyayin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.peltavio.akisyayin.Adapter.TvKategoriAdapter;
import com.peltavio.akisyayin.Model.TvKategoriModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Channel list: all channels for "kategoriid" "0", else that category's; with "favoriler" "1" only
 * the favourites. A tap plays the channel; a long press adds it to or removes it from the
 * favourites, kept as a set of channel ids.
 */
public class TvListesi extends Activity {

    /**
     * Each field is sent as a string, and optString turns a missing one into an empty string, so
     * TvPlay gets all seven extras.
     */
    static final String[] KANAL_ALANLARI = {"id", "KanalAdi", "ServerUrl", "UserAgent", "Headers", "PatternText", "StaticText"};

    List<JSONObject> kanallar = new ArrayList<JSONObject>();
    List<TvKategoriModel> tv_model = new ArrayList<TvKategoriModel>();
    GridView tv_listesi;
    SharedPreferences ayarlar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        tv_listesi = (GridView) findViewById(R.id.tv_listesi);
        ayarlar = getSharedPreferences("favoriler", MODE_PRIVATE);

        // kategoriid must be present: a missing extra is null, and the equals call below would
        // throw.
        String kategoriid = getIntent().getStringExtra("kategoriid");
        // Only the exact string "1" turns the filter on; a missing extra gives false.
        boolean favoriler = "1".equals(getIntent().getStringExtra("favoriler"));
        Set<String> favori = ayarlar.getStringSet("kanallar", new HashSet<String>());
        JSONArray tum = KanalVerisi.oku(this, "kanallar");
        for (int i = 0; i < tum.length(); i++) {
            JSONObject kanal = tum.optJSONObject(i);
            // Category "0" keeps every channel; otherwise ids compare as strings, so category "2"
            // keeps kategoriid "2" but not "02".
            if ((kategoriid.equals("0") || kategoriid.equals(kanal.optString("kategoriid")))
                    && (!favoriler || favori.contains(kanal.optString("id")))) {
                kanallar.add(kanal);
                tv_model.add(new TvKategoriModel("", kanal.optString("id"), kanal.optString("KanalAdi")));
            }
        }
        tv_listesi.setAdapter(new TvKategoriAdapter(this, tv_model));

        tv_listesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent tv_play = new Intent(TvListesi.this, TvPlay.class);
                for (String alan : KANAL_ALANLARI) {
                    tv_play.putExtra(alan, kanallar.get(position).optString(alan));
                }
                startActivity(tv_play);
            }
        });
        tv_listesi.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The set is copied first, since Android forbids changing the instance that
                // getStringSet returns.
                Set<String> favori = new HashSet<String>(ayarlar.getStringSet("kanallar", new HashSet<String>()));
                String kanal = tv_model.get(position).getId();
                String mesaj = "Favorilerden çıkarıldı";
                // remove gives false when the id was not a favourite, so that case adds it
                // instead; each long press flips the state.
                if (!favori.remove(kanal)) {
                    favori.add(kanal);
                    mesaj = "Favorilere eklendi";
                }
                // The grid is not refiltered, so in favourites mode a removed channel stays shown
                // until the screen is opened again.
                ayarlar.edit().putStringSet("kanallar", favori).apply();
                Toast.makeText(TvListesi.this, mesaj, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }
}
