/*
 * Two static getters return the same fixed server host, without scheme or path.
 */
package com.fenroro.hptonapp.config;

public class ManagerConfig 
{
    public static final String getServerUrl() 
    {
    	return "server.example";
    	
    }
    
    public static final String getServerImagesUrl() 
    {
    	return "server.example";
    }
    

}
