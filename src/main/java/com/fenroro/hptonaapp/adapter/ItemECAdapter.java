/*
 * Binds each ArticleInfoDetall to Android's two-line row, title above text, and reuses a recycled
 * row when the list passes one in; ItemPartitAdapter inherits this binding unchanged.
 */
package com.fenroro.hptonaapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenroro.hptonaapp.detall.ArticleInfoDetall;

import java.util.ArrayList;

/**
 * Adaptador de les llistes d'articles (notícies, info del club): cada fila mostra el títol de
 * l'article i, a sota, el seu text.
 */
public class ItemECAdapter extends ArrayAdapter<ArticleInfoDetall> {

    public ItemECAdapter(Context context, ArrayList<ArticleInfoDetall> articles) {
        // The layout id only serves ArrayAdapter's own getView, which the override below replaces,
        // although both name the same layout.
        super(context, android.R.layout.simple_list_item_2, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fila = convertView;
        // Null means no recycled row is available, so a fresh one is inflated without being
        // attached to parent.
        if (fila == null) {
            fila = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2,
                    parent, false);
        }
        ArticleInfoDetall article = getItem(position);
        ((TextView) fila.findViewById(android.R.id.text1)).setText(article.getTitolInfo());
        ((TextView) fila.findViewById(android.R.id.text2)).setText(article.getTextInfo());
        return fila;
    }
}
