/*
 * Lets the user pick one district from a fixed grid and returns the choice to the caller as an
 * activity result. initData fills the list, restores the last picked index from PreferUtils and
 * wires item clicks. Each click stores the new index, shows the name in tv_area and has
 * AreaAdapter highlight that cell. The reset button clears the label, the stored index and the
 * highlight. The confirm button returns result code 2 with the shown name and the isReSet flag,
 * and because the index lives in preferences a later launch reopens with the same district
 * selected.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.PreferUtils;

import java.util.ArrayList;

/**

 * Describe:选择区域

 */

public class ChoiceAreaActivity extends BaseActivity {
    private GridView gv_area;
    private TextView tv_area;
    private TextView tv_reset;
    private TextView tv_sure;
    /**
     * Saved positions index into this order, so reordering or removing entries changes which name
     * a saved position restores.
     */
    private String[] strArea = {"莲湖区", "新城区", "碑林区", "雁塔区", "高新区", "曲江区", "未央区", "经开区",
            "灞桥区", "长安区", "蓝田", "周至", "户县", "高陵", "临潼", "阎良", "西咸新区"};
    private ArrayList<String> areaList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    /**
     * Becomes "1" when reset is pressed and "-1" again when an area is picked afterwards. It is
     * returned as the "_boolean" extra.
     */
    private String isReSet="-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_areafilter);
        gv_area = findViewById(R.id.gv_area);
        tv_area= findViewById(R.id.tv_area);
        tv_reset= findViewById(R.id.tv_reset);
        tv_sure= findViewById(R.id.tv_sure);
        initData(strArea);
        // Reset clears the persisted index as well as the screen, so the next launch opens with
        // nothing selected; setSeclection(-1) matches no row.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_area.setText("");
                isReSet="1";
                PreferUtils.remove("ChoiceAreaActivity_onclick_positon");
                areaAdapter.setSeclection(-1);
                areaAdapter.notifyDataSetChanged();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty label a result is sent only after a reset. For example, opening
                // with nothing stored and pressing confirm leaves the screen open, while reset
                // then confirm returns "" with flag "1".
                if(TextUtils.isEmpty(tv_area.getText().toString()))
                {
                 if(isReSet.equals("1")) {
                     Intent intent = new Intent();
                     intent.putExtra("ChoiceAreaActivity_area_extra", tv_area.getText().toString());
                     intent.putExtra("ChoiceAreaActivity_area_extra_boolean", isReSet);
                     setResult(2, intent);
                     finish();
                 }
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("ChoiceAreaActivity_area_extra",tv_area.getText().toString());
                    intent.putExtra("ChoiceAreaActivity_area_extra_boolean",isReSet);
                    setResult(2,intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void findWidgets() {

    }
    /**
     * Reached by touches that no child view consumes; it closes the screen without calling
     * setResult here.
     */
    public boolean onTouchEvent(MotionEvent event) {
       finish();
        return super.onTouchEvent(event);
    }
    private void initData(String[] strarea) {
        areaList.clear();
        for (int i = 0; i < strarea.length; i++) {
            areaList.add(strarea[i]);
        }
        areaAdapter = new AreaAdapter();
        gv_area.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
        // An int joined with "" is never empty, so this block always runs. A missing key gives -1,
        // which leaves the label blank and highlights no cell; any other value is used as an index
        // into areaList.
        if(!TextUtils.isEmpty(PreferUtils.getInt("ChoiceAreaActivity_onclick_positon", -1)+""))
        {
            if( PreferUtils.getInt("ChoiceAreaActivity_onclick_positon", -1)==-1)
            {
                tv_area.setText("");
            }else {
                tv_area.setText(areaList.get(PreferUtils.getInt("ChoiceAreaActivity_onclick_positon", -1)));
            }
            areaAdapter.setSeclection(PreferUtils.getInt("ChoiceAreaActivity_onclick_positon", -1));
            areaAdapter.notifyDataSetChanged();
        }
        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the position rather than the name, so the restore above depends on strArea
                // keeping its order. Setting isReSet back means a later confirm reports "-1".
                PreferUtils.remove("ChoiceAreaActivity_onclick_positon");
                PreferUtils.put("ChoiceAreaActivity_onclick_positon",position);
                tv_area.setText(areaList.get(position));
                isReSet="-1";
                areaAdapter.setSeclection(position);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the outer areaList directly and keeps only the highlighted index. Callers follow
     * setSeclection with notifyDataSetChanged so the grid redraws.
     */
    class AreaAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        public void setSeclection(int position) {
            selectedPosition = position;
        }
        @Override
        public int getCount() {
            return areaList.size();
        }

        @Override
        public Object getItem(int position) {
            return areaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep the styling of their previous row, so both branches below set
            // the background and the text colour.
            View view = convertView;
            if (view == null) {
                view = View.inflate(ChoiceAreaActivity.this, R.layout.item_gridview_area, null);
            }
            final TextView txt_area = view.findViewById(R.id.tv_area_name);
            txt_area.setText(areaList.get(position));
            if (selectedPosition == position) {
                txt_area.setBackgroundResource(R.drawable.chioce_area_light);
                txt_area.setTextColor(Color.parseColor("#278df4"));
            } else {
                txt_area.setBackgroundResource(R.drawable.choice_area_gray);
                txt_area.setTextColor(Color.parseColor("#ffffff"));
            }
            return view;
        }
    }

}
