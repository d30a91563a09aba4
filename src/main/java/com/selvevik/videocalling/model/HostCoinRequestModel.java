/*
 * Immutable request body holding one user id, which is set only in the constructor and shown by
 * toString.
 */
package com.selvevik.videocalling.model;

/**
 * Body of the host-coin request. The request carries no token header, so the body names the
 * user.
 */
public class HostCoinRequestModel {
    private String userId;

    public HostCoinRequestModel(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // A null userId prints as 'null' inside the quotes.
        return "HostCoinRequestModel{userId='" + userId + '\'' + '}';
    }
}
