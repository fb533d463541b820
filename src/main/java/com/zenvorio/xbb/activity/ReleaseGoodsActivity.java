/*
 * Hosts the release-goods fragment in a single container, reusing the instance the fragment
 * manager restored after a recreation instead of adding a second one.
 */
package com.zenvorio.xbb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.fragment.main.ReleaseGoodsFragment;

public class ReleaseGoodsActivity extends AppCompatActivity {

    private FragmentManager fManager;
    private ReleaseGoodsFragment fg_releaseGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);

        fManager = getSupportFragmentManager();
        // After a recreation the manager already holds the restored fragment.
        fg_releaseGoods = (ReleaseGoodsFragment) fManager.findFragmentById(R.id.fragment_content);

        FragmentTransaction transaction = fManager.beginTransaction();
        // Only a fresh start adds a new fragment; a restored one is just shown again.
        if (fg_releaseGoods == null) {
            fg_releaseGoods = new ReleaseGoodsFragment();
            transaction.add(R.id.fragment_content, fg_releaseGoods);
        } else {
            transaction.show(fg_releaseGoods);
        }
        transaction.commit();
    }
}
