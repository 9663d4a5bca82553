/*
 * Downloads an update package in a started service while showing progress in a custom
 * notification, then opens the package installer. onCreate sets up xUtils and, on API 26 and
 * later, the notification channel. onStart checks external storage, builds the notification, and
 * starts the download from the "url" extra. The progress callbacks update the shared builder and
 * remoteViews and re-post notification id 4. On success the installer is launched through
 * openFile, and the service stops itself after either success or error.
 */
package ug.smart.shopurluq.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ug.smart.shopurluq.R;

public class UpdateService extends Service {
	private Context mContext = this;
	/**
	 * Both are set by sendCustomNotification and then changed by the download callbacks, so they
	 * must be built before the download reports progress.
	 */
	public NotificationCompat.Builder builder = null;
	public RemoteViews remoteViews = null;

	public static final String CHANNEL_ID = "Qtuyar";
	private NotificationManager mManager;
	private static final String CHANNEL_NAME = "Default Channel";

	/**
	 * 在api>=26的时候创建通知Channel
	 */
	@TargetApi(26)
	private void createNotificationChannel() {
		// Create the NotificationChannel with all the parameters.
		int importance = NotificationManager.IMPORTANCE_MIN;

		// With minimum importance the channel shows no heads-up alert. Once a channel is created,
		// Android keeps its settings on later calls.
		NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
		notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
		notificationChannel.enableLights(true);//闪光
		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏显示通知
		notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
		notificationChannel.canShowBadge();//桌面launcher消息角标
		notificationChannel.enableVibration(true);//是否允许震动
		notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
		notificationChannel.getGroup();//获取通知渠道组
		notificationChannel.setBypassDnd(true);//设置可以绕过 请勿打扰模式
		notificationChannel.setVibrationPattern(new long[] { 100, 100, 200 });//设置震动模式
		notificationChannel.shouldShowLights();//是否会闪光

		getManager().createNotificationChannel(notificationChannel);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(getApplication());
		// Channels exist only from API 26 onward, and the builder on those versions needs this
		// channel's id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();//创建渠道
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The notification is created before the download starts because onLoading and onSuccess
		// dereference builder and remoteViews. Without mounted storage nothing is downloaded and
		// the service keeps running.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果sd卡可用
			sendCustomNotification();// 在通知栏显示下载进度
			downFile(intent.getStringExtra("url"));
		} else {
			Toast.makeText(mContext, "没有挂载的SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 启动后台程序去下载安装包
	 * @param url 下载地址
	 */
	private void downFile(final String url) {
		new Thread() {
			@Override
			public void run() {
				if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

					// The file name is the URL text after the last slash; for example,
					// ".../x/app.apk" is saved as "app.apk" in the app's external "app" directory.
					String filePath = mContext
							.getExternalFilesDir("app").getPath() + File.separator + url.substring(url.lastIndexOf("/") + 1);
					Log.i("update", filePath);
					RequestParams request = new RequestParams(url, null, null, null);
					// A partial file at the same path can be resumed. With auto-rename off, the
					// file is kept at exactly filePath, so a later download of the same name
					// reuses it.
					request.setAutoResume(true);
					request.setAutoRename(false);
					request.setSaveFilePath(filePath);

					HttpManager downloader = x.http();
					ProgressCallback<File> progressCallback = new ProgressCallback<File>() {

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Log.i("update", "下载失败" + ex.getMessage());
							// Id 4 is the id every notify call uses, so this removes the progress
							// notification.
							getManager().cancel(4);
							stopSelf();
						}

						@Override
						public void onLoading(long total, long current, boolean isDownloading) {
							Log.i("update", "正在下载中......");
							// Progress is a whole percentage; for example, 512 of 2048 bytes gives
							// 25, which sets both the text and the bar with a maximum of 100.
							int i = (int) (100 * ((double) current / total));
							remoteViews.setTextViewText(R.id.rate, "چۈشۈۋاتىدۇ..." + i + "%");
							remoteViews.setProgressBar(R.id.progress, 100, i, false);
							getManager().notify(4, builder.build());
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							Log.i("update", "取消下载");
						}

						@Override
						public void onStarted() {
							Log.i("update", "开始下载");
						}

						@Override
						public void onSuccess(File downfile) {
							builder.setProgress(3, 0, false);
							remoteViews.setTextViewText(R.id.rate, "چۈشۈپ بولدى");
							getManager().notify(4, builder.build());
							Log.i("update", "下载成功");
							// The installer is opened from the service context. openFile adds
							// FLAG_ACTIVITY_NEW_TASK, which a non-activity context requires.
							openFile(mContext, downfile);
							stopSelf();
						}

						@Override
						public void onFinished() {
							Log.i("update", "结束下载");
						}

						@Override
						public void onWaiting() {
							Log.i("update", "等待下载");
						}

					};
					downloader.get(request, progressCallback);

				}
			}
		}.start();
	}

	/**
	 * 发送自定义通知
	 */
	private void sendCustomNotification() {

		int hasTitle = R.string.app_name;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
		} else {
			// Before API 26 no channel is used, so importance comes from the priority instead.
			builder = new NotificationCompat.Builder(getApplicationContext(), null);
			builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		}

		builder.setSmallIcon(R.drawable.ic_launcher);
		Bitmap btm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// Below API 27 an oversized large icon is scaled down to fit the compat maximums while
		// keeping its aspect ratio. For example, 256×128 with 64×64 limits gives a scale of
		// min(0.25, 0.5) = 0.25, so the icon becomes 64×32. Math.max(1, …) guards against division
		// by zero.
		if (btm != null && Build.VERSION.SDK_INT < 27) {
			// 旧版本上把大图标缩小到通知允许的最大尺寸
			Resources resources = builder.mContext.getResources();
			int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
			int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
			if (btm.getWidth() > maxWidth || btm.getHeight() > maxHeight) {
				double scale = Math.min((double) maxWidth / Math.max(1, btm.getWidth()),
						(double) maxHeight / Math.max(1, btm.getHeight()));
				btm = Bitmap.createScaledBitmap(btm, (int) Math.ceil(btm.getWidth() * scale),
						(int) Math.ceil(btm.getHeight() * scale), true);
			}
		}
		builder.setLargeIcon(btm);

		// This custom layout replaces the standard notification content. The fileName and rate
		// views in it are the ones the download callbacks update.
		remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);// 自定义view
		remoteViews.setTextViewText(R.id.fileName, getString(hasTitle));// 设置文件名
		remoteViews.setTextViewText(R.id.rate, "چۈشۈۋاتىدۇ...");// 设置百分比的占位字符
		builder.setContent(remoteViews);

		getManager().notify(4, builder.build());// 发送通知
	}

	/**
	 * The NotificationManager is looked up lazily and cached for every later notify and cancel
	 * call.
	 */
	private NotificationManager getManager() {
		if (mManager == null) {
			mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return mManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	public static void openFile(Context context, File file) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// From API 24 on, a file Uri cannot be passed to another app, so a content Uri from
			// FileProvider is used. The authority must match the provider declared for this
			// package.
			if (Build.VERSION.SDK_INT >= 24) {
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				grantUriPermission(context, uri, intent);
			} else {
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给能处理该 Intent 的应用授予 Uri 的读写权限
	 */
	private static void grantUriPermission(Context context, Uri uri, Intent intent) {
		// Read and write access is granted on the content Uri to every package whose activity can
		// handle this view intent.
		List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
