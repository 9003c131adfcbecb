package com.fenroro.hptonaapp.json;

/**
 * Tipus del camp fotocode de PlantillaDetall, que ningú no assigna: la foto arriba com a text
 * Base64 dins l'objecte JSON que llegeix la tasca.
 */
public class jSONFoto {
}
