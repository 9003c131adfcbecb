package com.fenroro.hptonaapp.detall;

/**
 * Plain holder for one information article: an id, a title and a body text. The empty constructor
 * leaves both strings null and the id at zero.
 */
public class ArticleInfoDetall {
	//Declaració variables
	int id;
    String titolInfo;
    String textInfo;
 
    //Constructor buit
    public ArticleInfoDetall(){
 
    }
    //Constructor de dades
    public ArticleInfoDetall(int id, String titolInfo,String textInfo){
        this.id = id;
        this.titolInfo = titolInfo;
        this.textInfo = textInfo;
    }
    
    //Mutador per al id
    public void setId(int id){
        this.id = id;
    }
    
    //Accessor per al id
    public int getId(){
        return this.id;
    }
    //Mutador pel titol de l'article
    public void setTitolInfo(String titolInfo){
        this.titolInfo=titolInfo;
    }
    //Accessor pel titol de l'article
    public String getTitolInfo(){
        return this.titolInfo;
    }
    //Mutador pel text de l'article
    public void setTextInfo(String textInfo){
        this.textInfo=textInfo;
    }
    //Accessor pel text de l'article
    public String getTextInfo(){
        return this.textInfo;
    }
   
}
