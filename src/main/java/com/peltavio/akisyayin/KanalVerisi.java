package com.peltavio.akisyayin;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * The channel data that ships in res/raw/kanallar.json: "kategoriler" (id, adi) and "kanallar"
 * (id, kategoriid and the fields that TvPlay reads).
 */
public class KanalVerisi {

    public static JSONArray oku(Context context, String liste) {
        Scanner okuyucu = new Scanner(context.getResources().openRawResource(R.raw.kanallar), "UTF-8");
        try {
            return new JSONObject(okuyucu.useDelimiter("\\A").next()).getJSONArray(liste);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            okuyucu.close();
        }
    }
}
