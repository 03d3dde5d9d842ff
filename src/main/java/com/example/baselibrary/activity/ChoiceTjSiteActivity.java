/*
 * Lets the user pick one site from a fixed grid of six names and returns it to the caller as an
 * activity result. initData loads strJxArea into areaList, restores the last picked index from
 * PreferUtils under this activity's own key, and wires item clicks. Each click saves the index,
 * writes the name into tv_tjarea and has AreaAdapter highlight that cell. Reset clears the label,
 * the saved index and the highlight, and confirm returns result code 2 with the shown name and the
 * isReSet flag. Cells use the same item layout and drawables as the district picker, but the
 * selection is stored separately.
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

 * Describe:选择站点

 */

public class ChoiceTjSiteActivity extends BaseActivity {
    private GridView gv_jx_area;
    private TextView tv_tjarea;
    private TextView tv_tjreset;
    private TextView tv_tjsure;
    /**
     * Saved positions refer to this order; for example a stored 2 restores "城北", and inserting an
     * entry before it would shift that.
     */
    private String[] strJxArea = {"郊县", "城中", "城北", "城南", "城西","城东"};
    private ArrayList<String> areaList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    /**
     * Becomes "1" when reset is pressed and "-1" again when a site is picked afterwards. It is
     * returned as the "_boolean" extra.
     */
    private String isReSet="-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tjareafilter);
        gv_jx_area= findViewById(R.id.gv_jx_area);
        tv_tjarea= findViewById(R.id.tv_tjarea);
        tv_tjreset= findViewById(R.id.tv_tjreset);
        tv_tjsure= findViewById(R.id.tv_tjsure);
        initData(strJxArea);
        // Removing the preference key here means a later launch finds no index and opens with no
        // cell highlighted.
        tv_tjreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tjarea.setText("");
                isReSet="1";
                PreferUtils.remove("ChoiceTjSiteActivity_onclick_positon");
                areaAdapter.setSeclection(-1);
                areaAdapter.notifyDataSetChanged();
            }
        });
        tv_tjsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty label only produces a result if reset was pressed first. With nothing
                // picked and no reset, confirm does nothing and the screen stays open.
                if(TextUtils.isEmpty(tv_tjarea.getText().toString()))
                {
                    if(isReSet.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("ChoiceTjSiteActivity_area_extra", tv_tjarea.getText().toString());
                        intent.putExtra("ChoiceTjSiteActivity_area_extra_boolean", isReSet);
                        setResult(2, intent);
                        finish();
                    }
                }else {
                    // A picked site always returns, carrying flag "-1" unless reset was the latest
                    // action.
                    Intent intent=new Intent();
                    intent.putExtra("ChoiceTjSiteActivity_area_extra",tv_tjarea.getText().toString());
                    intent.putExtra("ChoiceTjSiteActivity_area_extra_boolean",isReSet);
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
     * Touches outside the grid and buttons that no child consumes end up here and close the screen
     * without calling setResult here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
    private void initData(String[] strJxarea) {
        areaList.clear();
        for (int i = 0; i < strJxarea.length; i++) {
            areaList.add(strJxarea[i]);
        }
        areaAdapter = new AreaAdapter();
        gv_jx_area.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
        // Concatenating the int with "" never gives an empty string, so this branch always runs.
        // -1, the default for a missing key, blanks the label and selects no cell; other values
        // index areaList directly.
        if(!TextUtils.isEmpty(PreferUtils.getInt("ChoiceTjSiteActivity_onclick_positon", -1)+""))
        {
            if( PreferUtils.getInt("ChoiceTjSiteActivity_onclick_positon", -1)==-1)
            {
                tv_tjarea.setText("");
            }else {
                tv_tjarea.setText(areaList.get(PreferUtils.getInt("ChoiceTjSiteActivity_onclick_positon", -1)));
            }
            areaAdapter.setSeclection(PreferUtils.getInt("ChoiceTjSiteActivity_onclick_positon", -1));
            areaAdapter.notifyDataSetChanged();
        }
        gv_jx_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position, not the text, is persisted, which ties the restored choice to the
                // order of strJxArea.
                PreferUtils.remove("ChoiceTjSiteActivity_onclick_positon");
                PreferUtils.put("ChoiceTjSiteActivity_onclick_positon",position);
                tv_tjarea.setText(areaList.get(position));
                isReSet="-1";
                areaAdapter.setSeclection(position);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws one cell per entry of the outer areaList; selectedPosition starts at -1 so nothing is
     * highlighted until setSeclection is called and the data set is refreshed.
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
            // A reused convertView still carries the colours of the row it last showed, so both
            // branches must set the background and the text colour.
            View view = convertView;
            if (view == null) {
                view = View.inflate(ChoiceTjSiteActivity.this, R.layout.item_gridview_area, null);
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
