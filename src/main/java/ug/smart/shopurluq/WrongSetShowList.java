/*
 * Lists the questions that getFallibleQuestions returns for the car type passed in the intent,
 * with a count line above them. A tap opens ExerciseActivity with option 4 after a dialog that
 * offers to continue from a stored position or start at the tapped row. Clear-all and long-press
 * go through ConfirmDialog with DeleteAllCallback and DeleteCurrentCallback, each given this
 * activity. Long-press first records selectedPosition. The database handle opened in onCreate is
 * reopened on restart and closed on destroy.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.core.DatabaseHelper;
import app.core.DeleteAllCallback;
import app.core.DeleteCurrentCallback;
import app.core.FontHelper;
import app.core.WrongSetCloseListener;

import app.ui.ConfirmDialog;
import app.ui.ConfirmListener;

import java.util.ArrayList;

import org.xutils.ex.DbException;

import ug.smart.items.Question;

public class WrongSetShowList extends Activity {
    /**
     * Replaced on each loadQuestions call. wrongItems holds one display string per question, in
     * the same order.
     */
    public ArrayList<Question> questions=new ArrayList<>();
    public DatabaseHelper db;
    public TextView countText;
    public Button clearAllButton;
    public Button returnButton;
    /**
     * Raw list. The ArrayAdapter built in loadQuestions wraps this same instance, so it must exist
     * before loadQuestions runs.
     */
    public ArrayList wrongItems;
    public ListView listView;
    /**
     * Row index of the last long-pressed item, set before the delete dialog opens.
     */
    public int selectedPosition;
    public String carType="car";
    /**
     * If the query throws, the DbException propagates before wrongItems is cleared, so the old
     * rows and adapter stay.
     */
    public final void loadQuestions() throws DbException {
        questions=(ArrayList) db.getFallibleQuestions(carType);
        wrongItems.clear();
        for(Question que:questions){
            try{
                // Each row is the question id, a dot, then the question text; id 12 gives a row
                // starting "12.".
                wrongItems.add(que.getQuestion_id()+"."+que.getQuestion());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayAdapter<String> listadapter;
        // A fresh adapter is set on each load, so the list shows the new rows.
        listadapter = new ArrayAdapter<String>(this,R.layout.wrong_item,wrongItems);
        listView.setAdapter(listadapter);
        // A nonempty list shows one fixed message with the count appended. An empty list shows a
        // second message, the same one set before loading.
        if(wrongItems.size()!=0) {
            countText.setText("\u0646\u06c6\u06cb\u06d5\u062a\u062a\u0649\u0643\u0649 \u062e\u0627\u062a\u0627 \u0626\u0649\u0634\u0644\u0649\u06af\u06d5\u0646 \u0633\u0648\u0626\u0627\u0644\u0644\u0627\u0631 \u0633\u0627\u0646\u0649:"+wrongItems.size());
        } else {
            countText.setText("\u062e\u0627\u062a\u0627 \u0626\u0649\u0634\u0644\u0649\u06af\u06d5\u0646 \u0633\u0648\u0626\u0627\u0644\u0644\u0627\u0631 \u064a\u0648\u0642");
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywrongsetlayout);
        try {
            db = new DatabaseHelper(this);
            db.openDatabase();
        } catch (Exception e1) {
        }

        // getExtras() is dereferenced directly, so the intent must carry extras. A missing
        // car_type key gives a null carType.
        carType = this.getIntent().getExtras().getString("car_type");
        countText=(TextView)findViewById(R.id.wacount_text);
        listView=(ListView)findViewById(R.id.walist);
        clearAllButton=(Button)findViewById(R.id.waset_clearall_btn);
        returnButton=(Button)findViewById(R.id.waset_return_btn);
        // All three views take the same size from FontHelper.
        countText.setTextSize(FontHelper.getTextSize(this.getBaseContext()));
        clearAllButton.setTextSize(FontHelper.getTextSize(this.getBaseContext()));
        returnButton.setTextSize(FontHelper.getTextSize(this.getBaseContext()));

        countText.setText("\u062e\u0627\u062a\u0627 \u0626\u0649\u0634\u0644\u0649\u06af\u06d5\u0646 \u0633\u0648\u0626\u0627\u0644\u0644\u0627\u0631 \u064a\u0648\u0642");
        // Must be created before loadQuestions, which clears and fills it.
        wrongItems=new ArrayList();
        ImageButton backbtn=(ImageButton)findViewById(R.id.iBBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new WrongSetCloseListener(this));
        try {
            loadQuestions();
        } catch (DbException e) {
            e.printStackTrace();
        }
        clearAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(WrongSetShowList.this,
                        new DeleteAllCallback(WrongSetShowList.this));
                dialog.setDefaultTitle();
                dialog.setButtons("\u06be\u06d5\u0626\u06d5", "\u064a\u0627\u0642");
                dialog.setMessage("\u0633\u0648\u0626\u0627\u0644 \u0626\u0627\u0645\u0628\u0649\u0631\u0649\u0646\u0649 \u062a\u0627\u0632\u0649\u0644\u0627\u0645\u0633\u0649\u0632\u061f");
                dialog.show();
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WrongSetShowList.this.finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // One intent per tap is shared by both dialog outcomes, and each outcome adds its
                // own position before starting.
                final Intent intent = new Intent();
                intent.putExtra("option", 4);
                intent.setClass(WrongSetShowList.this, ExerciseActivity.class);
                intent.putExtra("car_type", carType);
                // Yes (continue) starts at the stored value from getRecordValue(carType, 4, 0); if that
                // lookup throws, the activity starts with no "position" extra. No starts at the
                // tapped row.
                ConfirmDialog dialog = new ConfirmDialog(WrongSetShowList.this, new ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        try {
                            intent.putExtra("position",
                                    db.getRecordValue(carType, 4, 0));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        WrongSetShowList.this.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        // position is the zero-based row index in the list.
                        intent.putExtra("position", position);
                        WrongSetShowList.this.startActivity(intent);
                    }
                });
                try {
                    // Shows the stored value plus one, so a stored 0 appears as 1. If the lookup
                    // throws, setMessage is skipped and the dialog still shows.
                    dialog.setMessage(String.format("\u0626\u0627\u0644\u062f\u0649\u0646\u0642\u0649 \u0642\u06d0\u062a\u0649\u0645 \u0626\u0649\u0634\u0644\u06d5\u067e %1$d \u0686\u0649 \u0633\u0648\u0626\u0627\u0644\u063a\u0627 \u0643\u06d5\u067e\u0633\u0649\u0632\u060c \u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u0627\u0645\u0633\u0649\u0632 \u064a\u0627\u0643\u0649 \u0645\u06c7\u0634\u06c7 \u0633\u0648\u0626\u0627\u0644\u062f\u0649\u0646 \u0628\u0627\u0634\u0644\u0627\u067e \u0626\u0649\u0634\u0644\u06d5\u0645\u0633\u0649\u0632\u061f",
                            db.getRecordValue(carType, 4, 0) + 1));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                dialog.setButtons("\u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u0649\u0645\u06d5\u0646", "\u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u0645\u0627\u064a\u0645\u06d5\u0646");
                dialog.show();
            }
        });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                selectedPosition=position;
                ConfirmDialog dialog = new ConfirmDialog(WrongSetShowList.this,
                        new DeleteCurrentCallback(WrongSetShowList.this));
                dialog.setDefaultTitle();
                dialog.setButtons("\u06be\u06d5\u0626\u06d5", "\u064a\u0627\u0642");
                dialog.setMessage("\u0628\u06c7 \u0633\u0648\u0626\u0627\u0644\u0646\u0649 \u0626\u06c6\u0686\u06c8\u0631\u06d5\u0645\u0633\u0649\u0632\u061f");
                dialog.show();
                // The long press is consumed, so the item click does not also fire when the finger
                // lifts.
                return true;
            }
        });
    }

    /**
     * Reopens the database when practice, which closes the shared handle, returns here.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        db.openDatabase();
    }

    /**
     * Closes the database opened in onCreate or onRestart.
     */
    @Override
    public final void onDestroy() {
        db.closeDatabase();
        super.onDestroy();
    }
}
