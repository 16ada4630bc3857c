/*
 * Serializable holder for the update check: a flag plus a nested object with the offered version's
 * name and download address.
 */
package com.webapp.hbkj.bean;

import java.io.Serializable;

/**
 * The server's answer to the update check.
 */
public class UpdateBean implements Serializable {
	/**
	 * Defaults to false, so an answer without the flag reads as no update.
	 */
	private boolean newVersion;
	/**
	 * Null until set, so read it only after isNewVersion() is true.
	 */
	private VersionInfo versionInfo;

	public boolean isNewVersion() {
		return newVersion;
	}

	public void setNewVersion(boolean newVersion) {
		this.newVersion = newVersion;
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public static class VersionInfo implements Serializable {
		private String versionName;
		private String downloadUri;

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public String getDownloadUri() {
			return downloadUri;
		}

		public void setDownloadUri(String downloadUri) {
			this.downloadUri = downloadUri;
		}
	}
}
