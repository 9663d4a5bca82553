/*
 * Lists a fixed table of contact accounts and lets the user copy one field of a chosen entry or
 * open a chat with it. onCreate fills the static bankAccounts table, turns each row into a map of
 * labelled strings for a SimpleAdapter and binds that adapter to the list. Tapping an item opens a
 * dialog of three actions that index bankAccounts by the tapped position, so the list order must
 * match the table order. Back returns to RegActivity and passes the incoming userInfo extra
 * through.
 */
package ug.smart.shopurluq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardActivity extends Activity {

    public ClipboardManager clipboardManager;
    /**
     * Each row holds four strings, and columns 0 to 3 fill the four labelled lines of a list item
     * in order. Column 2 is also the QQ id used in the chat links. The field is static and is
     * reassigned on every onCreate.
     */
    public static String[][] bankAccounts;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ListView listViewBanks = findViewById(R.id.listViewBankCard);
        bankAccounts =new String[][]{
                {"demo_account_1","contact1@mail.example","10000001","王明"},
                {"demo_account_2", "contact2@mail.example", "10000002", "李华"},
                {"demo_account_3", "contact3@mail.example", "10000003", "张伟"}};

        // One map per row, keyed by the names passed as the adapter's "from" array, so list
        // position i shows row i of bankAccounts.
        ArrayList<HashMap<String, Object>> listAccountDetails=new ArrayList<>();
        for (int i = 0; i < bankAccounts.length; i++) {
            HashMap<String, Object> hashMap  = new HashMap<>();
            hashMap.put("tVBank", "ئۈندىدار نومۇرى: " +bankAccounts[i][0]);
            hashMap.put("tVCardNum", "ئالىپاي نومۇرى: " + bankAccounts[i][1]);
            hashMap.put("qq", "\u200fQQ: " + bankAccounts[i][2]);
            hashMap.put("tVCardName", "ئالاقىلاشقۇچى: " + bankAccounts[i][3]);

            listAccountDetails.add(hashMap);
        }
        // The key array and the view-id array are paired by index, so "qq" fills R.id.tVQQ.
        // Reordering one array without the other mislabels the item.
        SimpleAdapter simpleAdapter=new SimpleAdapter(this,
                listAccountDetails,
                R.layout.item_bank_card,
                new String[]{"tVBank","tVCardNum", "qq", "tVCardName"},
                new int[]{R.id.tVbank, R.id.tVCardNum, R.id.tVQQ,R.id.tVCardName});
        listViewBanks.setAdapter(simpleAdapter);
        listViewBanks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("CutPasteId")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final Dialog dialog = new Dialog(BankCardActivity.this,R.style.MyDialog);
                dialog.setContentView(R.layout.bank_card_copy_menu);

                Display d=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                WindowManager.LayoutParams p=dialog.getWindow().getAttributes();
                // Sets the dialog width to the display width minus 20 px, so a 1080 px screen
                // gives 1060.
                p.width= d.getWidth() -20;
                dialog.show();

                final TextView tvCopyCardNum=(TextView)dialog.findViewById(R.id.tvCopyCardNum);
                final TextView tvCopyCardName= (TextView)dialog.findViewById(R.id.tvCopyCardName);
                final TextView tvCopyQDetail= (TextView)dialog.findViewById(R.id.tvCopyCardNumAndName);
                // Despite the view names, this action copies column 0 and the next one copies
                // column 1. Each dismisses the dialog after copying.
                tvCopyCardNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clipboardManager.setText(bankAccounts[position][0]);
                        dialog.dismiss();
                    }
                });
                tvCopyCardName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clipboardManager.setText(bankAccounts[position][1]);
                        dialog.dismiss();
                    }
                });
                tvCopyQDetail.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Copies the QQ id first, then tries up to three chat intents in turn: one
                        // app scheme, a second app scheme, then a web link. Each fallback runs
                        // only when the previous startActivity throws, for example when no app
                        // handles that scheme.
                        clipboardManager.setText(bankAccounts[position][2]);
                        try
                        {
                            String url="tencent://message/?uin="+bankAccounts[position][2]+"&Site=Www.store.example&Menu=yes";
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        catch(Exception e)
                        {
                            //手机尚未安装手Q，或者手Q版本太低
                            String url="mqqwpa://im/chat?chat_type=wpa&uin="+bankAccounts[position][2]+"&version=1";
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                            }catch (Exception e2)
                            {
                                //未安装手Q或安装的版本不支持
                                String url1="http://wpa.qq.com/msgrd?v=3&uin="+bankAccounts[position][2]+"&site=www.store.example&menu=yes";
                                // This last attempt sits outside any catch, so an exception here
                                // propagates and the dismiss below is not reached.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));

                            }
                        }
                        dialog.dismiss();
                    }
                });

            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens RegActivity for the same user and finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent().setClass(BankCardActivity.this, RegActivity.class)
                    .putExtra("userInfo", getIntent().getSerializableExtra("userInfo"));

            startActivity(intent);
            BankCardActivity.this.finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
