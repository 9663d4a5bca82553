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

	public CheckBox c1,c2;
	public TextRatingBar tb1;
	public Button b1,b2;
	public CheckBox chk_num,chk_sd,chk_option4,chk_option5;
	public static final int NONE = 0;
	public final void SetText(int X){
		c1.setTextSize(16.0f+X*2);
		chk_num.setTextSize(16+X*2);
		chk_sd.setTextSize(16+X*2);
		c2.setTextSize(16+X*2);
		chk_option4.setTextSize(16+X*2);
		chk_option5.setTextSize(16+X*2);
		b1.setTextSize(16+X*2);
		b2.setTextSize(16+X*2);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optionlayout);
        c1=(CheckBox)findViewById(R.id.chk_autocheck);
        chk_num=(CheckBox)findViewById(R.id.chk_auto2next);
        chk_sd=(CheckBox)findViewById(R.id.chk_auto2addWAset);
        c2=(CheckBox)findViewById(R.id.chk_sound);
        chk_option4=(CheckBox)findViewById(R.id.chk_checkbyrdm);
        chk_option5=(CheckBox)findViewById(R.id.chk_autotts);
        b1=(Button)findViewById(R.id.btn_savesetting);
        b2=(Button)findViewById(R.id.btn_return);
        ImageButton mImgBtn =(ImageButton)findViewById(R.id.iBBack);
        mImgBtn.setVisibility(View.VISIBLE);	
        tb1=(TextRatingBar)findViewById(R.id.fontSliderBar1);
        
        tb1.setOnRatingListener(new TextRatingBar.OnRatingListener(){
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
      SharedPreferences pf=this.getSharedPreferences("SaveSetting",MODE_PRIVATE);
        
      c1.setChecked(pf.getBoolean("config_autocheck",false));	
      chk_num.setChecked(pf.getBoolean("config_auto2next",false));
      chk_sd.setChecked(pf.getBoolean("config_auto2addwrongset",false));
      c2.setChecked(pf.getBoolean("config_SOUND",false));
      chk_option4.setChecked(pf.getBoolean("config_checkbyrandom",false));
     
      chk_option5.setChecked(pf.getBoolean("config_autotts",false));
      
      tb1.setRating((pf.getInt("config_textsize2",16)- 16)/2);
      SetText(((pf.getInt("config_textsize2",16)- 16)/2));
    b1.setOnClickListener(new View.OnClickListener() {

    	  @Override
		public void onClick(View v) {

			try{
				SharedPreferences pf=OptionActivity.this.getSharedPreferences("SaveSetting", MODE_PRIVATE);
			
				SharedPreferences.Editor ed=pf.edit();
				ed.putBoolean("config_autocheck", c1.isChecked());
			
				ed.putBoolean("config_auto2next", chk_num.isChecked());
				ed.putBoolean("config_auto2addwrongset", chk_sd.isChecked());
				ed.putBoolean("config_SOUND", c2.isChecked());
				ed.putBoolean("config_checkbyrandom",chk_option4.isChecked());
				ed.putBoolean("config_autotts", chk_option5.isChecked());
				ed.putInt("config_textsize2", tb1.getRating()*2+16);
				ed.commit();
				MessageUtil.show(getApplicationContext(),"ساقلاندى ");
			}catch(Exception ex){
				MessageUtil.show(getApplicationContext(),"");
				ex.printStackTrace();
			}
			finish();
		} 	
      });
      b2.setOnClickListener(new View.OnClickListener() {

    	  @Override
		public void onClick(View v) {

			finish();
		} 	
      });
      
    }

    
 
}
