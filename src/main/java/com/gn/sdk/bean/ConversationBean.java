/*
 * Bundles a game user, that user's role, an ExtraBean of device and package details, and an isH5
 * flag into one object with getters and setters.
 */
package com.gn.sdk.bean;

public class ConversationBean {

    private GameUserBean gameUser;
    private GameUserRoleBean gameUserRole;
    private ExtraBean extra;
    /**
     * This is a plain int, so it reads 0 until setIsH5 is called.
     */
    private int isH5;

    public GameUserBean getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUserBean gameUser) {
        this.gameUser = gameUser;
    }

    public GameUserRoleBean getGameUserRole() {
        return gameUserRole;
    }

    public void setGameUserRole(GameUserRoleBean gameUserRole) {
        this.gameUserRole = gameUserRole;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }
}
