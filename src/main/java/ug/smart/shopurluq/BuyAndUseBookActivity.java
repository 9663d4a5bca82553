/*
 * Shows one of two bundled HTML guides in a WebView and sets a matching heading, picked by the
 * "BuyorUse" extra being "Buy" or "Use".
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class BuyAndUseBookActivity  extends Activity {

    public TextView contentText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_use_book);

        WebView webView=(WebView)findViewById(R.id.buy_use_webview);
        contentText=(TextView)findViewById(R.id.textContext);

        // Needs the extras bundle and the key to be present, because a missing bundle or a null
        // value makes this line or the equals below throw. Any other value leaves the WebView
        // blank and the heading unchanged.
        String BuyorUse = getIntent().getExtras().getString("BuyorUse");

        if (BuyorUse.equals("Buy"))
        {
            webView.loadUrl("file:///android_asset/setiwelish/index.html");
            contentText.setText("سېتىۋېلىش قوللانمىسى");
        }else if (BuyorUse.equals("Use"))
        {
            webView.loadUrl("file:///android_asset/ishlitish/index.html");
            contentText.setText("ئىشلىتىش قوللانمىسى");
        }


    }
}
