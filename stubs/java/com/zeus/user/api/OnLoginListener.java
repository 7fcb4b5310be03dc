// Stand-in for the publisher SDK's sign-in listener.
package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

public interface OnLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int errorCode, String errorMsg);
}
