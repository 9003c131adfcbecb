package com.fenroro.hptonaapp.detall;

/**
 * One match result. Every field, id included, is a string that starts as "", so a getter returns
 * null only if null was passed in.
 */
public class ECResultatDetall {
	//Declaració variables
	public String id="";
	public String data="";
    public String jornada="";
    public String  nomequip1="";
    public String  nomequip2="";
    public String  resultat="";
    
    //Constructor buit
    public ECResultatDetall(){

    }
    //Constructor de dades
    public ECResultatDetall(String id,String data,String jornada,String  nomequip1,String  nomequip2,String  resultat){
        this.id = id;
        this.data = data;
        this.jornada = jornada;
        this.nomequip1 = nomequip1;
        this.nomequip2 = nomequip2;
        this.resultat = resultat;
    }
    
    //Mutador per al id
    public void setId(String id){
        this.id = id;
    }
    
    //Accessor per al id
    public String getId(){
        return this.id;
    }
  //Mutador per la jornada
    public void setJornada(String jornada){
        this.jornada = jornada;
    }
    
    //Accessor per la jornada
    public String jornada(){
        return this.jornada;
    }
    
 // Mutador per a l'equip1
    public void setNomEquip1(String nomequip1){
        this.nomequip1=nomequip1;
    }
    //Accessor per a l'equip1
    public String getNomEquip1(){
        return this.nomequip1;
    }
    //Mutador per a nomequip2
    public void setNomEquip2(String nomequip2){
        this.nomequip2 = nomequip2;
    }
    //Accessor pel nomequip2
    public String getNomEquip2(){
        return this.nomequip2;
    }
    //Mutador del resultat
    public void setResultat(String resultat){
        this.resultat = resultat;
    }
    //Accessor pel resultat
    public String resultat(){
        return this.resultat;
    }
    
}
