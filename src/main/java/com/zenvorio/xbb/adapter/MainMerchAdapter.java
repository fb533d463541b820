/*
 * Feeds nearby merchants into the shared merchant rows by mapping each ListM item to its six
 * strings.
 */
package com.zenvorio.xbb.adapter;

import android.content.Context;

import com.zenvorio.xbb.entity.main.merch.ListM;

import java.util.LinkedList;

/**
 * The nearby merchants of the area tab.
 */
public class MainMerchAdapter extends MerchListAdapter<ListM> {

    public MainMerchAdapter(LinkedList<ListM> items, Context context) {
        super(items, context);
    }

    @Override
    protected String[] row(ListM item) {
        // Index 5, the merchant url, is the page a tap on the row opens.
        return new String[]{item.getLogo(), item.getMerchname(), item.getSalecate(),
                item.getAbDistance(), item.getAbDuration(), item.getMerchUrl()};
    }
}
