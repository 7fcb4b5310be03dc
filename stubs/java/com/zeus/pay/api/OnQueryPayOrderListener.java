// Stand-in for the publisher SDK's listener of the order query.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQuerySuccess(List<PayOrderInfo> list);

    void onQueryFailed(int errCode, String errMsg);
}
