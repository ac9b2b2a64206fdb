/*
 * Shows a back button and hosts LoyaltyLionFragment in the loyalty container.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

/**
 * The loyalty screen: back and the loyalty page (LoyaltyLionFragment).
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_loyalty);
        findViewById(R.id.loyaltyBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start prevents a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.loyaltyContainer, new LoyaltyLionFragment()).commit();
        }
    }
}
