package com.peltavio.akisyayin.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.peltavio.akisyayin.Model.TvKategoriModel;

import java.util.List;

/**
 * Grid adapter: each cell is a framework text row with the entry's name; getItem gives the model.
 */
public class TvKategoriAdapter extends ArrayAdapter<TvKategoriModel> {

    public TvKategoriAdapter(Context context, List<TvKategoriModel> liste) {
        super(context, android.R.layout.simple_list_item_1, liste);
    }
}
