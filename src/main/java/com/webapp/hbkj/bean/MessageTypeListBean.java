/*
 * Serializable value holder for one message in a list, with no logic. Every field is a String with
 * a plain getter and setter, so dates, read status and the HTML body arrive unparsed and are
 * handled by whoever shows them.
 */
package com.webapp.hbkj.bean;

import java.io.Serializable;

public class MessageTypeListBean implements Serializable {
	/**
	 * equals and hashCode are not overridden, so two beans for the same msgId are not equal and do
	 * not dedupe in sets.
	 */
	private String msgId;
	private String messageTypeText;
	private String title;
	private String summary;
	/**
	 * Held as markup text; turning it into a view is left to the code that shows it.
	 */
	private String contentHtml;
	private String planDate;
	private String thumbnail;
	private String pushLink;
	private String readStatus;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMessageTypeText() {
		return messageTypeText;
	}

	public void setMessageTypeText(String messageTypeText) {
		this.messageTypeText = messageTypeText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getPushLink() {
		return pushLink;
	}

	public void setPushLink(String pushLink) {
		this.pushLink = pushLink;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}
}
