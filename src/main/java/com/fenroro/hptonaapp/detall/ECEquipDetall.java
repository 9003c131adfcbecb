package com.fenroro.hptonaapp.detall;

/**
 * One row of a standings table. Every count is kept as the string it was given. Nothing here
 * converts them or checks that played equals won plus drawn plus lost.
 */
public class ECEquipDetall {
	//Declaració variables
	int id;
    public String id_equip;
    public String id_comp;
    public String punts="";
    public String parj="";
    public String parg="";
    public String parp="";
    public String pare="";
    public String gf="";
    public String gc="";
    public String nom_equip="";
    
 
    //Constructor buit
    public ECEquipDetall(){
        id_equip="";
        id_comp="";
    }
    //Constructor de dades
    public ECEquipDetall(String nom_equip, String punts, String parj, String parg, String parp,String gf,String gc,String pare){
    	this.nom_equip = nom_equip;
        this.punts = punts;
        this.parj = parj;
        this.parg = parg;
        this.parp = parp;
        this.pare = pare;
        this.gf = gf;
        this.gc = gc;
    }
    
    //Mutador per al id
    public void setId(int id){
        this.id = id;
    }
    
    //Accessor per al id
    public int getId(){
        return this.id;
    }
  //Mutador per el nom de l'equip
    public void setNomEquip(String nom_equip){
        this.nom_equip = nom_equip;
    }
    //Accessor per el nom de l'equip
    public String getNomEquip(){
        return this.nom_equip;
    }
    //Mutador per id_equip
    public void setIdEquip(String id_equip){
        this.id_equip = id_equip;
    }
    //Accessor per id_equip
    public String getIdEquip(){
        return this.id_equip;
    }
    //Set los punts
    public void setPunts(String punts){
        this.punts=punts;
    }
    //Accessor pels punts
    public String getPunts(){
        return this.punts;
    }
    
 // Set al camp partits jugats
    public void setParj(String parj){
        this.parj=parj;
    }
    //Accessor pels partits jugats
    public String getParj(){
        return this.parj;
    }
    
    // Set al camp partits guanyats 
    public void setParg(String parg){
        this.parg=parg;
    }
    //Accessor pels partits ganyats
    public String getParg(){
        return this.parg;
    }
    
    //Set al camp partits perduts de cada equip
    public void setParp(String parp){
        this.parp=parp;
    }
    //Accessor pels partits perduts
    public String getParp(){
        return this.parp;
    }
    
    //set al camp partits empatats de cada equip
    public void setPare(String pare){
        this.pare=pare;
    }
    //Accessor pels partits empatats
    public String getPare(){
        return this.pare;
    }
    //Set els gols a favor
    public void setGf(String gf){
        this.gf=gf;
    }
    //Accessor pels gols a favor
    public String getgf(){
        return this.gf;
    }
    //Set els gols en contra
    public void setGc(String gc){
        this.gc=gc;
    }
    //Accessor pels gols en contra
    public String getgc(){
        return this.gc;
    }
    
}
