/*
 * Reuses GeneralFragment and overrides only courseType to give its own category.
 */
package com.gw.view.home.fragment;

/**
 * 产前课程：与总论相同的列表，分类为 2
 */
public class PregnancyFragment extends GeneralFragment {
    @Override
    int courseType() {
        return 2;
    }
}
