/*
 * Serializable holder for one message summary with no logic. Every field is a String, so the type,
 * date and count reach the caller unparsed and need converting there.
 */
package com.webapp.hbkj.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
	private String messageType;
	private String messageTypeText;
	private String title;
	private String planDate;
	/**
	 * Kept as text, so a count must be parsed before any arithmetic, and parsing fails on
	 * non-numeric values.
	 */
	private String msgCount;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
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

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
}
