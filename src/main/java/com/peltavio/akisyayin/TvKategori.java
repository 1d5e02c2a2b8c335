/*
 * Reads the bundled "kategoriler" array once in onCreate and turns each object into a grid entry,
 * in file order. A tap starts TvListesi with the tapped category's id and the favourites flag "0",
 * so TvListesi applies no favourites filter.
 */
package com.peltavio.akisyayin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peltavio.akisyayin.Adapter.TvKategoriAdapter;
import com.peltavio.akisyayin.Model.TvKategoriModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories grid: a tap lists that category's channels.
 */
public class TvKategori extends Activity {

    List<TvKategoriModel> tv_model = new ArrayList<TvKategoriModel>();
    GridView tv_listesi;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        tv_listesi = (GridView) findViewById(R.id.tv_listesi);

        // oku wraps a parse error or a missing "kategoriler" key in IllegalStateException, so
        // broken data stops this screen here.
        JSONArray kategoriler = KanalVerisi.oku(this, "kategoriler");
        for (int i = 0; i < kategoriler.length(); i++) {
            JSONObject kategori = kategoriler.optJSONObject(i);
            // optString turns a missing id or adi into an empty string, so such a category still
            // gets a cell, with an empty label.
            tv_model.add(new TvKategoriModel("", kategori.optString("id"), kategori.optString("adi")));
        }
        tv_listesi.setAdapter(new TvKategoriAdapter(this, tv_model));
        tv_listesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent tv_list = new Intent(TvKategori.this, TvListesi.class);
                // tv_model is in the adapter's order, so position picks the tapped category's id.
                tv_list.putExtra("kategoriid", tv_model.get(position).getId());
                tv_list.putExtra("favoriler", "0");
                startActivity(tv_list);
            }
        });
    }
}
