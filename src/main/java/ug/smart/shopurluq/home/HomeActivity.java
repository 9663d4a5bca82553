/*
 * Builds the home screen: a grid of four car types whose selection is kept in preferences, a grid
 * of six exercise kinds that each open another screen, a toolbar menu, and an ad banner filled
 * from a network request. Both grids take their data from the parallel title and icon arrays
 * declared as fields. The car-type adapter reads the stored selection when it is created. The
 * exercise grid reads the stored car type again on each tap and passes it to the next screen. The
 * back key opens an exit confirmation dialog.
 */
package ug.smart.shopurluq.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.ConfirmDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.SoalTuriItem;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ug.smart.enums.CarType;
import ug.smart.shopurluq.ExamActivity;
import ug.smart.shopurluq.ExerciseActivity;
import ug.smart.shopurluq.OptionActivity;
import ug.smart.shopurluq.QatnashBelgeActivity;
import ug.smart.shopurluq.R;
import ug.smart.shopurluq.TurlerMeshiqActivity;
import ug.smart.shopurluq.WrongSetShowList;
import ug.smart.shopurluq.ad.AdItem;
import ug.smart.shopurluq.home.adapter.GridViewRadioAdapter;
import ug.smart.shopurluq.home.adapter.SoalTuriAdapter;
import ug.smart.widgets.BannerLayout;

import util.SettingsUtil;

/*
 * 主界面
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * These three views are assigned when ButterKnife.bind runs in onCreate, through
     * HomeActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R.id.grid_view_prawa_turi)
    public GridView gridViewPirawaTuri;
    @BindView(R.id.grid_view_soal_turi)
    public GridView gridViewSoalTuri;
    @BindView(R.id.toolbar2)
    public Toolbar toolbar2;

    /**
     * Names and icons match by index, so entry i of carTypeNames goes with entry i of
     * carTypeIcons, and both need the same length because the adapter counts rows from the names
     * array. Each name has a newline before its licence classes, so it shows as two text lines.
     */
    public String carTypeNames[] = new String[]{"\u0643\u0649\u0686\u0649\u0643 \u0626\u0627\u067e\u062a\u0648\u0645\u0648\u0628\u0649\u0644\nC1/C2/C3", "\u0626\u0627\u067e\u062a\u0648\u0628\u06c7\u0633\nA1/A3/B1", "\u064a\u06c8\u0643 \u0626\u0627\u067e\u062a\u0648\u0645\u0648\u0628\u0649\u0644\u0649\nA2/B2", "\u0645\u0648\u062a\u0633\u0649\u0643\u0644\u0649\u062a\nD/E/F"};

    public int carTypeIcons[] = new int[]{R.mipmap.car, R.mipmap.bus, R.mipmap.truck, R.mipmap.moto};

    /**
     * The six titles match soalTuriIcons by index, and their order is the order the click switch
     * below relies on, so reordering one array means changing the switch as well.
     */
    public String soalTuriTitles[] = new String[]{
            "\u062a\u06d5\u0631\u062a\u0649\u067e\u0644\u0649\u0643 \u0645\u06d5\u0634\u0649\u0642", "\u0626\u0649\u062e\u062a\u0649\u064a\u0627\u0631\u0649\u064a \u0645\u06d5\u0634\u0649\u0642",
            "\u062a\u06c8\u0631\u0644\u06d5\u0631 \u0628\u0648\u064a\u0649\u0686\u06d5 \u0645\u06d5\u0634\u0649\u0642", "\u062a\u06d5\u0642\u0644\u0649\u062f\u064a \u0626\u0649\u0645\u062a\u0649\u06be\u0627\u0646",
            "\u062e\u0627\u062a\u0627 \u0626\u0649\u0634\u0644\u0649\u06af\u06d5\u0646 \u0633\u0648\u0626\u0627\u0644\u0644\u0627\u0631", "\u0642\u0627\u062a\u0646\u0627\u0634 \u0628\u06d5\u0644\u06af\u0649\u0644\u0649\u0631\u0649"};

    public int soalTuriIcons[] = new int[]{
            R.mipmap.tertiplikmeshiq, R.mipmap.ihtiyarimeshiq, R.mipmap.turlerboyichemeshiq,
            R.mipmap.teqlidiyimtihan, R.mipmap.hataishligensoallar, R.mipmap.qatnashbelgiliri};

    // 栏目图片
    public BannerLayout bannerView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // bind
        ButterKnife.bind(this);

        toolbar2.inflateMenu(R.menu.home_menu);
        // Every menu item opens OptionActivity, because the handler never checks which item was
        // tapped.
        toolbar2.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(HomeActivity.this, OptionActivity.class));
                return false;
            }
        });

        // The arrays are given to the adapter before setAdapter because getCount reads
        // carTypeNames.length.
        GridViewRadioAdapter gridViewRadioAdapter = new GridViewRadioAdapter(this);
        gridViewRadioAdapter.carTypeNames = carTypeNames;
        gridViewRadioAdapter.carTypeIcons = carTypeIcons;
        gridViewPirawaTuri.setAdapter(gridViewRadioAdapter);
        // The listener holds this same adapter object, so its changes to selectedPosition show on
        // the next redraw.
        gridViewPirawaTuri.setOnItemClickListener(new GridItemClickListener(gridViewRadioAdapter));

        List<SoalTuriItem> items = new ArrayList<>();
        for (int i = 0; i < soalTuriTitles.length; i++) {
            SoalTuriItem item = new SoalTuriItem();

            item.title = soalTuriTitles[i];
            item.iconRes = soalTuriIcons[i];
            items.add(item);
        }
        SoalTuriAdapter soalTuriAdapter = new SoalTuriAdapter(this, items);

        gridViewSoalTuri.setAdapter(soalTuriAdapter);
        gridViewSoalTuri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Every target screen receives the stored car-type index, converted by
                // CarType.attributeAt, as the "car_type" extra.
                intent.putExtra("car_type", CarType.attributeAt(SettingsUtil.getCarType(HomeActivity.this, 0)));
                switch (position) {
                    // Positions 0 and 1 both open ExerciseActivity and are told apart by the
                    // "option" extra, position+1, which is 1 or 2.
                    case 0:
                    case 1:
                        intent.setClass(HomeActivity.this, ExerciseActivity.class);
                        intent.putExtra("option", position+1);
                        break;
                    case 2:
                        intent.setClass(HomeActivity.this, TurlerMeshiqActivity.class);
                        break;
                    case 3:
                        intent.setClass(HomeActivity.this, ExamActivity.class);
                        break;
                    case 4:
                        intent.setClass(HomeActivity.this, WrongSetShowList.class);
                        break;
                    case 5:
                        intent.setClass(HomeActivity.this, QatnashBelgeActivity.class);
                        break;
                    // Any other position falls back to ExerciseActivity without an "option" extra.
                    default:
                        intent.setClass(HomeActivity.this, ExerciseActivity.class);
                        break;
                }

                startActivity(intent);
            }
        });

        // 广告图片
        bannerView = (BannerLayout) findViewById(R.id.bannerView);
        // 数据源
        final List<Object> ads = new ArrayList<>();
        // 网络请求
        HttpManager httpClient = x.http();
        RequestParams request = new RequestParams("https://www.quiz-server.example/index.php", null, null, null);
        // The ad list is requested with m=app, v=get_ad_list and the installed versionCode as
        // "ver".
        request.addParameter("m", "app");
        request.addParameter("v", "get_ad_list");
        PackageInfo packageInfo = null;
        try {
            // GET_CONFIGURATIONS adds configuration data to the lookup; only versionCode is read
            // from the result.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.addParameter("ver", packageInfo.versionCode);
        // Both callbacks fill and show the same final ads list. onSuccess appends the parsed ads,
        // and onFinished applies the banner settings before setting that list again.
        httpClient.get(request, new Callback.CommonCallback<String>() {
            // With xUtils, onFinished follows success, error and cancel alike, so the banner
            // always gets its point size, centered points, 5-second delay and the ads list, which
            // stays empty when no ads arrived.
            @Override
            public void onFinished() {
                bannerView.setBannerPointSize(10);
                bannerView.setBannerPointGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                bannerView.setBannerDelaySecond(5);
                bannerView.setAds(ads);
            }

            // Errors and cancellations add nothing, which leaves only the onFinished setup to run.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onSuccess(String result) {
                AdItem adItem;
                Gson jsonParser = new Gson();
                adItem = jsonParser.fromJson(result, AdItem.class);
                // Each parsed ad is added to the shared final list that onFinished also passes to
                // the banner.
                for (AdItem.AdBean ad : adItem.getAd()) {
                    ads.add(ad);
                }

                bannerView.setAds(ads);
            }
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count opens a single dialog for one press even when the key is held
        // down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The dialog gets this activity through ExitConfirmListener, two button labels and a
            // message.
            ConfirmDialog confirmDialog = new ConfirmDialog(this, new ExitConfirmListener(this));
            confirmDialog.setDefaultTitle();
            confirmDialog.setButtons("\u06be\u06d5\u0626\u06d5", "\u064a\u0627\u0642");
            confirmDialog.setMessage("\u0631\u0627\u0633\u062a\u062a\u0649\u0646\u0644\u0627 \u0686\u06d0\u0643\u0649\u0646\u06d5\u0645\u0633\u0649\u0632\u061f");
            confirmDialog.show();
        }
        // super.onKeyDown is not called for any key, and false is returned whether or not the
        // dialog was shown.
        return false;
    }
}
