/*
 * An activity with no content: its layout id is 0 and every setup hook from AppBaseActivity is
 * left empty, so it adds no views or listeners.
 */
package com.ralrarex.xaz.ui.activity;

import android.os.Bundle;

import com.ralrarex.xaz.base.ui.AppBaseActivity;

public class IconPretendActivity extends AppBaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }


}
