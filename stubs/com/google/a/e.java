package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The short name the app calls Gson by; hands on to com.google.gson.Gson. */
public class e {

    private final Gson gson = new Gson();

    /** Reads json into type; "null" and null give null. */
    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** Writes src as JSON; null gives "null". */
    public String a(Object src) {
        return gson.toJson(src);
    }
}
