package com.gn.sdk.bean;

/**
 * The server maintenance notice in the player's language.
 */
public class MaintennaceBaan {
    /**
     * Both fields are final: a notice is built whole and never changed.
     */
    private final String title;
    private final String content;

    public MaintennaceBaan(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
