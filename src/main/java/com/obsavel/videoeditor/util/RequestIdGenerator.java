/*
 * Returns a new random UUID string on each call.
 */
package com.obsavel.videoeditor.util;

import java.util.UUID;

public class RequestIdGenerator {

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
