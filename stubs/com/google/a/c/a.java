package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The short name the app calls Gson's TypeToken by: the app creates an anonymous subclass, and
 * b() gives its type argument T.
 */
public abstract class a<T> {

    public Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
