/*
 * Main menu screen. Its buttons open the vehicle-type screen, settings, an info list, about, an
 * apps list and a share chooser, and back asks for confirmation before killing the process. On
 * creation it checks connectivity to choose between a static image area and a ViewPager with an
 * AdLoaderThread. It also fills in default preference values without overwriting values already
 * saved. Page position is kept in currentPage and is moved through pageHandler, whose message what
 * field is the target page, while PageChangeListener recolours the dots in pageIndicators.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.CloseClickListener;
import app.ui.ConfirmDialog;
import app.ui.ConfirmListener;

import org.xutils.x;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ug.smart.apps.MyAppsActivity;

public class SelectActivity extends Activity {
	public Button carButton = null;
	public Button appsButton = null;
	public Button busButton;
	public Button truckButton=null;
	public LinearLayout imageContainer = null;
	public ViewPager viewPager = null;
	public ImageView imageView;
	/**
	 * Dot views, one per page; onPageSelected expects this array to be filled before any page
	 * change.
	 */
	public ImageView[] pageIndicators = null;
	/**
	 * Index of the page last reported by onPageSelected.
	 */
	public AtomicInteger currentPage = new AtomicInteger(0);
	public boolean active = true;
	/**
	 * Raw list that is created only when a network is available; its size is the modulus in
	 * onPageSelected.
	 */
	public ArrayList items;
	 /**
	  * On confirm the process is killed outright, so no further activity lifecycle callbacks run.
	  * Cancel does nothing.
	  */
	 public void showExitDialog() {

		 ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmListener() {
			 @Override
			 public void onConfirm() {
				 android.os.Process.killProcess(android.os.Process.myPid());
				 System.exit(0);
				 SelectActivity.this.finish();
			 }

			 @Override
			 public void onCancel() {
			 }
		 });
		 dialog.setDefaultTitle();
		 dialog.setButtons("", "");
		 dialog.setMessage("");
		 dialog.show();
	}

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
		x.Ext.init(getApplication());

        //botton初始化和事件绑定
		carButton =   (Button)this.findViewById(R.id.buttonC1);
		appsButton = (Button)this.findViewById(R.id.tewsiye_Apps);
		busButton=(Button)this.findViewById(R.id.button_yoluchi);
		truckButton=(Button)this.findViewById(R.id.button_yuk);
		Button btnBack =(Button)this.findViewById(R.id.btnback);
		Button sendBtn=(Button)this.findViewById(R.id.btnsend);
		Button settingsBtn=(Button)this.findViewById(R.id.btn_settings);
		Button aboutBtn=(Button)this.findViewById(R.id.btn_about);

		Button qatnashBelgeBtn = (Button)this.findViewById(R.id.btn_qatnash_belge);
		imageContainer = (LinearLayout)findViewById(R.id.linearLayoutResim);
		LinearLayout bottomContainer = (LinearLayout)findViewById(R.id.linearLayoutelan);
		ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		// If there is no active network, or it is not available, the static image area shows and
		// the bottom area hides. Otherwise the pager and the back image button are set up.
		if (mNetworkInfo == null || !mNetworkInfo.isAvailable()){
			imageContainer.setVisibility(View.VISIBLE);//若没网络则有显示图片
			bottomContainer.setVisibility(View.GONE);
		}else{
			 imageContainer.setVisibility(View.GONE);
			 bottomContainer.setVisibility(View.VISIBLE);//联网正常，不显示图片
			 items = new ArrayList();
			 // 返回键显示标记
			 ImageButton mImgBtn =(ImageButton)findViewById(R.id.iBBack);
			 mImgBtn.setVisibility(View.VISIBLE);
			 mImgBtn.setOnClickListener(new CloseClickListener(this));
			 viewPager = (ViewPager)findViewById(R.id.viewPager);
			 imageContainer.setVisibility(View.GONE);
			 viewPager.setVisibility(View.VISIBLE);
			 // Started only when online, with this activity as its argument.
			 new AdLoaderThread(this).start();

			 }
		 //设置默认参数 (a value already stored stays)
         SharedPreferences pf = this.getSharedPreferences("SaveSetting", MODE_PRIVATE);
		 try{
			 SharedPreferences.Editor ed=pf.edit();
			 ed.putBoolean("config_autocheck", pf.getBoolean("config_autocheck", true));
			 ed.putBoolean("",true);
			 ed.putBoolean("", false);
			 ed.putBoolean("config_SOUND", pf.getBoolean("config_SOUND", false));
			 ed.putBoolean("config_checkbyrandom", pf.getBoolean("config_checkbyrandom", false));
			 ed.putInt("config_textsize", pf.getInt("config_textsize", 10));
			 ed.commit();
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
		 // One shared listener serves all three vehicle buttons and tells them apart by view id.
		 carButton.setOnClickListener(vehicleClickListener);
		 truckButton.setOnClickListener(vehicleClickListener);
		 busButton.setOnClickListener(vehicleClickListener);

		sendBtn.setOnClickListener(new View.OnClickListener() {

    		 @Override
    	public void onClick(View v) {
    		Context mContext = SelectActivity.this;
    		String msg = mContext.getResources().getString(R.string.share);
    		// Plain-text share whose body is the share string resource, offered through the system
    		// chooser.
    		Intent intent = new Intent(Intent.ACTION_SEND);
    		intent.setType("text/plain");
    		intent.putExtra(Intent.EXTRA_SUBJECT, "");
    		intent.putExtra(Intent.EXTRA_TEXT, msg);
    		mContext.startActivity(Intent.createChooser(intent, ""));
 			} 	
    	});
		settingsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent().setClass(SelectActivity.this, OptionActivity.class);
				SelectActivity.this.startActivity(intent);
			}
		});

		qatnashBelgeBtn.setOnClickListener(new View.OnClickListener() {
 		@Override
 		public void onClick(View v) {
 			Intent intent = new Intent().setClass(SelectActivity.this, QatnashBelgeActivity.class);
 			SelectActivity.this.startActivity(intent);
 		}
 	});

		aboutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent().setClass(SelectActivity.this, AboutActivity.class);
				SelectActivity.this.startActivity(intent);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

    		@Override
        	public void onClick(View v) {
    			showExitDialog();
    		}
    		});
		appsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent().setClass(SelectActivity.this,MyAppsActivity.class);
				SelectActivity.this.startActivity(intent);
			}
		});
    }
	
    public final class PageChangeListener implements ViewPager.OnPageChangeListener{
    	
    	@Override
    	public void onPageScrollStateChanged(int arg0) {
    	}
    		
    	@Override
    	public void onPageScrolled(int arg0, float arg1, int arg2) {
    	}
    	
    	@Override
    	public void onPageSelected(int currentPageIndex) {
			// Wraps the pager index into the item count, e.g. with 3 items, page 4 becomes 1.
			// items must be non-empty here, since a zero size throws ArithmeticException.
			currentPageIndex = currentPageIndex % items.size();
    		// 改变滑动下标的状态
			for(int i= 0; i < pageIndicators.length; i ++) {
				pageIndicators[currentPageIndex].setBackgroundResource(R.drawable.page_indicator_focused);
				if(currentPageIndex !=i){
					pageIndicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
        	currentPage.set(currentPageIndex);
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// A first back press, not a held-key repeat, opens the exit dialog. Both branches return
    	// false, leaving the event unconsumed.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {  
			showExitDialog();
        	return false;   
    	}  
    	return false;   
    }

    public View.OnClickListener vehicleClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SelectActivity.this, DrivingBest.class);

			switch (v.getId()) {
				case R.id.buttonC1:
					intent.putExtra("car_type","car");//car (mashina)
					break;
				case R.id.button_yuk:
					intent.putExtra("car_type","truck");
					break;
				case R.id.button_yoluchi:
					intent.putExtra("car_type","bus");
					break;

			}
			SelectActivity.this.startActivity(intent);
		}   	
    };
	/**
	 * Created with the activity on the UI thread, so its messages are handled there; msg.what is
	 * the page index passed to setCurrentItem.
	 */
	public final Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
       // Only the single item added in onCreateOptionsMenu, with id Menu.FIRST, opens the settings
       // screen; the call to super still follows.
       if(item.getItemId() == Menu.FIRST) {
    	   Intent intent = new Intent().setClass(SelectActivity.this, OptionActivity.class);
    	   SelectActivity.this.startActivity(intent);
       }
       return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Adds one item with id Menu.FIRST and order 1; returning true lets the menu be shown.
       menu.add(Menu.NONE, Menu.FIRST, 1, "");
       return true;
    }

}
