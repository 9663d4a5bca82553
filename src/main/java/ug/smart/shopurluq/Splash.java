/*
 * Splash screen that gates startup. It stops early when a JVM HTTP proxy is configured; otherwise
 * it binds views and asks for storage and phone-state permissions through a headless
 * PermissionFragment keyed by a random request code. Once every permission is granted and phone
 * state is not denied, it starts an UpdateManager check whose answer arrives in updateCallback.
 * That callback either shows an update dialog or calls launchNext. launchNext opens homeClass for
 * debuggable builds and otherwise sends a WeChat auth request through wxApi, so onCreate must have
 * created wxApi first.
 */
package ug.smart.shopurluq;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import permission.ManifestRegisterException;
import permission.PermissionCallback;
import permission.PermissionFragment;
import permission.PermissionSettings;
import permission.PermissionUtils;
import ug.smart.shopurluq.home.HomeActivity;
import ug.smart.shopurluq.update.UpdateManager;
import ug.smart.shopurluq.update.UpdateService;
import ug.smart.widgets.StrokeTextView;
import util.DownloadHelper;
import util.MessageUtil;
import app.core.FontHelper;

public class Splash extends AppCompatActivity {

    @BindView(R.id.img_year)
    public StrokeTextView txtYear;
    /**
     * Activity that launchNext opens in debuggable builds; the constructor sets it to
     * HomeActivity, and it can be replaced before launchNext runs.
     */
    public Class<?> homeClass;

    /**
     * Created in onCreate after the proxy check and used by launchNext, which must therefore run
     * only after onCreate got past that check.
     */
    public IWXAPI wxApi;

    /**
     * Kept as a field so the manager created inside the permission callback stays reachable from
     * the activity.
     */
    public UpdateManager updateManager;
    public Splash() {
        homeClass = HomeActivity.class;
    }
    /**
     * Default request set; onCreate copies it into a list and requires each entry to be declared
     * in the manifest before requesting it.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // 使用代理时不继续运行
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyString = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((proxyString != null) ? proxyString : "-1");

        boolean useProxy = !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        if(useProxy){
            MessageUtil.show(this,"不允许代理");
            // Returning here leaves only the splash layout on screen: no view binding, no
            // permission request and no navigation follow.
            return;
        }
        // Must run before txtYear is used, since Splash_ViewBinding assigns that field.
        ButterKnife.bind(this);
        txtYear.setText("2024");
        txtYear.setTypeface(FontHelper.getTypeface(this));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        final TextView textView = findViewById(R.id.textViewVer);
        textView.setText(AboutActivity.getVersionName(this));

        List<String> permissionList = new ArrayList<>(permissions.length);
        permissionList.addAll(Arrays.asList(permissions));
        // onResult runs either directly at the end of onCreate when nothing is denied, or later
        // from PermissionFragment after it finds this callback under its request code.
        PermissionCallback callback = new PermissionCallback() {

            @Override
            public void onResult(boolean allGranted) {
                if (allGranted) {
                    Log.i("Permission", "权限获取成功！");
                    // 检测当前是否具有电话权限
                    List<String> failList = PermissionUtils.getDeniedPermissions(getApplicationContext(),
                            Arrays.asList(Manifest.permission.READ_PHONE_STATE));
                    // READ_PHONE_STATE is checked again even after a full grant; any denial closes
                    // the splash without going further.
                    if (!(failList == null || failList.isEmpty())) {
                        // 没有电话权限时退出
                        finish();
                    } else {
                        // 检测APP是否需要更新
                        updateManager = new UpdateManager(getApplication(), updateCallback);
                        // The result comes back through updateCallback, which decides between the
                        // update dialog and launchNext.
                        updateManager.checkUpdate();
                    }
                } else {
                    // With some permissions still missing, a message is shown and the app's system
                    // settings page is opened so the user can grant them there.
                    MessageUtil.show(getApplication(), "\u0626\u06d5\u067e\u0646\u0649\u06ad \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u0649\u0634\u0644\u0649\u0634\u0649 \u0626\u06c8\u0686\u06c8\u0646 \u062a\u06c6\u06cb\u06d5\u0646\u0649\u0643\u0649 \u06be\u0648\u0642\u06c7\u0642\u0644\u0627\u0631\u0646\u0649 \u0628\u06d0\u0631\u0649\u06ad");
                    PermissionSettings.open(getApplicationContext());
                }
            }

            @Override
            public void onDenied(boolean neverAskAgain) {
                // After "never ask again" the permissions can only be granted from settings, so
                // settings are opened; otherwise only a message is shown and no new request is
                // made.
                if (neverAskAgain) {
                    MessageUtil.show(getApplication(), "\u0626\u06d5\u067e\u0646\u0649\u06ad \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u0649\u0634\u0644\u0649\u0634\u0649 \u0626\u06c8\u0686\u06c8\u0646 \u062a\u06c6\u06cb\u06d5\u0646\u0649\u0643\u0649 \u06be\u0648\u0642\u06c7\u0642\u0644\u0627\u0631\u0646\u0649 \u0628\u06d0\u0631\u0649\u06ad");
                    PermissionSettings.open(getApplicationContext());
                    Log.i("Permission", "权限获取成功！");
                } else {
                    MessageUtil.show(getApplication(), "\u06be\u0648\u0642\u06c7\u0642 \u0628\u06d0\u0631\u0649\u0634 \u0645\u06d5\u063a\u0644\u06c7\u067e \u0628\u0648\u0644\u062f\u0649 \u0626\u06d5\u067e \u0686\u06d0\u0643\u0649\u0646\u0649\u067e \u0643\u06d0\u062a\u0649\u062f\u06c7");
                }
            }
        };
        // Reached only when the permissions array is empty; every permission declared in the
        // manifest is then requested instead.
        if (permissionList.isEmpty()) {
            permissionList = PermissionUtils.getManifestPermissions(this);
        }
        if (permissionList == null || permissionList.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        if (isDestroyed()) {
            throw new IllegalStateException("The event has been destroyed");
        }
        if (isFinishing()) {
            throw new IllegalStateException("The event has been finish");
        }
        // Requests that include any of these three permissions need targetSdkVersion 26; the rest
        // need 23, where runtime permissions start. The default list holds none of the three, so
        // 23 is enough for it.
        if (!permissionList.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                && !permissionList.contains("android.permission.ANSWER_PHONE_CALLS")
                && !permissionList.contains("android.permission.READ_PHONE_NUMBERS")) {
            if (getApplicationInfo().targetSdkVersion < 23) {
                throw new RuntimeException("The targetSdkVersion SDK must be 23 or more");
            }
        } else if (getApplicationInfo().targetSdkVersion < 26) {
            throw new RuntimeException("The targetSdkVersion SDK must be 26 or more");
        }
        // Only a non-empty denied list leads to the fragment request, but requestList below copies
        // the whole permissionList, so granted entries are requested again too.
        ArrayList<String> deniedList = PermissionUtils.getDeniedPermissions(this, permissionList);
        if (deniedList != null && !deniedList.isEmpty()) {
            List<String> manifestList = PermissionUtils.getManifestPermissions(this);
            if (manifestList == null || manifestList.isEmpty()) {
                throw new ManifestRegisterException();
            }
            // Each requested permission must appear in the manifest; the first missing one is
            // named in the thrown exception.
            for (String permission : permissionList) {
                if (!manifestList.contains(permission)) {
                    throw new ManifestRegisterException(permission);
                }
            }
            ArrayList<String> requestList = new ArrayList<>(permissionList);
            Fragment fragment = new PermissionFragment();
            Bundle arguments = new Bundle();
            int requestCode;
            SparseArray callbacks;
            // 选取一个尚未使用的请求码
            do {
                // Picks a code from 0 to 254 and retries while the shared static
                // PermissionFragment.callbacks already holds a callback for it, so two pending
                // requests never share a code.
                requestCode = new Random().nextInt(255);
                callbacks = PermissionFragment.callbacks;
            } while (callbacks.get(requestCode) != null);
            arguments.putInt("request_code", requestCode);
            arguments.putStringArrayList("permission_group", requestList);
            arguments.putBoolean("request_constant", false);
            fragment.setArguments(arguments);
            // The callback is stored under the same code that was just put into the fragment
            // arguments, wrapped in a SoftReference.
            callbacks.put(fragment.getArguments().getInt("request_code"), new SoftReference<>(callback));
            // The fragment has no view and is tagged with this class name; commitAllowingStateLoss
            // lets the commit go through even after state has been saved.
            getFragmentManager().beginTransaction().add(fragment, getClass().getName()).commitAllowingStateLoss();
        } else {
            // Nothing is denied, so the callback runs synchronously inside onCreate and the update
            // check starts at once.
            callback.onResult(true);
        }
    }

    /**
     * Handles UpdateManager's answer. With an update it shows a three-button dialog whose buttons
     * either continue to launchNext or stop, depending on forceUpdate; without one it calls
     * launchNext directly.
     */
    public UpdateManager.UpdateCallback updateCallback = new UpdateManager.UpdateCallback() {
        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, final Boolean forceUpdate,
                                         CharSequence updateInfo, CharSequence verName,
                                         CharSequence fileSize, final String url) {
            if (hasUpdate) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
                builder.setIcon(R.drawable.ic_launcher);
                String title = getResources().getString(R.string.dialog_update_title);
                builder.setTitle(title);
                // Arguments go in the order verName, fileSize, updateInfo, which must match the
                // placeholders of dialog_update_msg.
                String message = String.format(getResources().getString(R.string.dialog_update_msg), verName, fileSize, updateInfo);
                builder.setMessage(message);
                String okTxt = "\u06be\u06d5\u0626\u06d5";
                builder.setPositiveButton(okTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts UpdateService with the url extra; an optional update continues
                        // startup at once, while a forced one leaves the splash open.
                        Intent intent = new Intent(Splash.this, UpdateService.class);
                        intent.putExtra("url", url);
                        startService(intent);
                        if (!forceUpdate) {
                            launchNext();
                        }
                    }
                });

                // 取消
                String cancelTxt = "\u064a\u0627\u0642";
                builder.setNeutralButton(cancelTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update the splash closes without going further; otherwise
                        // startup continues.
                        if (forceUpdate) {
                            finish();
                        } else {
                            launchNext();
                        }
                    }
                });

                // 下载
                String downloadTxt = "\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0634";
                builder.setNegativeButton(downloadTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Queues a system DownloadManager download into the public Downloads
                        // folder, named after the text that follows the last '/'. Example:
                        // ".../files/app.apk" is saved as "app.apk". This button does not call
                        // launchNext.
                        DownloadHelper downloadHelper = new DownloadHelper(Splash.this);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setAllowedOverRoaming(false);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setTitle(url.substring(url.lastIndexOf("/") + 1));
                        request.setDescription("\u0626\u06d5\u067e \u0686\u06c8\u0634\u06c8\u06cb\u0627\u062a\u0649\u062f\u06c7");
                        request.setVisibleInDownloadsUi(true);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                File.separator + url.substring(url.lastIndexOf("/") + 1));
                        // Stores the manager and download id on the helper, then registers the
                        // helper's receiver for ACTION_DOWNLOAD_COMPLETE.
                        downloadHelper.downloadId = (downloadHelper.downloadManager = (DownloadManager) downloadHelper.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        downloadHelper.context.registerReceiver(downloadHelper.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }
                });
                AlertDialog dlg = builder.create();
                // AlertDialog buttons exist only once the dialog is shown, so all the styling
                // below must come after show().
                dlg.show();

                // 修改样式
                Context context = getApplicationContext();
                dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(FontHelper.getTypeface(context));
                dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(FontHelper.getTypeface(context));
                dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setTypeface(FontHelper.getTypeface(context));
                dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
                dlg.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.selector_primary);
                dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.selector_success);
                dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setBackgroundResource(R.drawable.selector_default);
                // Gives the negative button a 10 px right margin, but only when its layout params
                // support margins.
                View btn_n = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (btn_n.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) btn_n.getLayoutParams()).setMargins(0, 0, 10, 0);
                    btn_n.requestLayout();
                }

                // 修改AlertController字体
                try {
                    // Title and message views are reached through field "mAlert" of AlertDialog. If a
                    // field is missing, the error is logged and the default font stays.
                    Field mAlertField = AlertDialog.class.getDeclaredField("mAlert");
                    mAlertField.setAccessible(true);
                    Object mAlert = mAlertField.get(dlg);

                    Field mTitleField = mAlert.getClass().getDeclaredField("mTitleView");
                    mTitleField.setAccessible(true);
                    TextView mTitleView = (TextView) mTitleField.get(mAlert);
                    mTitleView.setTypeface(FontHelper.getTypeface(context));

                    Field mMessageField = mAlert.getClass().getDeclaredField("mMessageView");
                    mMessageField.setAccessible(true);
                    TextView mMessageView = (TextView) mMessageField.get(mAlert);
                    mMessageView.setTypeface(FontHelper.getTypeface(context));

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                // No update, so startup goes straight on.
                launchNext();
            }
        }
    };

    // 调试版本直接进入主页，否则通过微信授权登录
    public final void launchNext() {
        boolean isDebug = false;

        Context context = getApplicationContext();
        try{
            // Tests the FLAG_DEBUGGABLE bit; any exception leaves isDebug false, so such a build
            // takes the WeChat path.
            isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }catch (Exception ex){
        }
        if(isDebug){
            startActivity(new Intent(this, homeClass));
            finish();
        }else {
            // The app is registered with WeChat before sendReq, which needs a registered app.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (wxApi.isWXAppInstalled()){
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state ="示例驾照考试科目一";
                // Requests snsapi_userinfo scope; the splash closes right after sending, so the
                // login answer is not handled in this activity.
                wxApi.sendReq(req);
                finish();
            }
            else{
                // When WeChat is missing only a message appears and the splash stays open with
                // nothing else to do.
                MessageUtil.show(this,"\u0628\u06c8 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u06af\u06d5 \u0626\u06c8\u0646\u062f\u0649\u062f\u0627\u0631 \u0642\u0627\u0686\u0649\u0644\u0627\u0646\u0645\u0627\u067e\u062a\u06c7");
            }
        }
    }

}
