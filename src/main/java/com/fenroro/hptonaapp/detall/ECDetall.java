package com.fenroro.hptonaapp.detall;

/**
 * One team's entry in a competition. The string fields start as "", so an object made with the
 * empty constructor prints no "null" in toString.
 */
public class ECDetall {
	//Declaració variables
	int id;
    String nom_equip="";
    String competicio="";
    String id_comp="";
 
    //Constructor buit
    public ECDetall(){
 
    }
    //Constructor de dades
    public ECDetall(int id,String competicio,String nom_equip,String id_comp){
        this.id = id;
        this.competicio = competicio;
        this.nom_equip = nom_equip;
        this.id_comp = id_comp;
    }
    
    //Mutador per al id
    public void setId(int id){
        this.id = id;
    }
    
    //Accessor per al id
    public int getId(){
        return this.id;
    }
  //Mutador per la competicio
    public void setCompeticio(String competicio){
        this.competicio = competicio;
    }
    
    //Accessor per la competicio
    public String getCompeticio(){
        return this.competicio;
    }
    
 // Mutador per al nom_equip
    public void setNomEquip(String nom_equip){
        this.nom_equip=nom_equip;
    }
    //Accessor per al nom_equip
    public String getNomEquip(){
        return this.nom_equip;
    }
    //Mutador per l'id de la competicio
    public void setIdComp(String id_comp){
        this.id_comp = id_comp;
    }
    //Accessor per l'id de la competicio
    public String getIdComp(){
        return this.id_comp;
    }
    
    @Override
    public String toString(){
        // Two spaces, then a line break and one space. For example, id_comp "3", nom_equip "A" and
        // competicio "B" give "3  A\n B".
        return id_comp+"  "+nom_equip+"\n "+competicio;
    }
}
