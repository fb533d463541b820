/*
 * Builds the page for the third tab: a list with a header row, backed by a MainMerchAdapter over
 * an empty LinkedList of ListM items. The fragment itself never adds items; the adapter is kept in
 * a public static field where other classes can reach it, and each call to onCreateView replaces
 * that field with a new adapter over a new, empty list.
 */
package com.zenvorio.xbb.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvorio.xbb.R;
import com.zenvorio.xbb.adapter.MainMerchAdapter;
import com.zenvorio.xbb.entity.main.merch.ListM;
import com.zenvorio.xbb.utils.MyApplication;

import java.util.LinkedList;
import java.util.List;

public class MainAreaFragment extends Fragment {
    public static MainMerchAdapter mainMerchAdapter;
    private ListView list_merch;
    private List<ListM> mainMerchListItems = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_index, container, false);
        View headerView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.header_list_focus_main, null);
        list_merch = view.findViewById(R.id.list_merch);
        list_merch.setVerticalScrollBarEnabled(false);
        // The header is added before setAdapter, since older Android versions reject addHeaderView
        // once an adapter is set.
        list_merch.addHeaderView(headerView);
        mainMerchListItems = new LinkedList<ListM>();
        // The cast holds because the list was created as a LinkedList on the line above.
        mainMerchAdapter = new MainMerchAdapter(((LinkedList<ListM>) mainMerchListItems), MyApplication.getInstance());
        list_merch.setAdapter(mainMerchAdapter);

        return view;
    }
}
