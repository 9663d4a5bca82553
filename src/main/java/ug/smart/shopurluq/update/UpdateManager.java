/*
 * Asks an update server whether a newer build exists and reports the result through
 * UpdateCallback. The constructor reads the installed version, and checkUpdate sends it on a
 * worker thread via xUtils HTTP. The reply is parsed into UpdateBean and copied into this object's
 * fields. A message is then posted to updateHandler, which calls the callback from the thread that
 * owns the handler's Looper. The fields are shared between the HTTP callback and the handler, and
 * they keep their last values between checks.
 */
package ug.smart.shopurluq.update;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateManager {

	private static final int UPDATE_CHECKCOMPLETED = 1;
	private int newVersionCode; // 服务器返回的升级版本号
	private int curVersionCode;
	private String newVersion; // 服务器返回的升级版本名
	private String curVersion;
	private String updateLog; // 显示给用户的版本升级信息
	private String newFile;
	private String fileSize;
	private Context ctx;
	/**
	 * These are boxed. forceUpdate stays null until a reply has parsed, so the callback can
	 * receive null after an error.
	 */
	private Boolean forceUpdate;
	private Boolean hasNewVersion;
	private UpdateCallback callback;

	private UpdateBean updateBean = null;

	/**
	 * xUtils must be initialised before checkUpdate calls x.http(), and the current version must
	 * be read before a request is built.
	 */
	public UpdateManager(Application application, UpdateCallback updateCallback) {
		ctx = application;
		x.Ext.init(application);
		callback = updateCallback;
		getCurVersion();
	}

	/**
	 * 获取系统当前版本号和版本名字(内部方法)<br>
	 * 获取失败时使用默认版本
	 */
	private void getCurVersion() {
		try {
			// 1. 获取包管理器
			PackageManager pm = ctx.getPackageManager();
			// 2. 从包管理器获取包的基本信息
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			// 3. 获取版本信息
			curVersion = packageInfo.versionName;
			curVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package can't be found, these fixed values are sent as the current version
			// and used in the comparison.
			curVersion = "1.1.1000";
			curVersionCode = 111000;
		}
	}

	/**
	 * 检查更新(提供给外部的方法)<br>
	 * 向服务器发送当前版本代码、版本名和 SDK 版本<br>
	 * 服务器返回最新的版本信息<br>
	 */
	public void checkUpdate() {

		// This is reset on each check so that a failed request reports no update. The other fields
		// still hold values from any earlier successful check.
		hasNewVersion = false;
		new Thread() {
			@Override
			public void run() {
				HttpManager http = x.http();
				RequestParams params = new RequestParams("https://www.update-server.example/index.php", null, null, null);

				params.addParameter("m", "app");
				params.addParameter("v", "update_app");
				params.addParameter("app", "tel");
				// The server receives the installed version code and name plus the device SDK
				// level. The fixed parameters select the endpoint and the JSON format.
				params.addParameter("cur_ver_code", String.valueOf(curVersionCode));
				params.addParameter("cur_ver", curVersion);
				params.addParameter("and_sdk_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));// Android
				// SDK
				// version
				params.addParameter("type", "json");

				http.get(params, new Callback.CommonCallback<String>() {

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String result) {
						Gson parser = new Gson();// 创建json解析器
						updateBean = parser.fromJson(result, UpdateBean.class);
						newVersionCode = updateBean.getVerCode();
						newVersion = updateBean.getVerName();
						newFile = updateBean.getNewFile();
						fileSize = updateBean.getFileSize();
						updateLog = updateBean.getUpdateLog();
						forceUpdate = updateBean.isForceUpdate();

						// The version is newer only when the code is strictly greater; for
						// example, 112000 against an installed 111000 gives true, while equal
						// codes give false.
						if (newVersionCode > curVersionCode) {
							hasNewVersion = true;
						}

						// The result goes through the handler rather than calling the callback
						// directly from the HTTP callback.
						updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Errors still complete the check, so the caller always gets a callback on
						// failure, with hasNewVersion false.
						updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
					}

				});
			}
		}.start();
	}

	/**
	 * This Handler is created with no Looper argument, so it binds to the Looper of the thread
	 * that constructs UpdateManager. That thread must have one.
	 */
	public Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UPDATE_CHECKCOMPLETED:
				callback.checkUpdateCompleted(hasNewVersion, forceUpdate, updateLog, newVersion, fileSize, newFile);
				break;
			}
		}
	};

	public String getNewVersionName() {
		return newVersion;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	/**
	 * Receives the outcome of one check. The text fields are null until a reply has been parsed.
	 */
	public interface UpdateCallback {
		public void checkUpdateCompleted(Boolean hasUpdate, Boolean forceUpdate, CharSequence updateLog,
				CharSequence verName, CharSequence fileSize, String fileName);
	}
}
