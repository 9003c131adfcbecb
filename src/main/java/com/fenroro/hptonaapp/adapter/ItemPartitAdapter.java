/*
 * Only forwards its list to ItemECAdapter, so any change to that class's row binding also changes
 * the weekly-match rows.
 */
package com.fenroro.hptonaapp.adapter;

import android.content.Context;

import com.fenroro.hptonaapp.detall.ArticleInfoDetall;

import java.util.ArrayList;

/**
 * Adaptador dels partits de la setmana: les mateixes files que ItemECAdapter, títol i text.
 */
public class ItemPartitAdapter extends ItemECAdapter {

    public ItemPartitAdapter(Context context, ArrayList<ArticleInfoDetall> partits) {
        super(context, partits);
    }
}
