/*
 * Shows the outcome of a WeChat Pay request. Both onCreate and onNewIntent pass the intent to an
 * IWXAPI, which calls onResp on this activity. For a pay response, onResp looks up the views of
 * the pay_result layout and fills them according to errCode. Code 0 shows success, a validity
 * period and a button that leads to SelectActivity. Code -2 and every other code show an error
 * image and a button that only closes this screen.
 */
package ug.smart.shopurluq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ug.smart.shopurluq.R;
import ug.smart.shopurluq.SelectActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;
    public ImageView resultImage;
    public TextView resultText, validityText;
    public Button openAppButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent that is about to be handled when this
        // activity is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Opens SelectActivity and finishes this one, so Back does not return to the result screen.
     */
    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WXPayEntryActivity.this, SelectActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onResp(BaseResp resp) {

        // Logs the errCode of every response, including responses that are not pay responses.
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // Non-pay responses stop here without touching the views, which keep the content from the
        // layout.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            int skyInsurMonth = 1;
            int errCode = resp.errCode;
            switch (errCode) {
                // Views are looked up inside each branch, so the view fields stay null until a pay
                // response has arrived.
                case 0:
                    // paysuccees
                    resultImage = (ImageView) findViewById(R.id.imageView1);
                    resultText = (TextView) findViewById(R.id.textViewResult);
                    openAppButton = (Button) findViewById(R.id.btn_open_app);
                    validityText = (TextView) findViewById(R.id.textViewQixian);

                    resultText.setText(getString(R.string.PaysuccessText));
                    resultImage.setImageDrawable(getResources().getDrawable(R.drawable.ok_tick));

                    // Both calendars start at the current moment, and only the year of validityEnd
                    // moves forward by skyInsurMonth. So day D of month M in year Y ends on day D
                    // of month M in year Y+1.
                    Calendar validityStart = Calendar.getInstance();
                    Calendar validityEnd= Calendar.getInstance();
                    validityEnd.set(Calendar.YEAR, validityStart.get(Calendar.YEAR) + skyInsurMonth);

                    // Both ends are formatted with the same pattern in the default locale and
                    // joined into the sentence shown under the result.
                    validityText.setText("مەزكۇر ئەپنىڭ ئىشلىتىش ۋاقتى 1 يىل يەنى " + new SimpleDateFormat("yyyy-يىلى MM-ئاينىڭ dd-كۈنى").format(validityStart.getTime()) + "دىن " + new SimpleDateFormat("yyyy-يىلى MM-ئاينىڭ dd-كۈنى").format(validityEnd.getTime()) + "گىچە");

                    openAppButton.setOnClickListener(selectListener);
                    break;
                case -2:
                    // 取消支付
                    resultImage = (ImageView) findViewById(R.id.imageView1);
                    resultText = (TextView) findViewById(R.id.textViewResult);
                    openAppButton = (Button) findViewById(R.id.btn_open_app);

                    resultText.setText("پۇل تۆلەش مەغلۇپ بولدى.");
                    resultImage.setImageDrawable(getResources().getDrawable(R.drawable.error));

                    // Only the cancel and default branches relabel the button; they never look up
                    // validityText, so it keeps the text from the layout.
                    openAppButton.setText("تاقاش");
                    openAppButton.setOnClickListener(finishListener);
                    break;
                // Every code other than 0 and -2 reaches this branch, which shows the same error
                // image and close button with its own message.
                default:
                    // payfail errcodee

                    resultImage = (ImageView) findViewById(R.id.imageView1);
                    resultText = (TextView) findViewById(R.id.textViewResult);
                    openAppButton = (Button) findViewById(R.id.btn_open_app);

                    resultText.setText("پۇل تۆلەش نەتىجىسى ناملۇم، باشقۇرغۇچى بىلەن ئالاقىلىشىڭ.");
                    resultImage.setImageDrawable(getResources().getDrawable(R.drawable.error));

                    openAppButton.setText("تاقاش");
                    openAppButton.setOnClickListener(finishListener);
                    break;
            }
        }
    }
}
