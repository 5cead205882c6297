package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * The short name the app calls Picasso by; hands on to com.squareup.picasso.Picasso. t.a(context)
 * gives the loader, a(url) or a(drawable id) a request, and a(view) loads it into the view.
 */
public class t {

    private final Picasso picasso;
    private final RequestCreator request;

    private t(Picasso picasso, RequestCreator request) {
        this.picasso = picasso;
        this.request = request;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context), null);
    }

    public t a(String url) {
        return new t(picasso, picasso.load(url));
    }

    public t a(int drawableId) {
        return new t(picasso, picasso.load(drawableId));
    }

    public void a(ImageView target) {
        request.into(target);
    }
}
