/*
 * Home-screen search header with two tabs, a tappable search bar, a want-buy button and a
 * horizontal row of hot words. onFinishInflate binds the views, marks the first tab as selected,
 * registers this class as the one click handler for five views, and builds the hot-words list,
 * which setHotWords fills later. The selected flag on firstTabText is what records the active tab:
 * onClick toggles it, and a search tap reads it back to pass selectIndex 0 or 1 to
 * SearchMainActivity. Tapping a hot word opens BrandSearchResultActivity with that word as
 * searchText.
 */
package com.cyvarix.app.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.activities.WantBuyActivity;
import com.cyvarix.app.adapters.HotWordsAdapter;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.search.brand.BrandSearchResultActivity;

import java.util.List;

import com.raldevan.base.app.utils.IntentUtil;

public class HomeSearchLayout extends LinearLayout implements View.OnClickListener{

    public LinearLayout firstTab;
    public LinearLayout secondTab;
    public LinearLayout wantBuyButton;
    public LinearLayout hotWordsContainer;
    public LinearLayout searchBar;
    public RecyclerView hotWordsList;
    public View firstIndicator;
    public View secondIndicator;
    public TextView searchHint;

    public TextView firstTabText;
    public TextView secondTabText;


    /**
     * Created in initHotWordsList, so setHotWords before inflation throws NullPointerException.
     */
    public HotWordsAdapter hotWordsAdapter;

    public HomeSearchLayout(Context context) {
        super(context);
    }

    public HomeSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        
        firstTab = findViewById(R.id.first_tab);
        secondTab = findViewById(R.id.second_tab);
        wantBuyButton = findViewById(R.id.want_buy);
        hotWordsContainer = findViewById(R.id.hot_words_container);
        searchBar = findViewById(R.id.search_bar);
        firstIndicator = findViewById(R.id.first_indicator);
        secondIndicator = findViewById(R.id.second_indicator);
        searchHint = findViewById(R.id.search_hint);

        firstTabText = findViewById(R.id.first_tab_text);
        secondTabText = findViewById(R.id.second_tab_text);

        // Starting state: the first tab's text and indicator are selected and the second indicator
        // is not.
        firstTabText.setSelected(true);
        firstIndicator.setSelected(true);
        secondIndicator.setSelected(false);

        hotWordsList = findViewById(R.id.hot_words_list);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        wantBuyButton.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        searchHint.setOnClickListener(this);

        // Runs last because it needs hotWordsList, which is assigned just above.
        initHotWordsList();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five views, so the branch is chosen by comparing view identity.
        if(v == firstTab){
            firstTabText.setSelected(true);
            secondTabText.setSelected(false);

            firstIndicator.setSelected(true);
            secondIndicator.setSelected(false);

            // Hot words appear only under the first tab; the second tab sets them to GONE, which
            // collapses their space.
            hotWordsContainer.setVisibility(VISIBLE);
            firstIndicator.setVisibility(VISIBLE);
            // The unused indicator is INVISIBLE rather than GONE, so it keeps its space and the
            // tabs do not shift.
            secondIndicator.setVisibility(INVISIBLE);

            firstTabText.setTypeface(null,Typeface.BOLD);
            secondTabText.setTypeface(null,Typeface.NORMAL);

            searchHint.setHint("一键查询商标、专利数据");

        }else if(v == secondTab){
            firstTabText.setSelected(false);
            secondTabText.setSelected(true);

            firstIndicator.setSelected(false);
            secondIndicator.setSelected(true);

            hotWordsContainer.setVisibility(GONE);
            firstIndicator.setVisibility(INVISIBLE);
            secondIndicator.setVisibility(VISIBLE);

            firstTabText.setTypeface(null,Typeface.NORMAL);
            secondTabText.setTypeface(null,Typeface.BOLD);

            searchHint.setHint("一键查询商标、专利数据");

        }else if(v == wantBuyButton){
            IntentUtil.startActivity((Activity) getContext(), WantBuyActivity.class);
        }else if(v ==searchHint || searchBar == v){
            Bundle bundle = new Bundle();
            // selectIndex is 0 while the first tab's text is selected and 1 otherwise.
            if(firstTabText.isSelected()){
                bundle.putInt("selectIndex",0);
            }else{
                bundle.putInt("selectIndex", 1);
            }

            IntentUtil.startActivity((Activity) getContext(), SearchMainActivity.class,bundle);
        }
    }



    /**
     * Replaces the whole hot-word list through setNewData; it needs initHotWordsList to have run.
     */
    public void setHotWords(List<String> list){
        hotWordsAdapter.setNewData(list);
    }


    /**
     * Sets up a horizontal LinearLayoutManager; setHasFixedSize tells RecyclerView that changes to
     * the items do not change the list's own size.
     */
    public final void initHotWordsList(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotWordsList.setLayoutManager(mLayoutManager);
        hotWordsList.setHasFixedSize(true);

        hotWordsAdapter = new HotWordsAdapter(getContext());
        hotWordsList.setAdapter(hotWordsAdapter);

        hotWordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped position indexes the adapter's current data, so the word sent is the
                // one displayed.
                String key=hotWordsAdapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putString("searchText",key);
                IntentUtil.startActivity((Activity) getContext(), BrandSearchResultActivity.class,bundle);
            }
        });
    }
}
