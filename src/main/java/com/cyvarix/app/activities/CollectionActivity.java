/*
 * Shows the user's saved trademarks grouped under header rows, lets them select and cancel saves
 * in a manage mode, and lists hot-brand recommendations in two-per-row lists. The presenter
 * fetches collections on every resume and on each CollectEvent, then calls back
 * getCollectionForGroup, which flattens groups into the shared items list: header rows have item
 * type 0 and trademark entries type 1. Selection and delete flags live on the CollectInfo objects
 * themselves. The manage button's label ("管理" or "取消") is the mode flag that updateManageMode and
 * onClick read. EventBus registration in getLayoutId is paired with unregistration in onDestroy.
 */
package com.cyvarix.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvarix.app.R;
import com.cyvarix.app.adapters.CollectionAdapter;
import com.cyvarix.app.adapters.Recommen2dAdapter;
import com.cyvarix.app.adapters.RecommendAdapter;
import com.cyvarix.app.bean.CollectGroup;
import com.cyvarix.app.bean.CollectInfo;
import com.cyvarix.app.bean.HotBrand;
import com.cyvarix.app.bean.HotBrandItem;
import com.cyvarix.app.bean.HotIndexDetail;
import com.cyvarix.app.bean.MallDetailBean;
import com.cyvarix.app.mall.MallBrandActivity;
import com.cyvarix.app.mvp.present.CollectionPresent;
import com.cyvarix.app.mvp.view.CollectionView;
import com.cyvarix.app.util.MallDetailJumpUtil;
import com.raldevan.base.app.events.CollectEvent;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.SpUtils;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商标收藏页
 */

public class CollectionActivity extends MvpActivity<CollectionView, CollectionPresent> implements CollectionView, View.OnClickListener {
    public RecyclerView collectionList;
    public CollectionAdapter adapter;
    /**
     * Handed to the adapter at construction; buildItemList clears and refills this same list, and
     * each refill is followed by notifyDataSetChanged.
     */
    public List<CollectInfo> items = new ArrayList<>();
    public ImageView selectAllIcon;
    public TextView totalText;
    public LinearLayout deleteBar;
    public TextView manageButton;
    public TextView settleButton;
    public LinearLayout bottomBar;
    public LinearLayout emptyView;
    public RecyclerView hotBrandList;
    public Recommen2dAdapter hotBrandAdapter;
    public RecommendAdapter recommendAdapter;
    public RecyclerView recommendList;

    @Override
    public int getLayoutId() {
        // Registers for CollectEvent as the layout is requested; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        return R.layout.activity_collection;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selectAllIcon = findViewById(R.id.icon_select);
        totalText = findViewById(R.id.total);
        selectAllIcon.setOnClickListener(this);
        findViewById(R.id.select).setOnClickListener(this);
        deleteBar = findViewById(R.id.delete_bar);
        manageButton = findViewById(R.id.btn_manage);
        manageButton.setOnClickListener(this);
        settleButton = findViewById(R.id.btn_settle);
        settleButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        collectionList = findViewById(R.id.collection_list);
        hotBrandList = findViewById(R.id.hotbrand_list);
        // The collection and hot-brand lists must be looked up before this call, because it
        // attaches adapters to them; recommendList is looked up next for the same reason before
        // initRecommendList.
        initRecyclerViews();
        recommendList = findViewById(R.id.recommend_list);
        initRecommendList();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {
        // Only the hot-brand data is requested here; the collection itself is loaded from
        // onResume.
        loadIndexDetail();
    }

    @Override
    public CollectionPresent createPresent() {
        return new CollectionPresent();
    }

    @Override
    public void getCollectionForGroup(List<CollectGroup> collectGroup, boolean showDelete) {
        // On a null result, items keeps whatever it held before and only the paging footer and
        // empty-state views are updated.
        if (collectGroup == null) {
            adapter.loadMoreEnd();
            updateEmptyState();
            return;
        }
        buildItemList(collectGroup);
        adapter.notifyDataSetChanged();
        // Each rebuilt list starts outside manage mode, with no rows showing delete controls and
        // none selected; the counter is then recomputed, giving "全部(0)".
        manageButton.setText("管理");
        setAllItemsDeletable(false);
        setAllItemsSelected(false);
        updateManageMode();
        updateSelectAllState(adapter.getData());
        updateEmptyState();
    }

    @Override
    public void cancelSuccess(List<String> idList) {
        // The list is requested again from the server, so cancelled entries disappear once
        // getCollectionForGroup runs; the mode is reset here as well so the screen leaves manage
        // mode straight away.
        loadCollection();
        manageButton.setText("管理");
        setAllItemsDeletable(false);
        setAllItemsSelected(false);
        updateManageMode();
    }

    @Override
    public void getHotIndexDetail(HotIndexDetail detail) {
        // Each adapter gets its own freshly paired list built from the same hot-brand data.
        recommendAdapter.setNewData(pairHotBrands(detail.getHotBrands()));
        hotBrandAdapter.setNewData(pairHotBrands(detail.getHotBrands()));
    }

    @Override
    public void getHotIndexDetailFailed(String message) {
    }

    @Override
    public void getCollectionForGroupFailed() {
        updateEmptyState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_manage) {
            // The button text doubles as the mode: "管理" switches to "取消" and puts every row in
            // delete mode; the other branch leaves the mode and also clears all selections.
            if (TextUtils.equals(manageButton.getText().toString(), "管理")) {
                manageButton.setText("取消");
                setAllItemsDeletable(true);
            }else{
                manageButton.setText("管理");
                setAllItemsDeletable(false);
                setAllItemsSelected(false);
            }

            updateManageMode();
            updateSelectAllState(adapter.getData());
        } else if (v.getId() == R.id.iv_back) {
            finishActivity(this);
        } else if (v.getId() == R.id.btn_settle) {
            postConsult("", "正在为您查询底价，稍后客服将与您取得联系~");
        } else if (v.getId() == R.id.select) {
            // Only type-1 entries are gathered, so a selected header row never sends a group name
            // as an id; an empty result ends in the toast inside cancelCollection.
            List<String> idList = new ArrayList<>();
            List<CollectInfo> collectInfoList = adapter.getData();
            for (CollectInfo collectInfo : collectInfoList) {
                if (collectInfo.getItemType() == 1) {
                    if (collectInfo.isSelected()) {
                        idList.add(collectInfo.getId());
                    }
                }
            }
            cancelCollection(idList);
        } else if (v.getId() == R.id.select_all_layout || v.getId() == R.id.icon_select) {
            // Select-all sets header rows and entries alike, and the recount afterwards sets the
            // icon from the entries' actual state.
            if (selectAllIcon.isSelected()) {
                selectAllIcon.setSelected(false);
                setAllItemsSelected(false);
            } else {
                selectAllIcon.setSelected(true);
                setAllItemsSelected(true);
            }
            updateSelectAllState(adapter.getData());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCollection();
    }

    @Subscribe
    public void collectChange(CollectEvent event) {
        loadCollection();
    }

    public final void cancelCollection(List<String> idList) {
        // Empty or null id lists stop here with a toast, before any request is built.
        if (idList == null || idList.isEmpty()) {
            ToastUtil.show("请选择要取消收藏的商标");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("idList", idList);
        params.put("memberId", UserSession.getInstance().getMemberId());
        // The member id is sent under both memberId and userId.
        params.put("userId", UserSession.getInstance().getMemberId());
        MyLog.d("=====idList=======>:" + idList);
        params.put("appFrom", "1");
        getPresent().cancelCollection(this, params, idList);
    }

    /**
     * Applies to headers as well as entries; redraws the whole list.
     */
    public void setAllItemsSelected(boolean selected) {
        List<CollectInfo> datas = adapter.getData();
        for (CollectInfo data : datas) {
            data.setSelected(selected);
        }
        adapter.notifyDataSetChanged();
    }

    public final void setAllItemsDeletable(boolean show) {
        List<CollectInfo> datas = adapter.getData();
        for (CollectInfo data : datas) {
            data.setDelete(show);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the header row named name as selected only when every entry whose group name equals
     * name is selected. Example: entries a1 (selected) and a2 (not) under group A leave header A
     * unselected. A group with no such entries gets a selected header. The adapter is not notified
     * here; the caller redraws.
     */
    public final void toggleGroup(String name) {
        List<CollectInfo> datas = adapter.getData();
        boolean selected = true;
        for (CollectInfo data : datas) {
            if (data.getItemType() == 1) {
                if (TextUtils.equals(data.getGroupName(), name)) {
                    if (!data.isSelected()) {
                        selected = false;
                        break;
                    }
                }
            }
        }
        for (CollectInfo data : datas) {
            if (data.getItemType() == 0) {
                if (TextUtils.equals(data.getName(), name)) {
                    data.setSelected(selected);
                }
            }
        }
    }

    /**
     * Sets only the entries of the group, not its header; callers set the header themselves before
     * calling this.
     */
    public final void setGroupItemsSelected(boolean selected, String name) {
        List<CollectInfo> datas = adapter.getData();
        for (CollectInfo data : datas) {
            if (data.getItemType() == 1) {
                if (TextUtils.equals(data.getGroupName(), name)) {
                    data.setSelected(selected);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void initRecyclerViews() {
        adapter = new CollectionAdapter(this, items);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionList.setLayoutManager(manager);
        collectionList.setHasFixedSize(true);
        collectionList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the activity's adapter rather than the adapter parameter,
                // which shadows the field inside this listener; a position that maps to no row
                // yields null and the click is ignored.
                CollectInfo collectInfo = getAdapterOf(CollectionActivity.this).getItem(position);
                if (collectInfo == null) {
                    return;
                }
                String content;
                if (view.getId() == R.id.collection_detail) {
                    CollectInfo oneInfo = getAdapterOf(CollectionActivity.this).getData().get(position);
                    MallDetailBean mallDetailBean = new MallDetailBean();
                    // The registration number serves as both the id and the number of the detail
                    // page.
                    mallDetailBean.setId(oneInfo.getRegNo());
                    mallDetailBean.setNo(oneInfo.getRegNo());
                    mallDetailBean.setLogo(oneInfo.getImage());
                    mallDetailBean.setType("Brand");
                    mallDetailBean.setName(oneInfo.getName());
                    MallDetailJumpUtil.jumpMailDetail(CollectionActivity.this, mallDetailBean);
                } else if (view.getId() == R.id.btn_price) {                              /*底价查询按钮事件*/
                    content = "示例站APP客户咨询商标，商标名称:" + collectInfo.getName() + "，注册号:" + collectInfo.getRegNo();
                    submitConsult(CollectionActivity.this, content, "");
                } else if (view.getId() == R.id.rb_cancel) {                                  /*取消收藏*/
                    List<String> idList = new ArrayList<>();
                    idList.add(collectInfo.getId());
                    cancelCollectionOf(CollectionActivity.this, idList);
                } else if (view.getId() == R.id.select_logo) {                               /*点击组item选中*/
                    // Flips this entry, then recomputes its group header from all of the group's
                    // entries so the header follows whether the whole group is now selected.
                    if (collectInfo.isSelected()) {
                        collectInfo.setSelected(false);
                    } else {
                        collectInfo.setSelected(true);
                    }
                    selectGroupOf(CollectionActivity.this, collectInfo.getGroupName());
                    getAdapterOf(CollectionActivity.this).notifyDataSetChanged();
                    updateSelectAllOf(CollectionActivity.this, getAdapterOf(CollectionActivity.this).getData());
                } else if (view.getId() == R.id.title) {       /*点击组名字*/
                    // A header click flips the header and sets every entry whose group name
                    // matches the header's name to the same state.
                    if (collectInfo.isSelected()) {
                        collectInfo.setSelected(false);
                        setGroupSelectedOf(CollectionActivity.this, false, collectInfo.getName());
                    } else {
                        collectInfo.setSelected(true);
                        setGroupSelectedOf(CollectionActivity.this, true, collectInfo.getName());
                    }
                    updateSelectAllOf(CollectionActivity.this, getAdapterOf(CollectionActivity.this).getData());
                } else if (view.getId() == R.id.brandLogo) {
                    // Only reacts while the row is in delete mode; outside manage mode tapping the
                    // logo does nothing.
                    if (collectInfo.isDelete()) {
                        if (collectInfo.isSelected()) {
                            collectInfo.setSelected(false);
                            setGroupSelectedOf(CollectionActivity.this, false, collectInfo.getName());
                        } else {
                            collectInfo.setSelected(true);
                            setGroupSelectedOf(CollectionActivity.this, true, collectInfo.getName());
                        }
                        updateSelectAllOf(CollectionActivity.this, getAdapterOf(CollectionActivity.this).getData());
                    }
                }
            }


        });
        hotBrandAdapter = new Recommen2dAdapter(this);
        LinearLayoutManager managerHotBrand = new LinearLayoutManager(this);
        managerHotBrand.setOrientation(LinearLayoutManager.VERTICAL);
        hotBrandList.setLayoutManager(managerHotBrand);
        hotBrandList.setHasFixedSize(true);
        hotBrandList.setAdapter(hotBrandAdapter);
        hotBrandAdapter.setListener(new Recommen2dAdapter.OnRecommen2dClickListener() {
            @Override
            public void onPriceClick(HotBrand hotBrand) {
                // The price button and the image both send a consultation request, differing only
                // in the wording of the text.
                String content = "示例站APP客户咨询商标，商标名称:" + hotBrand.getName() + "，注册号:" + hotBrand.getReg_no();
                postConsult(content, "");
            }

            @Override
            public void onImageClick(HotBrand hotBrand) {
                String content = "示例站APP中查看了商标" + ",商标名称:" + hotBrand.getName() + ",注册号:" + hotBrand.getReg_no();
                postConsult(content, "");
            }

            @Override
            public void onItemClick(HotBrand item) {
                MallDetailBean detailBean = new MallDetailBean();
                // The detail page gets the registration number as both its id and its number, plus
                // the logo path and name.
                detailBean.setId(item.getReg_no());
                detailBean.setNo(item.getReg_no());
                detailBean.setLogo(item.getLogo_path());
                detailBean.setType("Brand");
                detailBean.setName(item.getName());
                MallDetailJumpUtil.jumpMailDetail(CollectionActivity.this, detailBean);
            }
        });
    }

    public final void initRecommendList() {
        recommendAdapter = new RecommendAdapter(this);
        LinearLayoutManager managerHotBrand = new LinearLayoutManager(this);
        managerHotBrand.setOrientation(LinearLayoutManager.VERTICAL);
        recommendList.setLayoutManager(managerHotBrand);
        recommendList.setHasFixedSize(true);
        recommendList.setAdapter(recommendAdapter);
        // Inflated with no parent and set as the recommend adapter's header, so it stays at the
        // top of that list; its button opens the brand mall screen.
        View emptyView = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.item_empty_collection, null);
        emptyView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(CollectionActivity.this, MallBrandActivity.class);
            }
        });

        recommendAdapter.setHeaderView(emptyView);
        recommendAdapter.setListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onPriceClick(HotBrand hotBrand) {
                String content = "示例站APP客户咨询商标，商标名称:" + hotBrand.getName() + "，注册号:" + hotBrand.getReg_no();
                postConsult(content, "");
            }

            @Override
            public void onImageClick(HotBrand hotBrand) {
                String content = "示例站APP客户咨询商标，商标名称:" + hotBrand.getName() + "，注册号:" + hotBrand.getReg_no();
                postConsult(content, "");
            }

            @Override
            public void onItemClick(HotBrand item) {
                MallDetailBean detailBean = new MallDetailBean();
                detailBean.setId(item.getReg_no());
                detailBean.setNo(item.getReg_no());
                detailBean.setLogo(item.getLogo_path());
                detailBean.setType("Brand");
                detailBean.setName(item.getName());
                MallDetailJumpUtil.jumpMailDetail(CollectionActivity.this, detailBean);
            }
        });

    }

    public final void updateManageMode() {
        // Labels other than the two known ones leave both views as they are.
        if (TextUtils.equals(manageButton.getText().toString(), "管理")) {
            settleButton.setVisibility(View.VISIBLE);
            deleteBar.setVisibility(View.GONE);
        } else if (TextUtils.equals(manageButton.getText().toString(), "取消")) {
            settleButton.setVisibility(View.GONE);
            deleteBar.setVisibility(View.VISIBLE);
        }

    }

    public final void updateSelectAllState(List<CollectInfo> infos) {
        if (infos == null) {
            totalText.setText("全部(0)");
            return;
        }
        int total = 0;
        boolean selectAll = infos.size() > 0;
        for (CollectInfo info : infos) {
            if (info.getItemType() == 1) {
                if (!info.isSelected()) {
                    selectAll = false;
                } else {
                    total++;
                }
            }
        }
        selectAllIcon.setSelected(selectAll);
        totalText.setText("全部(" + total + ")");
    }

    public final void updateEmptyState() {
        // Emptiness counts header rows too, but buildItemList adds a header only for a group that
        // has entries, so an empty list means no saved trademarks.
        if (adapter.getData().isEmpty()) {
            manageButton.setVisibility(View.GONE);
            settleButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
            settleButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds items in place. Example: groups A=[a1,a2] and B=[] give [header A, a1, a2]; B is
     * skipped, so no header is shown without entries. Entries are the server objects, re-tagged as
     * type 1; headers are new objects carrying only the group name.
     */
    public final void buildItemList(List<CollectGroup> collectGroupList) {
        items.clear();
        for (CollectGroup collectGroup : collectGroupList) {
            if (collectGroup.getList() == null || collectGroup.getList().isEmpty()) {
                continue;
            }
            CollectInfo groupName = new CollectInfo();
            groupName.setName(collectGroup.getName());
            groupName.setItemType(0);
            items.add(groupName);
            List<CollectInfo> childList = collectGroup.getList();
            for (CollectInfo info : childList) {
                info.setItemType(1);
                items.add(info);
            }
        }
    }

    public final void postConsult(String content, String infoCont) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        // The mobile number comes from stored preferences and is an empty string when none is
        // stored; OAID is sent only when a non-empty value is stored.
        params.put("mobile", SpUtils.getInstance().getStringValue("member_mobile", ""));
        params.put("info_type", "1.00");
        params.put("need", content);
        String oaidStr = SpUtils.getInstance().getStringValue("hw_oaid", "");
        if (!TextUtils.isEmpty(oaidStr)) {
            params.put("OAID", oaidStr);
        }
        getPresent().leavePhone(this, params);
    }

    public void loadCollection() {
        HashMap<String, Object> params = new HashMap<>();
        String memberId = UserSession.getInstance().getMemberId();
        params.put("userId", memberId);
        // memberId is put in as-is under userId and by concatenation with "" here, so a null id
        // becomes the text "null" under memberId.
        params.put("memberId", "" + memberId);
        params.put("appFrom", "1");
        getPresent().getCollectionForGroup(this, params, true);
        // Load-more stays off because the whole collection arrives in one response.
        adapter.setEnableLoadMore(false);
    }

    public final void loadIndexDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "indexDetail");
        getPresent().getHotIndexDetail(params);
    }

    /**
     * Packs brands two per row: rows = ceil(n/2). Example: 5 brands give 3 rows, pairing indexes
     * 0/1, 2/3 and 4 alone, with the last row's right side left unset. An empty list gives no
     * rows; data must not be null.
     */
    public final List<HotBrandItem> pairHotBrands(List<HotBrand> data) {
        List<HotBrandItem> items = new ArrayList<>();
        int i = data.size() % 2 == 0 ? data.size() / 2 : data.size() / 2 + 1;
        for (int j = 0; j < i; j++) {
            HotBrandItem hotBrandItem = new HotBrandItem();
            hotBrandItem.setLeft(data.get(j * 2));
            if (j * 2 + 1 < data.size()) {
                hotBrandItem.setRight(data.get(j * 2 + 1));
            }
            items.add(hotBrandItem);
        }
        return items;
    }

    /**
     * These static helpers let the anonymous click listener in initRecyclerViews call back into
     * the activity's adapter and methods.
     */
    public static CollectionAdapter getAdapterOf(CollectionActivity activity) {
        return activity.adapter;
    }

    public static void cancelCollectionOf(CollectionActivity activity, List<String> idList) {
        activity.cancelCollection(idList);
    }

    public static void selectGroupOf(CollectionActivity activity, String groupName) {
        activity.toggleGroup(groupName);
    }

    public static void updateSelectAllOf(CollectionActivity activity, List<CollectInfo> infos) {
        activity.updateSelectAllState(infos);
    }

    public static void setGroupSelectedOf(CollectionActivity activity, boolean selected, String groupName) {
        activity.setGroupItemsSelected(selected, groupName);
    }

    public static void submitConsult(CollectionActivity activity, String content, String infoCont) {
        activity.postConsult(content, infoCont);
    }
}
