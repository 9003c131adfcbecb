package com.fenroro.hptonapp.config;

//classe per guardar les referències de totes les URL que faran servir per encridar als serveis
public class Config {

    /**
     * Every URL below is WEB plus a script name, so WEB must end with "/". URLs ending in
     * "?id_comp=" need the competition id appended, e.g. URL_CLASSIFICACIO + 5. The system property
     * hptonapp.web, where it is set, replaces this value, so a run can point at another server.
     */
    public static final String WEB = System.getProperty("hptonapp.web", "http://server.example/workspace/api/");

    //Noticies
    public static final String URL_NOTICIES = WEB+"serviceNoticies.php";

    //Partits
    public static final String URL_PARTITS = WEB+"servicePartitsSetmana.php";

    //Url a la classificacio. A la darrera posició va l id del campionat de la categoria
    // a la que es vol encridar
    public static final String URL_CLASSIFICACIO = WEB+"serviceClassifi.php?id_comp=";

	// Info club
    public static final String URL_INFOCLUB = WEB+"serviceInfoclub.php";

    //url a la plantilla dels equips del club
    public static final String URL_EQUIPS = WEB+"serviceEquipComp.php";

    //url a les plantilles
    public static final String URL_PLANTILLES = WEB+"serviceListPlantilles.php";

    //url als resultats de partits d'un comp. A la darrera posició va l id del campionat de la categoria
    // a la que es vol encridar
    public static final String URL_CALENDARI = WEB+"serviceResultats.php?id_comp=";

    //url a les jornades. A la darrera posició va l id del campionat de la categoria
    // a la que es vol encridar
    public static final String URL_JORNADES = WEB+"serviceJornades.php?id_comp=";

    //url als jugadors d'una plantilla. A la darrera posició va l id de l'equip
    public static final String URL_DETALL_PLANTILLES = WEB+"serviceDetallPlantilles.php?id_equip=";

    //url a la foto d'una plantilla. A la darrera posició va l id de l'equip
    public static final String URL_FOTO_PLANTILLES = WEB+"serviceFotoPlantilles.php?id_equip=";

}
