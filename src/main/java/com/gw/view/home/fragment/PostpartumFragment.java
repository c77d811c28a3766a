/*
 * Reuses GeneralFragment unchanged apart from the value that courseType returns.
 */
package com.gw.view.home.fragment;

/**
 * 产后课程：与总论相同的列表，分类为 3
 */
public class PostpartumFragment extends GeneralFragment {
    @Override
    int courseType() {
        return 3;
    }
}
