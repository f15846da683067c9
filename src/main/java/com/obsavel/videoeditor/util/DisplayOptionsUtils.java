package com.obsavel.videoeditor.util;

import com.c.a.b.c_2;

public class DisplayOptionsUtils {

    public static c_2 getDisplayOptions(int placeholder, boolean cacheInMemory, boolean cacheOnDisk, boolean considerExif) {
        return new c_2.a_2().a(placeholder).a(cacheInMemory).b(cacheOnDisk).c(considerExif).a();
    }
}
