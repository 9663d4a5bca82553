/*
 * Menu screen for one vehicle category, given by the "car_type" extra. onCreate sets the title
 * from that type, shows the VIP button for "car" and attaches the one shared MenuClickListener to
 * all six buttons. The listener copies carType into each intent it starts and, for the exercise
 * entries, adds an "option" number that selects the mode: 1 for btn_order, 2 for btn_rdm and 8 for
 * btn_vip.
 */
package ug.smart.shopurluq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class DrivingBest extends AppCompatActivity {

    public Button btnOrder = null;
    public Button btnRandom = null;
    public Button btnTest = null;
    public Button btnWrongSet = null;
    public Button btnTurler=null;
    public Button btnVip;
    /**
     * Read once in onCreate and forwarded unchanged in every intent the menu starts.
     */
    public String carType;

    public MenuClickListener menuClickListener = new MenuClickListener();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        btnOrder =(Button)findViewById(R.id.btn_order);
        btnRandom=(Button)findViewById(R.id.btn_rdm);
        btnTest=(Button)findViewById(R.id.btn_test);
        btnWrongSet=(Button)findViewById(R.id.btn_myWAset);
        btnTurler=(Button)findViewById(R.id.btn_turler);
        btnVip=(Button)findViewById(R.id.btn_vip);

        // requireNonNull throws if the intent has no extras. A missing "car_type" key yields null,
        // and the switch below then throws NullPointerException.
        carType = Objects.requireNonNull(getIntent().getExtras()).getString("car_type");
        TextView appTitleText=findViewById(R.id.txtAppTitle);
        // Values other than car, bus and truck leave the title as the layout sets it.
        switch (carType){
            case "car":
                appTitleText.setText("كىچىك ئاپتوموبىل");
                // Only the "car" branch changes the VIP button's visibility. Other types keep what
                // the layout sets.
                btnVip.setVisibility(View.VISIBLE);
                break;
            case "bus":
                appTitleText.setText("يولۇچىلار ئاپتوموبىلى");
                break;
            case "truck":
                appTitleText.setText("يۈك ئاپتوموبىلى");
                break;
        }

        btnOrder.setOnClickListener(menuClickListener);
        btnRandom.setOnClickListener(menuClickListener);
        btnTest.setOnClickListener(menuClickListener);
        btnWrongSet.setOnClickListener(menuClickListener);
        btnTurler.setOnClickListener(menuClickListener);
        btnVip.setOnClickListener(menuClickListener);
    }





    public class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("car_type", carType);
            // Each of the six buttons registered in onCreate matches one case. The test, wrong-set
            // and turler entries start their screens with car_type only and no "option".
            switch (v.getId()) {
                case R.id.btn_order:
                    intent.putExtra("option", 1);
                    intent.setClass(DrivingBest.this,
                            ExerciseActivity.class);
                    break;
                case R.id.btn_rdm:
                    intent.putExtra("option", 2);
                    intent.setClass(DrivingBest.this, ExerciseActivity.class);
                    break;
                case R.id.btn_test:
                    intent.setClass(DrivingBest.this, ExamActivity.class);
                    break;
                case R.id.btn_myWAset:
                    intent.setClass(DrivingBest.this, WrongSetShowList.class);
                    break;
                case R.id.btn_turler:
                    intent.setClass(DrivingBest.this,TurlerMeshiqActivity.class);
                    break;
                case R.id.btn_vip:
                    intent.setClass(DrivingBest.this,ExerciseActivity.class);
                    intent.putExtra("option",8);
                    break;

            }
            startActivity(intent);
        }


    }

}
