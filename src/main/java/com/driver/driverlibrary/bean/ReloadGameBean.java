/*
 * Carries one gameId string that code here can read but never set.
 */
package com.driver.driverlibrary.bean;

public class ReloadGameBean {
    private String gameId;

    public String getGameId(){
        return gameId;
    }
}
