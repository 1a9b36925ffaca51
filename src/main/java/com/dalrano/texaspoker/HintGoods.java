/*
 * Billing item that, when its purchase succeeds, reports its own index to
 * MainActivity.billingSuccess; the Purchase object itself is not passed on.
 */
package com.dalrano.texaspoker;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class HintGoods extends Goods {
    private MainActivity mainActivity;
    private int index;

    public HintGoods(MainActivity mainactivity, String name, int index) {
        super(name);
        this.mainActivity = mainactivity;
        this.index = index;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        mainActivity.billingSuccess(index);

    }

}
