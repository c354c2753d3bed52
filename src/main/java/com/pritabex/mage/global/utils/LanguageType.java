/*
 * Lists two language choices, each carrying the code string that getLanguage returns.
 */
package com.pritabex.mage.global.utils;

public enum LanguageType {
    CHINESE("ch"),
    TAIWANG("cht");

    private String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }
}
