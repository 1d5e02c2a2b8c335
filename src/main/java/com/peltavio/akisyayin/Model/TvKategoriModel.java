package com.peltavio.akisyayin.Model;

/**
 * One grid entry: an icon address, an id and the name that the grid shows.
 */
public class TvKategoriModel {

    private String resim;
    private String id;
    private String adi;

    public TvKategoriModel(String resim, String id, String adi) {
        this.resim = resim;
        this.id = id;
        this.adi = adi;
    }

    public String getId() {
        return id;
    }

    /**
     * The adapter's cells show this text.
     */
    public String toString() {
        return adi;
    }
}
