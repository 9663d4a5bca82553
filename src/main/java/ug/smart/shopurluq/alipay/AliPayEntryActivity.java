/*
 * Shows the outcome of a payment passed in intent extras. onCreate sets the pay_result layout,
 * then reads the resultStatus extra as an integer and hands it to onResp, which picks one of three
 * screen methods. Each screen method looks up the image, result text and button on that layout,
 * fills them in and wires the button. Success shows a one-year validity range starting today and
 * opens SelectActivity, while both failure outcomes relabel the button and only close. The layout
 * must be set before any screen method runs, which the order in onCreate ensures.
 */
package ug.smart.shopurluq.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ug.smart.shopurluq.R;
import ug.smart.shopurluq.SelectActivity;

public class AliPayEntryActivity  extends Activity {
    public ImageView imageView1;
    public TextView textViewResult;
    public Button btn_open_app;

    private static final String TAG = "AlipayEntryActivity";

    private void processExtraData() {
        Intent intent=getIntent();
        // resultStatus arrives as a string and must hold a decimal integer; a missing or
        // non-numeric extra throws here and stops onCreate.
        Integer status=Integer.valueOf(intent.getStringExtra("resultStatus"));
        Gson jsonParser=new Gson();
        ResultItem result= jsonParser.fromJson(intent.getStringExtra("resultInfo"),ResultItem.class);
        onResp(status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        processExtraData();
    }

    @SuppressLint("LongLogTag")
    public void onResp(int errCode) {
        // Only 9000 leads to the success screen and only 4000 to the failure screen; every other
        // code, zero and negatives included, falls through to unknow, which shows a different
        // failure message with the same close button.
        switch (errCode) {
            case 9000:
                succeed();
                break;
            case 4000:
                fail();
                break;
            default:
                unknow();
                break;
        }
    }
    public void succeed(){
        imageView1 = (ImageView)findViewById( R.id.imageView1);
        textViewResult = (TextView)findViewById( R.id.textViewResult);
        btn_open_app= (Button)findViewById( R.id.btn_open_app);
        textViewResult.setText(getString(R.string.PaysuccessText));
        imageView1.setImageDrawable( getResources().getDrawable(R.drawable.ok_tick));
        // Both calendars start at the current moment and only nextyear's year is raised, so the
        // range runs from today to the same month and day next year; on 29 February the lenient
        // calendar rolls the end date to 1 March.
        Calendar yestoday= Calendar.getInstance();
        Calendar nextyear=Calendar.getInstance();
        nextyear.set(Calendar.YEAR,yestoday.get(Calendar.YEAR)+1);

        ((TextView)findViewById(R.id.textViewQixian)).setText("مەزكۇر ئەپنىڭ ئىشلىتىش ۋاقتى 1 يىل يەنى "+formatDate(yestoday.getTime())+"دىن "+formatDate(nextyear.getTime())+"گىچە");


        // The button opens SelectActivity and finishes this screen, so going back does not return
        // to the result.
        btn_open_app.setOnClickListener(openClickListener);
    }
    public void fail(){
        imageView1 = (ImageView)findViewById( R.id.imageView1);
        textViewResult = (TextView)findViewById( R.id.textViewResult);
        btn_open_app= (Button)findViewById( R.id.btn_open_app);
        textViewResult.setText("پۇل تۆلەش مەغلۇپ بولدى.");
        imageView1.setImageDrawable( getResources().getDrawable(R.drawable.error));
        // Failure screens replace the button label, while success keeps the label from the layout.
        btn_open_app.setText("تاقاش");
        btn_open_app.setOnClickListener(CloseClickListener);
    }
    public void unknow(){
        imageView1 = (ImageView)findViewById( R.id.imageView1);
        textViewResult = (TextView)findViewById( R.id.textViewResult);
        btn_open_app= (Button)findViewById( R.id.btn_open_app);
        textViewResult.setText("پۇل تۆلەش مەغلۇپ بولدى، باشقۇرغۇچى بىلەن ئالاقىلىشىڭ.");
        imageView1.setImageDrawable( getResources().getDrawable(R.drawable.error));
        btn_open_app.setText("تاقاش");
        btn_open_app.setOnClickListener(CloseClickListener);
    }
    private static String formatDate(Date date) {
        // The Arabic-script words and hyphens are copied as literal text, since SimpleDateFormat
        // treats only ASCII letters as pattern fields; a new formatter is built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-يىلى MM-ئاينىڭ dd-كۈنى");
        return simpleDateFormat.format(date);
    }

    private View.OnClickListener openClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(AliPayEntryActivity.this, SelectActivity.class);
            startActivity(intent);
            AliPayEntryActivity.this.finish();
        }
    };

    /**
     * Shared by fail and unknow: it closes the activity without starting another screen.
     */
    private View.OnClickListener CloseClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AliPayEntryActivity.this.finish();
        }
    };
}
