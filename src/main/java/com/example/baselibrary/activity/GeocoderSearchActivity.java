/*
 * Lets the user type a keyword, runs a keyword search and a geocoder query on it, lists the search
 * hits, and returns the tapped hit's coordinates and name to the caller through setResult. One
 * text view serves as both the cancel and the search button. The text watcher sets its label to
 * one string resource or the other by whether the trimmed input is empty, and the click handler
 * picks finish or search by comparing that label with the cancel text. Search progress arrives in
 * onSearch: state 0 opens a loading dialog, and state 1 fills the list and closes the dialog.
 * onError(int) also closes it. Geocoder results are only logged.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.util.ToastUtils;
import com.lantario.query.Geocoder;
import com.lantario.query.Search;
import com.lantario.query.SearchParams;
import com.lantario.query.bean.GeocoderItem;
import com.lantario.query.bean.SearchItem;

import java.util.List;

/**
 * 搜索页面：按关键字搜索并进行地理编码查询，点击结果返回坐标和名称
 */
public class GeocoderSearchActivity extends BaseActivity implements Search.Listener, Geocoder.Listener{


    private ListView listView;
    private BaseQuickAdapter<SearchItem> adapter ;
    private Search search;
    private EditText search_edt;
    private TextView search_tv;
    /**
     * Cancel and search labels, loaded once in initComponent. The click handler's choice between
     * closing and searching depends on comparing against back.
     */
    private String back,searchstr;
    private Geocoder geocoder; //地理编码、逆地理编码
    private Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_geocodersearch);

    }

    @Override
    protected void findWidgets() {
        listView = findView(R.id.searchLv);
        search_edt = findView(R.id.search_edt);
        search_tv = findView(R.id.search_tv);
    }

    @Override
    protected void initComponent() {
        back = getResources().getString(R.string.cencle);
        searchstr = getResources().getString(R.string.search);
        search_tv.setText(back);

        //输入自动提示默认参数
        SearchParams searchParams = new SearchParams();
        searchParams.pageRows = 15;//提示数量
        searchParams.pageNumber = 1;//页码
        searchParams.source = 1;//搜索数据源
        searchParams.inRadius = 0; //是否只在范围内搜索
        searchParams.seq = 0; //排序

        //输入自动提示初始化
        search = Search.getInstance();//实例化
        search.init(searchParams); //参数初始化
        search.setSearchListener(this);

        //地理编码、逆地理编码初始化
        geocoder = new Geocoder(this, null);

        adapter=new BaseQuickAdapter<SearchItem>(this, R.layout.item_searchlist) {
            @Override
            public void convert(BaseViewHolder helper, SearchItem data, int position) {
                helper.setText(R.id.tv_searchname, data.getName());
                helper.setText(R.id.tv_searchaddr, data.getAddress());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

        //文本变化监听器
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so typing "  " keeps the cancel label.
                if(search_edt.getText().toString().trim().length()>0)
                {
                    search_tv.setText(searchstr);
                }else
                {
                    if(search_edt.getText().toString().trim().length()==0)
                    {
                        search_tv.setText(back);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label, not a separate flag, decides the action. While it equals the
                // cancel text the screen closes with the exit animation; otherwise the trimmed
                // input is searched.
                if(search_tv.getText().equals(back))
                {
                    finish();
                    overridePendingTransition(0,R.anim.set_exit);
                }else
                {
                    getData(search_edt.getText().toString().trim());//搜索
                }
            }
        });

        /*listview项目点击事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchItem searchItem = (SearchItem) parent.getItemAtPosition(position);
                Intent intent=new Intent();
                // "point" is built as the two coordinate entries joined by a comma, for example
                // coordinates [1.5, 2.5] give "1.5,2.5".
                intent.putExtra("point",searchItem.getGeom().getCoordinates()[0]+","+
                        searchItem.getGeom().getCoordinates()[1]);
                intent.putExtra("name",searchItem.getName());
                // The caller receives RESULT_OK with the "point" and "name" extras, and the screen
                // closes.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /*根据关键字获取数据*/
    private void getData(String keyword) {
        // The same keyword drives both queries, with the region code passed as a string to one and
        // as an int to the other. The search result fills the list through onSearch, while the
        // geocoder result goes to onReverseGeocoder.
        search.queryByKeyword(keyword,"610100"); //根据关键字查询对应的数据
        geocoder.start(keyword, 610100); //地理编码查询
    }

    /*查询结果*/
    @Override
    public void onSearch(int state) {
        // Each state 0 creates a new dialog. The field keeps only the latest one, which state 1
        // and onError(int) then dismiss.
        if (state == 0) {
            //查询中...请稍后

            loadingDialog = new Dialog(GeocoderSearchActivity.this, R.style.Dialog_Loading);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else if (state == 1) {
            //一次查询返回
            List<SearchItem> items = search.getResultItems();
            adapter.refreshGridOrListViews(items);
            loadingDialog.dismiss();

            // The first hit's fields are written to the log; the list itself was already filled
            // above.
            SearchItem searchItem=items.get(0);
            Log.i("NNNNNNNNNNNNNNNNNNNNNN",searchItem.getAddress()+"\n"+
                    searchItem.getAdcode()+"\n"+searchItem.getId()+"\n"+
                    searchItem.getName()+"\n"+searchItem.getTel()+"\n"
                    +searchItem.getDistance()+"\n"+searchItem.getGeom().getType()+"\n"+
                    searchItem.getGeom().getCoordinates()[0]
                    +"\n"+searchItem.getGeom().getCoordinates()[1]+"\n");
        }
    }

    /*地理编码结果*/
    @Override
    public void onReverseGeocoder(int state, Object input) {
        if (state == 1) {
            // Only state 1 is handled. The first geocoder item is logged and nothing is shown on
            // screen.
            GeocoderItem geocoderItem=geocoder.getResultItems().get(0);
            Log.i("MMMMMMMMMMMMMMMMMMMMMMM",geocoderItem.getAddress()+
                    "\n"+geocoderItem.getAdcode()+"\n"+geocoderItem.getName()+
                    "\n"+geocoderItem.getLat()+"\n"+geocoderItem.getLon()+
                    "\n"+geocoderItem.getGeolevel()+"\n"+geocoderItem.getGeotype());

        }
    }

    /*出现错误*/
    @Override
    public void onError(int errorCode, Object input) {
        // Only error code 6 produces the no-results toast; other codes pass silently here.
        if(errorCode==6)
        {
            ToastUtils.custom("无搜索结果");
        }
    }

    /**
     * Same toast as the overload above: each listener interface reports errors through one of
     * the two. This one ends a search, so it also closes the loading dialog of state 0.
     */
    @Override
    public void onError(int errorCode) {
        loadingDialog.dismiss();
        if(errorCode==6)
        {
            ToastUtils.custom("无搜索结果");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Search instance obtained from Search.getInstance, after the base class has
        // run its own teardown.
        search.cleanup();

    }
}
