/*
 * Fragment that shows one layout resource chosen when it is created. newInstance puts the ID in
 * the arguments bundle, onCreate copies it into layoutResId, and onCreateView inflates it, so
 * instances must come from newInstance rather than the bare constructor.
 */
package com.zenvorio.xbb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

        public class SlideFragment extends Fragment {
//            布局文件ID的参数键
            private static final String ARG_LAYOUT_RES_ID = "layoutResId";

//            布局文件ID，用于存放 id
            private int layoutResId;

            public static SlideFragment newInstance(int layoutResId) {
            SlideFragment slideFragment = new SlideFragment();

//            Bundle，是String和各种类型之间的映射
                Bundle bundle = new Bundle();
//                把它们放进去
                bundle.putInt(ARG_LAYOUT_RES_ID, layoutResId);
                // The FragmentManager keeps the arguments and hands them back when the system
                // recreates the fragment, so the ID survives where a constructor parameter would
                // be lost.
                slideFragment.setArguments(bundle);

                return slideFragment;
            }
//                生命周期不一样 onCreate 只初始化
//                只有进入视图的时候，才会进行视图的交互和绘制，才调用 onCreateView
            @Override
            public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

                // Without the key, layoutResId stays 0, which inflate cannot resolve.
                if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
                    layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
                }
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
//                直接填充，放进view中，返回
                View view = inflater.inflate(layoutResId, container, false);
                return view;
            }
        }
