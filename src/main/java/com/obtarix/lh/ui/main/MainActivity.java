/*
 * Hosts four tab fragments in flContent and switches between them from the radio group by showing
 * one and hiding the rest, so a hidden tab keeps its view and state. initView looks each tab up by
 * the tag "tab" plus its index and adds only the ones that are missing. onCheckedChanged then
 * expects all four entries of fragments to be filled.
 */
package com.obtarix.lh.ui.main;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtarix.lh.R;
import com.obtarix.lh.base.BaseActivity;

/**
 * The four tabs in one container, switched by the bottom bar with show and hide.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Radio ids in the same order as the fragments and their tags, so index i ties together
     * button, fragment and tag "tab"+i.
     */
    private static final int[] TABS = {R.id.rbConnect, R.id.rbTest, R.id.rbData, R.id.rbMy};
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // After a recreate the fragment manager already holds the tabs.
        FragmentManager manager = getSupportFragmentManager();
        Fragment[] created = {ConnectFragment.newInstance(), TestFragment.newInstance(),
                DataFragment.newInstance(), MyFragment.newInstance()};
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            fragments[i] = manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = created[i];
                transaction.add(R.id.flContent, fragments[i], "tab" + i);
                // On a first add only tab 0 is left visible.
                if (i > 0) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // commit only schedules the transaction, and the fragments attach later on the main
        // looper.
        transaction.commit();
        ((RadioGroup) findViewById(R.id.rgTab)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == checkedId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
