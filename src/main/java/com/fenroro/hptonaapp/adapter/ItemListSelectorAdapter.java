/*
 * ArrayAdapter draws each row from ECDetall.toString(); CompeticionsTest matches that text
 * exactly, newline and double space included, so any format change there breaks it.
 */
package com.fenroro.hptonaapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenroro.hptonaapp.detall.ECDetall;

import java.util.ArrayList;

/**
 * Adaptador de la llista d'equips i competicions. Cada fila mostra ECDetall.toString(), i
 * getItem retorna l'ECDetall mateix, del qual EquipsFragment llegeix l'id de la competició.
 */
public class ItemListSelectorAdapter extends ArrayAdapter<ECDetall> {

    public ItemListSelectorAdapter(Context context, ArrayList<ECDetall> equips) {
        super(context, android.R.layout.simple_list_item_1, equips);
    }
}
