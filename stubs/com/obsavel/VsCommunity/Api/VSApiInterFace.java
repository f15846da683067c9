// Stand-in for the maker's content-server API client, which is not available: a small working replacement.
package com.obsavel.VsCommunity.Api;

/** Hears the answer to one request: code 1 and the body on success, another code and the error otherwise. */
public interface VSApiInterFace {
    void VideoShowActionApiCallBake(String actionID, int code, String msg);
}
