package com.belrito.base.model.translate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import translation.WeglotWord;

/**
 * The body of a Weglot translate request: source and target language, where the words come from
 * (the app's package name) and the words.
 */
public class WeglotRequest {
    @SerializedName("l_from")
    private String languageFrom;

    @SerializedName("l_to")
    private String languageTo;

    @SerializedName("request_url")
    private String packageName;

    @SerializedName("words")
    private ArrayList<WeglotWord> words;

    public void setLanguageFrom(String languageFrom) {
        this.languageFrom = languageFrom;
    }

    public void setLanguageTo(String languageTo) {
        this.languageTo = languageTo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWords(ArrayList<WeglotWord> words) {
        this.words = words;
    }
}
