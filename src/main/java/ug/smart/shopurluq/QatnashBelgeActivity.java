/*
 * Lists the records of the v_belge database view in a RecyclerView and opens
 * ViewQatnashBelgeActivity for the tapped one. onCreate opens the database through DatabaseHelper,
 * reads every row into belgeList as BelgeRecord objects, and then hands that list to a
 * ListViewItemAdapter. Two click handlers exist, one on the adapter and one on a plain ListView,
 * and they build the category and title extras in different ways.
 */
package ug.smart.shopurluq;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.core.DatabaseHelper;
import model.BelgeRecord;

import java.util.ArrayList;

import ug.smart.shopurluq.listview.ListViewItemAdapter;

public class QatnashBelgeActivity extends Activity {

    @BindView(R.id.rv_qatnash_belge)
    public RecyclerView rv_qatnash_belge;
    public ListView listView;
    /**
     * Raw list of BelgeRecord shared with the adapter; positions in both click handlers index into
     * it.
     */
    public ArrayList belgeList = new ArrayList();;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qatnash_belge);
        ButterKnife.bind(this);
        listView = findViewById(R.id.list_view_qatnash_belge);
        // Opening must come first, because the query reads the static DatabaseHelper.database
        // field.
        new DatabaseHelper(this).openDatabase();
        Cursor belgeCursor = DatabaseHelper.database.rawQuery("SELECT * from v_belge", null);
        // Columns are looked up by name on each row; an empty view leaves belgeList empty and the
        // list blank.
        while (belgeCursor.moveToNext()) {
            BelgeRecord belgeRecord = new BelgeRecord();
            belgeRecord.id = belgeCursor.getInt(belgeCursor.getColumnIndex("id"));
            belgeRecord.name = belgeCursor.getString(belgeCursor.getColumnIndex("name"));
            belgeRecord.count = belgeCursor.getInt(belgeCursor.getColumnIndex("count"));
            belgeList.add(belgeRecord);
        }
        belgeCursor.close();
        rv_qatnash_belge.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Log.i("length",belgeList.size()+"");
        String[] data = getResources().getStringArray(R.array.qatnash_belgiler);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.wrong_item, data);
        // The adapter receives the same list object, so its rows follow the order the query
        // returned.
        BaseQuickAdapter<BelgeRecord, BaseViewHolder> baseQuickAdapter = new ListViewItemAdapter(this, belgeList);
        rv_qatnash_belge.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
              Intent intent = new Intent();
              intent.setClass(QatnashBelgeActivity.this, ViewQatnashBelgeActivity.class);
              intent.putExtra("category", String.valueOf(position+1));
              intent.putExtra("title", getResources().getStringArray(R.array.qatnash_belgiler)[position]);
              startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(QatnashBelgeActivity.this, ViewQatnashBelgeActivity.class);
                intent.putExtra("category", ((BelgeRecord)belgeList.get(position)).id);
                intent.putExtra("title", ((BelgeRecord)belgeList.get(position)).name);
                startActivity(intent);
            }
        });
    }
}
