/*
 * Receives the outcome of a host-coin request: either the parsed response or an error message.
 */
package com.selvevik.videocalling.retroapis;

import com.selvevik.videocalling.model.HostCoinResponse;

public interface OnHostCoinsReponseListener {
    void onSuccess(HostCoinResponse response);
    void onError(String message);
}
