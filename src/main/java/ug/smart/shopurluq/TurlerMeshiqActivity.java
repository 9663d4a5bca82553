/*
 * Lists practice groups for one car type. It reads the car_type extra, opens DatabaseHelper, and
 * loads chapters plus per-category question counts into two lists that feed two RecyclerViews. A
 * click on either list opens ExerciseActivity with car_type and an option code: 5 with chapter_id
 * for a chapter, or the row's option and type for a category. The database is opened before both
 * queries and closed at the end of onCreate, after both cursors are read and closed.
 */
package ug.smart.shopurluq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.DatabaseHelper;
import model.BelgeRecord;
import ug.smart.shopurluq.adapter.ChapterAdapter;
import ug.smart.shopurluq.listview.ListViewItemAdapter;

public class TurlerMeshiqActivity extends Activity {

    @BindView(R.id.rv_type)
    public RecyclerView rv_type;
    @BindView(R.id.rv_chapter)
    public RecyclerView rv_chapter;
    /**
     * HashMaps with keys id, option, type, title and count; the type click listener reads them by
     * adapter position, so list order must match adapter order.
     */
    public ArrayList typeItems = new ArrayList();
    public String carType = "car";
    @Override
    @SuppressLint("Range")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turler_meshiq);
        ButterKnife.bind(this);
        ImageButton iBBack = (ImageButton) findViewById(R.id.iBBack);
        iBBack.setVisibility(View.VISIBLE);
        iBBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DatabaseHelper mDatabaseHelper = new DatabaseHelper(this);
        mDatabaseHelper.openDatabase();

        // The activity must be started with extras; with none, getExtras() returns null and this
        // line throws.
        carType = getIntent().getExtras().getString("car_type");
        Log.i("car_type",""+carType);


        // Chapters whose _id appears among the kemu1 exam chapters for this car type with areacode
        // 0, in ascending id order.
        Cursor cursor = DatabaseHelper.database.rawQuery("select * from t_chapter where _id in (select chapter_id from t_exam_regular where car_type=? and course='kemu1' and areacode=0) ORDER BY _id ASC",
                new String[] {carType});
        List<BelgeRecord> chapterList = new ArrayList<BelgeRecord>();
        while (cursor.moveToNext()) {
            BelgeRecord item = new BelgeRecord();
            // Columns are read by position (0 id, 1 name, 3 count), so this depends on the column
            // order of t_chapter.
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.count = cursor.getInt(3);
            chapterList.add(item);
        }
        cursor.close();

        // Counts come from three unioned groups: option 7 per media_type, option 8 with type 1 for
        // questions where v = 1, and option 6 per option_type. All cover kemu1 chapters of this
        // car type, with no areacode filter. They are joined to t_type on option and type, and
        // zero counts are dropped. carType is bound three times, once per subquery.
        Cursor c = DatabaseHelper.database.rawQuery("SELECT t_type.*,a.count  from t_type " +
                        "INNER JOIN (SELECT * FROM(SELECT 7 as option,media_type as type,count(*) count FROM t_question where chapter_id in (SELECT chapter_id FROM t_exam_regular WHERE car_type=? and course='kemu1') GROUP BY media_type UNION SELECT 8 as option,1 as type,count(*) count FROM t_question where v=1 and chapter_id in (SELECT chapter_id FROM t_exam_regular WHERE car_type=? and course='kemu1') UNION SELECT 6 as option,option_type as type,count(*) count FROM t_question where chapter_id in (SELECT chapter_id FROM t_exam_regular WHERE car_type=? and course='kemu1') GROUP BY option_type)) as a on t_type.option=a.option and t_type.type=a.type where count!=0",
                new String[] {carType,carType,carType});
        while (c.moveToNext()) {
            HashMap hashMap = new HashMap();
            // Columns are looked up by name; getColumnIndex may return -1, which the Range lint
            // suppression on onCreate hides.
            hashMap.put("id",c.getInt(c.getColumnIndex("id")));
            hashMap.put("option",c.getInt(c.getColumnIndex("option")));
            hashMap.put("type",c.getInt(c.getColumnIndex("type")));
            hashMap.put("title",c.getString(c.getColumnIndex("title")));
            Log.i("type",c.getString(c.getColumnIndex("title")));
            hashMap.put("count",c.getInt(c.getColumnIndex("count")));
            typeItems.add(hashMap);
        }
        c.close();

        rv_chapter.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        BaseQuickAdapter chapterAdapter = new ListViewItemAdapter(this, chapterList);
        rv_chapter.setAdapter(chapterAdapter);

        rv_type.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        BaseQuickAdapter adapter = new ChapterAdapter(this, typeItems);
        rv_type.setAdapter(adapter);
        chapterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                intent.setClass(TurlerMeshiqActivity.this, ExerciseActivity.class);
                intent.putExtra("car_type", carType);
                intent.putExtra("option", 5);
                // Option 5 goes with a chapter id; no type extra is sent for chapter clicks.
                intent.putExtra("chapter_id",chapterList.get(position).id);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                Intent intent = new Intent();
                intent.setClass(TurlerMeshiqActivity.this, ExerciseActivity.class);
                intent.putExtra("car_type", carType);
                // The map values are Integer, so the casts unbox them; a missing key would throw
                // here.
                intent.putExtra("option", (int) ((Map) typeItems.get(position)).get("option"));
                intent.putExtra("type", (int) ((Map) typeItems.get(position)).get("type"));
                startActivity(intent);
            }
        });
        // Both cursors were already drained into the lists the adapters hold, so the database is
        // not needed after this.
        mDatabaseHelper.closeDatabase();
    }
}
