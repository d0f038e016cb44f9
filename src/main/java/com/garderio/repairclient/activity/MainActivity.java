/*
 * Keeps both tab fragments alive for the activity's lifetime. initView adds them to the same
 * container in one transaction with the user page hidden. Each bottom-bar change then swaps which
 * one is visible.
 */
package com.garderio.repairclient.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.fragment.HomeFragment;
import com.garderio.repairclient.fragment.UserinfoFragment;

/**
 * The host after login: the home tab and the user-centre tab, switched by the bottom bar.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_tabs)
    RadioGroup mainTabs;

    /**
     * Created once with the activity and reused on every switch, so a page keeps its state while
     * hidden.
     */
    private final Fragment homeFragment = new HomeFragment();
    private final Fragment userinfoFragment = new UserinfoFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, homeFragment)
                .add(R.id.main_content, userinfoFragment)
                .hide(userinfoFragment)
                .commit();
        mainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change needs its own transaction, because a transaction can be committed
                // only once.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Any checked id other than tab_home shows the user page.
                if (checkedId == R.id.tab_home) {
                    transaction.show(homeFragment).hide(userinfoFragment);
                } else {
                    transaction.show(userinfoFragment).hide(homeFragment);
                }
                transaction.commit();
            }
        });
    }
}
