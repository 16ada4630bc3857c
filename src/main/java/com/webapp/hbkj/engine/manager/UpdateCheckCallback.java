/*
 * Handles the update-check response. It dismisses the activity's progress dialog, parses the
 * result JSON into an UpdateBean, and asks UpdateChecker to show the update dialog. When no newer
 * version exists, it says so only if forceShowResult is set. A null at any step ends handling
 * silently.
 */
package com.webapp.hbkj.engine.manager;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.bean.UpdateBean;
import com.webapp.hbkj.recycler.ResultPackage;

class UpdateCheckCallback extends AbstractResponseParser {

    final UpdateChecker checker;

    private final boolean forceShowResult;

    UpdateCheckCallback(UpdateChecker checker, ResultPackage resultPackage, boolean showResult) {
        super(resultPackage);
        this.checker = checker;
        forceShowResult = showResult;
    }

    @Override
    public void deliver(ResultPackage result) {

        // A finishing activity skips everything, including dismissing the dialog.
        if (checker.activity == null || checker.activity.isFinishing()) {
            return;
        }

        checker.activity.dismisDialog();

        if (result == null) {
            return;
        }

        final JSONObject json = result.getResultJson();
        if (json == null) {
            return;
        }

        UpdateBean updateBean = JSON.parseObject(json.toJSONString(), UpdateBean.class);
        if (updateBean == null) {
            return;
        }

        if (!updateBean.isNewVersion()) {

            // When this flag is false, an up-to-date result shows nothing.
            if (forceShowResult) {
                Toast.makeText(checker.activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }

            return;
        }

        checker.showUpdateDialog(updateBean);
    }

}
