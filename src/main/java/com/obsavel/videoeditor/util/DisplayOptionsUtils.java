/*
 * Builds Universal Image Loader options: a placeholder resource while loading, memory and disk
 * caching switches, and whether EXIF orientation is applied.
 */
package com.obsavel.videoeditor.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsUtils {

    public static DisplayImageOptions getDisplayOptions(int placeholder, boolean cacheInMemory, boolean cacheOnDisk, boolean considerExif) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk).considerExifParams(considerExif).build();
    }
}
