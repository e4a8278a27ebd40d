package com.oblavel.lockscreen;

import unnamed.BasePreferenceFragment;

public class DataSourceFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(String rootKey) {
    }
}
