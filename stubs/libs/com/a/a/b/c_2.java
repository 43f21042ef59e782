/*
 * Stand-in for the image loader's display options under their obfuscated names (com.a.a.b.c_2 with
 * builder c_2.a_2): hands on to Universal Image Loader's DisplayImageOptions.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a_2 b(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** Image shown when loading fails. */
        public a_2 d(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** Cache in memory. */
        public a_2 b(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** Cache on disk. */
        public a_2 d(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** Builds the options. */
        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
