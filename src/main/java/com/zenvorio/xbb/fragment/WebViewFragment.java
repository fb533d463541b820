/*
 * Inflates fragment_webview and returns it as is. Unlike the other web fragments, it looks up no
 * WebView, loads no address and applies no settings.
 */
package com.zenvorio.xbb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvorio.xbb.R;

public class WebViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_webview,container,false);

        return view;
    }

}
