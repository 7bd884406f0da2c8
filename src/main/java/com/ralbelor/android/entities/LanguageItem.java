/*
 * Read-only pair of a language label and a language type string, both fixed by the constructor.
 */
package com.ralbelor.android.entities;

public class LanguageItem {

    private String mLanguage;
    private String mLangType;

    public LanguageItem(String language, String langType) {
        mLanguage = language;
        mLangType = langType;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLangType() {
        return mLangType;
    }
}
