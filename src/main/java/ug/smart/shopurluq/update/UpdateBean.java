/*
 * Holds the update details that UpdateManager parses with Gson from the server's JSON reply. Gson
 * fills the fields by name, so they must match the reply's keys.
 */
package ug.smart.shopurluq.update;

/**
 * 用于封装服务器返回的升级数据
 */
public class UpdateBean {
	/**
	 * Stays 0 when the reply has no such key, which never compares as newer than an installed
	 * positive version code.
	 */
	private int verCode; // 服务器返回的升级版本号
	private String verName; // 升级版本的版本名称
	/**
	 * Stays false when the reply has no such key.
	 */
	private boolean forceUpdate;// 是否强制升级

	private String fileSize;// 安卓安装包大小
	private String newFile;// 新版文件路径
	private String updateLog; // 显示给用户的版本升级信息

	public String getFileSize() {
		return fileSize;
	}

	public String getNewFile() {
		return newFile;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public int getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setNewFile(String newFile) {
		this.newFile = newFile;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

}
