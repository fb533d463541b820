/*
 * Feeds the user's favourite merchants into the shared merchant rows by mapping each
 * Merchlistfavorite to the row's strings.
 */
package com.zenvorio.xbb.adapter;

import android.content.Context;

import com.zenvorio.xbb.entity.main.focus.Merchlistfavorite;

import java.util.LinkedList;

/**
 * The logged-in user's favourite merchants on the focus tab.
 */
public class MainFocusAdapter extends MerchListAdapter<Merchlistfavorite> {

    public MainFocusAdapter(LinkedList<Merchlistfavorite> items, Context context) {
        super(items, context);
    }

    @Override
    protected String[] row(Merchlistfavorite item) {
        // Reads the same six fields as MainMerchAdapter, in the slot order that getView indexes.
        return new String[]{item.getLogo(), item.getMerchname(), item.getSalecate(),
                item.getAbDistance(), item.getAbDuration(), item.getMerchUrl()};
    }
}
