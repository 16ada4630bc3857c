/*
 * Maps the checked radio button to a sex on the diagnosis page, marks around as set and refreshes
 * the page.
 */
package com.webapp.hbkj.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.webapp.hbkj.bean.diagnos.SexEnum;

class SexRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DiagnosPageFragment fragment;

    SexRadioListener(DiagnosPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int childCount = group.getChildCount();
        // The checked button's position plus one becomes radioButtonId, e.g. the second child
        // gives 2; if none is checked the previous id stays.
        for (int i = 0; i < childCount; i++) {
            RadioButton btn = (RadioButton) group.getChildAt(i);
            if (btn.isChecked()) {
                fragment.radioButtonId = i + 1;
                break;
            }
        }
        fragment.around = true;
        // 1 selects man, 2 woman, and any other id child.
        if (fragment.radioButtonId == 1) {
            fragment.currentSex = SexEnum.man;
        } else if (fragment.radioButtonId == 2) {
            fragment.currentSex = SexEnum.woman;
        } else {
            fragment.currentSex = SexEnum.child;
        }
        fragment.onStateChange();
    }
}
