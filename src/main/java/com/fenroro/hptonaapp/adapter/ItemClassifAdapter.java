package com.fenroro.hptonaapp.adapter;

/**
 * Tipus del camp ada d'ECClassificacioFragment, que ningú no assigna: la classificació es dibuixa
 * com a taula, sense adaptador.
 */
public class ItemClassifAdapter {
}
