// Stand-in for an image library's display-options holder that the app names by its obfuscated
// names: it keeps what its builder a_2 is given.
package com.c.a.b;

import android.graphics.Bitmap;

public class c_2 {
    public final int placeholder;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExif;
    public final Bitmap.Config config;

    private c_2(a_2 builder) {
        placeholder = builder.placeholder;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExif = builder.considerExif;
        config = builder.config;
    }

    public static class a_2 {
        private int placeholder;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExif;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        /** The image shown while loading. */
        public a_2 a(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public a_2 a(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public a_2 b(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public a_2 c(boolean considerExif) {
            this.considerExif = considerExif;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
