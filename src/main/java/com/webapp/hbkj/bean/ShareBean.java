/*
 * Serializable holder for the parts of a share, with plain getters and setters and no logic.
 */
package com.webapp.hbkj.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
	/**
	 * A primitive int, so an unset id reads 0, never null.
	 */
	private int id;
	private String title;
	private String content;
	private String imageUrl;
	private String targetUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
