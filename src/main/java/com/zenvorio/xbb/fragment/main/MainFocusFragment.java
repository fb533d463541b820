/*
 * Builds the page for the first tab: a list with a header row, backed by a MainFocusAdapter over
 * an empty LinkedList of Merchlistfavorite items. The fragment adds no items itself; the adapter
 * sits in a public static field that other classes can reach, and every onCreateView replaces it
 * with a fresh adapter over a new, empty list.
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
import com.zenvorio.xbb.adapter.MainFocusAdapter;
import com.zenvorio.xbb.entity.main.focus.Merchlistfavorite;
import com.zenvorio.xbb.utils.MyApplication;

import java.util.LinkedList;
import java.util.List;

public class MainFocusFragment extends Fragment {
    public static MainFocusAdapter mainFocusAdapter;
    private ListView list_focus;
    private List<Merchlistfavorite> mainFocusListItems = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_index, container, false);
        View headerView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.header_list_focus_main, null);
        list_focus = view.findViewById(R.id.list_focus);
        list_focus.setVerticalScrollBarEnabled(false);
        // Added before setAdapter, because older Android versions refuse addHeaderView after an
        // adapter is set.
        list_focus.addHeaderView(headerView);
        mainFocusListItems = new LinkedList<Merchlistfavorite>();
        // The cast is valid because the list was created as a LinkedList just above.
        mainFocusAdapter = new MainFocusAdapter(((LinkedList<Merchlistfavorite>) mainFocusListItems), MyApplication.getInstance());
        list_focus.setAdapter(mainFocusAdapter);

        return view;
    }
}
