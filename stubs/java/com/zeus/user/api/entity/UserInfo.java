// Stand-in for the publisher SDK's signed-in user.
package com.zeus.user.api.entity;

public class UserInfo {
    public final long userId;

    public UserInfo(long userId) {
        this.userId = userId;
    }
}
