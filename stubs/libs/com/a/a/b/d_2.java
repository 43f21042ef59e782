/*
 * Stand-in for the image loader under its obfuscated name (com.a.a.b.d_2): hands on to Universal
 * Image Loader's ImageLoader.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 instance = new d_2();

    /** The loader. */
    public static d_2 a() {
        return instance;
    }

    /** Displays the picture at url in the view. */
    public void a(String url, ImageView imageView, c_2 options) {
        ImageLoader.getInstance().displayImage(url, imageView, options == null ? null : options.options);
    }
}
