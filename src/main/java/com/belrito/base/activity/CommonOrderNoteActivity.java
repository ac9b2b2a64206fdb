package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

import app.listeners2.ClickHandler2;
import app.listeners2.MultiClickListener;

/**
 * The order note screen: both of its buttons go back (MultiClickListener and ClickHandler2, kind 2).
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_note);
        findViewById(R.id.backBtn).setOnClickListener(new ClickHandler2(this, 2));
        findViewById(R.id.orderNoteDoneBtn).setOnClickListener(new MultiClickListener(this, 2));
    }
}
