/*
 * Shows the saved preferences as check boxes and a text-size slider, loading them from the private
 * "SaveSetting" preferences in onCreate and writing them back only when the save button is
 * pressed. Text size is handled as a slider level: the stored size is level*2+16, and setTextSizes
 * applies the same formula to every control. The save button, the return button and the back image
 * button all close the screen, but only save writes anything.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import util.MessageUtil;

public class OptionActivity extends Activity {

	public CheckBox chk_autocheck,chk_sound;
	/**
	 * Slider whose integer rating is the text-size level; level 0 is the default size.
	 */
	public TextRatingBar fontSliderBar;
	public Button btn_savesetting,btn_return;
	public CheckBox chk_auto2next,chk_auto2addWAset,chk_checkbyrandom,chk_autotts;
	public static final int NONE = 0;
	/**
	 * Sets each check box and both buttons to 16 plus two points per level, e.g. level 3 gives 22;
	 * the slider itself is not resized. It must run after onCreate has looked up the views, or the
	 * fields are still null.
	 */
	public final void setTextSizes(int level){
		chk_autocheck.setTextSize(16.0f+level*2);
		chk_auto2next.setTextSize(16+level*2);
		chk_auto2addWAset.setTextSize(16+level*2);
		chk_sound.setTextSize(16+level*2);
		chk_checkbyrandom.setTextSize(16+level*2);
		chk_autotts.setTextSize(16+level*2);
		btn_savesetting.setTextSize(16+level*2);
		btn_return.setTextSize(16+level*2);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optionlayout);
        chk_autocheck=(CheckBox)findViewById(R.id.chk_autocheck);
        chk_auto2next=(CheckBox)findViewById(R.id.chk_auto2next);
        chk_auto2addWAset=(CheckBox)findViewById(R.id.chk_auto2addWAset);
        chk_sound=(CheckBox)findViewById(R.id.chk_sound);
        chk_checkbyrandom=(CheckBox)findViewById(R.id.chk_checkbyrdm);
        chk_autotts=(CheckBox)findViewById(R.id.chk_autotts);
        btn_savesetting=(Button)findViewById(R.id.btn_savesetting);
        btn_return=(Button)findViewById(R.id.btn_return);
        ImageButton mImgBtn =(ImageButton)findViewById(R.id.iBBack);
        mImgBtn.setVisibility(View.VISIBLE);	
        fontSliderBar=(TextRatingBar)findViewById(R.id.fontSliderBar1);
        
        // The listener matches only NONE and takes no action, so moving the slider does not resize
        // text on screen. The new level takes effect through the saved value the next time
        // onCreate runs.
        fontSliderBar.setOnRatingListener(new TextRatingBar.OnRatingListener(){
        	public void onRating(int rating){
        		switch(rating){
        		case NONE:
        			break;	
        		}
        	}
        	});
        mImgBtn.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		OptionActivity.this.finish();
        	}
        });
      // Every flag defaults to false when its key has never been written.
      SharedPreferences pf=this.getSharedPreferences("SaveSetting",MODE_PRIVATE);
        
      chk_autocheck.setChecked(pf.getBoolean("config_autocheck",false));	
      chk_auto2next.setChecked(pf.getBoolean("config_auto2next",false));
      chk_auto2addWAset.setChecked(pf.getBoolean("config_auto2addwrongset",false));
      chk_sound.setChecked(pf.getBoolean("config_SOUND",false));
      chk_checkbyrandom.setChecked(pf.getBoolean("config_checkbyrandom",false));
     
      chk_autotts.setChecked(pf.getBoolean("config_autotts",false));
      
      // Inverts the save formula: the default 16 gives level 0, and a stored 22 gives (22-16)/2 =
      // 3. Integer division drops an odd remainder, so a stored 23 also reads as level 3.
      fontSliderBar.setRating((pf.getInt("config_textsize2",16)- 16)/2);
      setTextSizes(((pf.getInt("config_textsize2",16)- 16)/2));
    btn_savesetting.setOnClickListener(new View.OnClickListener() {

    	  @Override
		public void onClick(View v) {

			try{
				SharedPreferences pf=OptionActivity.this.getSharedPreferences("SaveSetting", MODE_PRIVATE);
			
				SharedPreferences.Editor ed=pf.edit();
				ed.putBoolean("config_autocheck", chk_autocheck.isChecked());
			
				ed.putBoolean("config_auto2next", chk_auto2next.isChecked());
				ed.putBoolean("config_auto2addwrongset", chk_auto2addWAset.isChecked());
				ed.putBoolean("config_SOUND", chk_sound.isChecked());
				ed.putBoolean("config_checkbyrandom",chk_checkbyrandom.isChecked());
				ed.putBoolean("config_autotts", chk_autotts.isChecked());
				// Stores the level as a point size, e.g. level 3 becomes 22, matching the read in
				// onCreate.
				ed.putInt("config_textsize2", fontSliderBar.getRating()*2+16);
				// commit writes synchronously on the UI thread before the screen closes.
				ed.commit();
				MessageUtil.show(getApplicationContext(),"ساقلاندى ");
			}catch(Exception ex){
				MessageUtil.show(getApplicationContext(),"");
				ex.printStackTrace();
			}
			finish();
		} 	
      });
      // Leaves without writing, so changes made to the boxes or slider are dropped.
      btn_return.setOnClickListener(new View.OnClickListener() {

    	  @Override
		public void onClick(View v) {

			finish();
		} 	
      });
      
    }

    
 
}
