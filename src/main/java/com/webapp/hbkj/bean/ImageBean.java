/*
 * Deserialized shape of the splash answer: a list of entries, each holding one image address.
 * Being Serializable, it can be put into an Intent or Bundle.
 */
package com.webapp.hbkj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The splash ads: cms/getbiaoshiarticlelistforapp's answer.
 */
public class ImageBean implements Serializable {
	private List<ResultData> resultData;

	public List<ResultData> getResultData() {
		return resultData;
	}

	public void setResultData(List<ResultData> resultData) {
		this.resultData = resultData;
	}

	public static class ResultData implements Serializable {
		private String imgUrl;

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
