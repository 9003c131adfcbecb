/*
 * Has no row binding of its own: ArrayAdapter fills simple_list_item_1 with each item's
 * toString(), so editing PlantillaInfoDetall.toString() changes both the rows and what
 * PlantillesTest expects.
 */
package com.fenroro.hptonaapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenroro.hptonaapp.detall.PlantillaInfoDetall;

import java.util.ArrayList;

/**
 * Adaptador de la llista de plantilles. Cada fila mostra PlantillaInfoDetall.toString() ("id -
 * nom"), i getItem retorna la plantilla mateixa, de la qual PlantillesFragment llegeix l'id i el nom.
 */
public class ItemListPlantillesAdapter extends ArrayAdapter<PlantillaInfoDetall> {

    public ItemListPlantillesAdapter(Context context, ArrayList<PlantillaInfoDetall> plantilles) {
        super(context, android.R.layout.simple_list_item_1, plantilles);
    }
}
