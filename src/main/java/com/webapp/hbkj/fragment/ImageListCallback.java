/*
 * Parses a server response listing images, saves the raw JSON to app preferences when it has at
 * least one entry, and starts a Glide load for each image URL into a target that discards the
 * result. Nothing happens once the hint fragment's activity is gone or finishing.
 */
package com.webapp.hbkj.fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.Utils.json.JsonUtils;
import com.webapp.hbkj.bean.ImageBean;
import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.recycler.ResultPackage;

import java.util.List;

class ImageListCallback extends AbstractResponseParser {
    final HintFragment fragment;

    ImageListCallback(HintFragment fragment, ResultPackage resultPackage) {
        super(resultPackage);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResultPackage resultPackage) {

        // Glide.with needs a live activity, so a response arriving after the page closes is
        // dropped.
        if (null == fragment.getActivity() || fragment.getActivity().isFinishing()) {
            return;
        }
        if (null != resultPackage) {
            JSONObject resultJson = resultPackage.getResultJson();
            if (null != resultJson) {
                // The JSON is serialized back to a string and parsed into ImageBean; a null at any
                // level ends handling silently.
                ImageBean imageBean = JsonUtils.toBean(resultJson.toJSONString(), ImageBean.class);
                if (null != imageBean && null != imageBean.getResultData()) {
                    List<ImageBean.ResultData> datalist = imageBean.getResultData();
                    if (null != datalist && datalist.size() >= 1) {
                        // Preferences are overwritten only for a non-empty list, so an empty
                        // response keeps the previously saved images.
                        AppPrefs.getPrefs().setImageBean(resultPackage.getResultJson().toJSONString());
                        for (ImageBean.ResultData data : datalist) {
                            Glide.with(fragment.getActivity()).load(data.getImgUrl())
                                    .centerCrop()
                                    .into(new EmptyDrawableTarget(this));
                        }
                    }
                }
            }
        }
    }
}
