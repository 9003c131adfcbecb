package com.fenroro.hptonaapp.detall;

public class JugadorDetall {
	//Declaració variables
	int id;
    String nom;
    String  dorsal;
 
    //Constructor buit
    public JugadorDetall(){
 
    }
    //Constructor de dades
    public JugadorDetall(int id,String dorsal,String nom){
        this.id = id;
        this.nom = nom;
        this.dorsal = dorsal;
    }
    
    //Mutador per al id
    public void setId(int id){
        this.id = id;
    }
    
    //Accessor per al id
    public int getId(){
        return this.id;
    }
  //Mutador per al nom
    public void setnom(String nom){
        this.nom = nom;
    }
    
    //Accessor per al nom
    public String getnom(){
        return this.nom;
    }
    
 // Mutador per al dorsal
    public void setDorsal(String dorsal){
        this.dorsal=dorsal;
    }
    //Accessor per al dorsal
    public String getDorsal(){
        return this.dorsal;
    }
    
    @Override
    public String toString(){
        // Three spaces between name and number. For example, nom "X" and dorsal "7" give "X   7".
        return nom+"   "+ dorsal;
    }
}
