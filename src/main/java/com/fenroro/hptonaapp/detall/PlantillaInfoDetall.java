package com.fenroro.hptonaapp.detall;

/**
 * A squad with an id and a title. The data constructor leaves textPlantilla null, so it must be
 * set separately when needed.
 */
public class PlantillaInfoDetall {
	//Declaració que variables
	int id;
    String titolPlantilla;
    String textPlantilla;
 
    //Constructor buit
    public PlantillaInfoDetall(){
 
    }
    //Constructor de dades
    public PlantillaInfoDetall(int id, String titolPlantilla){
        this.id = id;
        this.titolPlantilla = titolPlantilla;
        
    }
    
    //Mutador per al id
    public void setId(int id){
        this.id = id;
    }
    
    //Accessor per al id
    public int getId(){
        return this.id;
    }
    //Mutador pel titol de l'equip
    public void setTitolPlantilla(String titolPlantilla){
        this.titolPlantilla=titolPlantilla;
    }
    //Accessor pel nom de l'equip
    public String getTitolPlantilla(){
        return this.titolPlantilla;
    }
    //Mutador pel nom de les categories dels equips
    public void setTextPlantilla(String textPlantilla){
        this.textPlantilla=textPlantilla;
    }
    //Accessor pel nom de les categories dels equips
    public String getTextPlantilla(){
        return this.textPlantilla;
    }
    //Sobreescribim el mètode toString per obtenir un objecte tipus string
    @Override
    public String toString(){
        // Used wherever the object is shown as text. For example, id 4 and title "A" give "4 - A".
        return this.id+" - "+this.titolPlantilla;
 
    }
}
