package com.cyvarix.app.activities;

import android.os.Bundle;
import android.view.View;

import com.cyvarix.app.MainActivity;
import com.cyvarix.app.R;
import com.cyvarix.app.category.BrandCategoryActivity;
import com.cyvarix.app.mvp.present.ServicePresent;
import com.cyvarix.app.mvp.view.ServiceView;
import com.cyvarix.app.search.SearchMainActivity;
import com.cyvarix.app.util.ServiceJumpUtil;
import com.cyvarix.app.view.ConfirmDialog;
import com.raldevan.base.app.listener.MultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;

import java.util.HashMap;

/**
 * 更多服务页面
 */
public class MoreServiceActivity extends MvpActivity<ServiceView, ServicePresent> implements ServiceView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void getNetData() {
    }

    /**
     * Each call binds one view id to a (position, group) pair, and group 0 is trademark. Every id
     * must exist in activity_more_service; otherwise findViewById returns null and
     * setOnClickListener throws a NullPointerException.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //商标服务
        findViewById(R.id.trademark_collection).setOnClickListener(new ItemClickHandler(1, 0));
        findViewById(R.id.trademark_registration).setOnClickListener(new ItemClickHandler(2, 0));
        findViewById(R.id.famous_brands).setOnClickListener(new ItemClickHandler(3, 0));
        findViewById(R.id.trademark_title_certificate).setOnClickListener(new ItemClickHandler(4, 0));
        findViewById(R.id.trademark_renewal_change).setOnClickListener(new ItemClickHandler(5, 0));
        findViewById(R.id.trademark_grade_change).setOnClickListener(new ItemClickHandler(6, 0));
        findViewById(R.id.trademark_dispute_handling).setOnClickListener(new ItemClickHandler(7, 0));
        findViewById(R.id.trademark_authorization_assignment).setOnClickListener(new ItemClickHandler(8, 0));
        findViewById(R.id.trademark_maintenance).setOnClickListener(new ItemClickHandler(9, 0));
        findViewById(R.id.trademark_agency).setOnClickListener(new ItemClickHandler(10, 0));
        findViewById(R.id.get_quote).setOnClickListener(new ItemClickHandler(11, 0));
        findViewById(R.id.professional_trademark_inquiry).setOnClickListener(new ItemClickHandler(12, 0));
        //专利服务
        findViewById(R.id.tv_patent_collection).setOnClickListener(new ItemClickHandler(1, 1));
        findViewById(R.id.tv_intellectual_property_declaration).setOnClickListener(new ItemClickHandler(2, 1));
        findViewById(R.id.tv_patent_protection_scheme).setOnClickListener(new ItemClickHandler(3, 1));
        findViewById(R.id.tv_right_maintenance).setOnClickListener(new ItemClickHandler(4, 1));
        findViewById(R.id.tv_contract_record).setOnClickListener(new ItemClickHandler(5, 1));
        findViewById(R.id.tv_patent_conservation).setOnClickListener(new ItemClickHandler(6, 1));
        findViewById(R.id.tv_patent_business).setOnClickListener(new ItemClickHandler(7, 1));
        findViewById(R.id.tv_patent_declaration).setOnClickListener(new ItemClickHandler(8, 1));
        findViewById(R.id.tv_patent_protect_plan).setOnClickListener(new ItemClickHandler(9, 1));
        findViewById(R.id.tv_professional_claims_follow_up).setOnClickListener(new ItemClickHandler(10, 1));
        findViewById(R.id.tv_intellectual_inquiry).setOnClickListener(new ItemClickHandler(11, 1));
        findViewById(R.id.tv_patent_index).setOnClickListener(new ItemClickHandler(12, 1));

        //版权作品服务
        findViewById(R.id.tv_software_copyright_registration).setOnClickListener(new ItemClickHandler(1, 2));
        findViewById(R.id.tv_copyright_declaration).setOnClickListener(new ItemClickHandler(2, 2));
        findViewById(R.id.tv_trade_secret_authentication).setOnClickListener(new ItemClickHandler(3, 2));
        findViewById(R.id.tv_dispute_handling).setOnClickListener(new ItemClickHandler(4, 2));
        //海外服务
        findViewById(R.id.tv_company_registration).setOnClickListener(new ItemClickHandler(1, 3));
        findViewById(R.id.tv_singapore_registration).setOnClickListener(new ItemClickHandler(2, 3));
        findViewById(R.id.tv_ban_application).setOnClickListener(new ItemClickHandler(3, 3));
        findViewById(R.id.tv_sozhenshang).setOnClickListener(new ItemClickHandler(4, 3));
        //知识产权服务
        findViewById(R.id.tv_intellectual_property_protection).setOnClickListener(new ItemClickHandler(1, 4));
        findViewById(R.id.tv_intellectual_property_management).setOnClickListener(new ItemClickHandler(2, 4));
        findViewById(R.id.tv_intellectual_property_investigation).setOnClickListener(new ItemClickHandler(3, 4));
        findViewById(R.id.tv_intellectual_property_training).setOnClickListener(new ItemClickHandler(4, 4));
        //地理标志服务
        findViewById(R.id.tv_geographic_sign_register).setOnClickListener(new ItemClickHandler(1, 5));
        findViewById(R.id.tv_geographic_preservation).setOnClickListener(new ItemClickHandler(2, 5));
        findViewById(R.id.tv_geographic_line).setOnClickListener(new ItemClickHandler(3, 5));
        findViewById(R.id.tv_geographic_business).setOnClickListener(new ItemClickHandler(4, 5));
        // These two reuse the pairs (9,0) and (10,0) from trademark_maintenance and
        // trademark_agency, so they open the same screens: MainActivity with index 1 and from
        // "brand", and the search screen with selectIndex 0.
        findViewById(R.id.tv_business_experience).setOnClickListener(new ItemClickHandler(9, 0));
        findViewById(R.id.tv_n_enterprises).setOnClickListener(new ItemClickHandler(10, 0));
    }

    /**
     * The presenter created here is the one that getPresent() returns in submitLeavePhone.
     */
    @Override
    public ServicePresent createPresent() {
        return new ServicePresent();
    }

    /**
     * The same type value goes to the dialog and into the confirm callback, so whatever the dialog
     * shows for a type, the submit uses that type to choose info_type.
     */
    public final void showPhoneDialog(final int type) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(this, type, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String mobile, String needInfo) {
                submitLeavePhone(type, mobile, needInfo);
            }
        });
    }

    /**
     * 显示联系电话弹框
     */
    public static void showPhoneDialogFor(MoreServiceActivity _activity,
                                          int type) {

        // Forwards the type unchanged. The handler reaches the dialog through here with type 1 for
        // pair (4,1) and type 0 for pair (8,0).
        _activity.showPhoneDialog(type);

    }

    /**
     * Action and visit_type are always the same, and info_type comes from type. For example, type
     * 1 (from the patent right-maintenance entry) sends "5.00", while type 0 (from trademark
     * authorization/assignment) or any other value sends "1.00". mobile and needInfo are put in
     * exactly as the dialog returns them, with no checks at this point.
     */
    public final void submitLeavePhone(int type, String mobile, String needInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "leavePhone");
        params.put("visit_type", "7");
        params.put("mobile", mobile);
        if (type == 1) {
            params.put("info_type", "5.00");
        } else {
            params.put("info_type", "1.00");
        }
        params.put("need", needInfo);
        // The request goes to the presenter with this activity as its ServiceView.
        getPresent().leavePhone(this, params);
    }

    /**
     * category receives the first constructor argument, which is the entry's position in its
     * group. option receives the group number. Both are final, so each handler always leads to one
     * fixed destination.
     */
    public class ItemClickHandler extends MultiClickListener {
        public final int category;
        public final int option;

        public ItemClickHandler(int category, int option) {
            this.category = category;
            this.option = option;
        }

        @Override
        public void onMultiClick(View v) {
            // A new bundle is made on every click. Only the branches that go through
            // IntentUtil fill or pass it, and the ServiceJumpUtil branches ignore it.
            Bundle bundle = new Bundle();
            // The outer switch is on the position and the inner test is on the group. A pair with
            // no matching branch, such as (5,2) or (13,0), does nothing when tapped.
            switch (category) {
                case 1:
                    if (option == 0) {
                        // Service ids go straight to ServiceJumpUtil.jump. Ids 25 and 37 are
                        // also reached from category 4, so changing one of these destinations
                        // means changing both places.
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 1);
                    } else if (option == 1) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 43);
                    } else if (option == 2) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 25);
                    } else if (option == 3) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 37);
                    } else if (option == 4) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 46);
                    } else if (option == 5) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 50);
                    }
                    break;
                case 2:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 3);
                    } else if (option == 1) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 44);
                    } else if (option == 2) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 125);
                    } else if (option == 3) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 39);
                    } else if (option == 4) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 47);
                    } else if (option == 5) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 51);
                    }
                    break;
                case 3:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 4);
                    } else if (option == 1) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 45);
                    } else if (option == 2) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 31);
                    } else if (option == 3) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 35);
                    } else if (option == 4) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 48);
                    } else if (option == 5) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 52);
                    }
                    break;
                case 4:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 5);
                    } else if (option == 1) {
                        // Type 1 makes submitLeavePhone send info_type "5.00".
                        showPhoneDialogFor(MoreServiceActivity.this, 1);
                    } else if (option == 2) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 25);
                    } else if (option == 3) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 37);
                    } else if (option == 4) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 49);
                    } else if (option == 5) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 53);
                    }
                    break;
                case 5:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 101);
                    } else if (option == 1) {
                        // Case 9 with option 0 sends the same index to MainActivity with from
                        // "brand", so the from value is the only thing that separates the two
                        // entry points.
                        bundle.putInt("index", 1);
                        bundle.putString("from", "patent");
                        IntentUtil.startActivity(MoreServiceActivity.this, MainActivity.class, bundle);
                    }
                    break;
                case 6:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 17);
                    } else if (option == 1) {
                        //专利模糊查询
                        bundle.putInt("selectIndex", 1);
                        // SearchMainActivity here is the class imported from
                        // com.cyvarix.app.search. A single-type import takes precedence over the
                        // class of the same name in this package.
                        IntentUtil.startActivity(MoreServiceActivity.this, SearchMainActivity.class, bundle);
                    }
                    break;
                case 7:
                    if (option == 0) {
                        ServiceJumpUtil.jump(MoreServiceActivity.this, 6);
                    } else if (option == 1) {
                        // From position 7 on, patent-group entries call jumpList instead of jump.
                        // The ids are 4, 8, 6, 7, 9 and 5 for positions 7 to 12.
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 4);
                    }
                    break;
                case 8:
                    if (option == 0) {
                        // Type 0 makes submitLeavePhone send info_type "1.00".
                        showPhoneDialogFor(MoreServiceActivity.this, 0);
                    } else if (option == 1) {
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 8);
                    }
                    break;
                case 9:
                    if (option == 0) {
                        //商标分类查询
                        bundle.putInt("index", 1);
                        bundle.putString("from", "brand");
                        IntentUtil.startActivity(MoreServiceActivity.this, MainActivity.class, bundle);
                    } else if (option == 1) {
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 6);
                    }
                    break;
                case 10:
                    if (option == 0) {
                        //商标模糊查询
                        bundle.putInt("selectIndex", 0);
                        IntentUtil.startActivity(MoreServiceActivity.this, SearchMainActivity.class, bundle);
                    } else if (option == 1) {
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 7);
                    }
                    break;
                case 11:
                    if (option == 0) {
                        //近似查询
                        bundle.putInt("selectIndex", 0);
                        // ApproximateRetrievalActivity is not imported, so it resolves to the
                        // class in this same package.
                        IntentUtil.startActivity(MoreServiceActivity.this, ApproximateRetrievalActivity.class, bundle);
                    } else if (option == 1) {
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 9);
                    }
                    break;
                case 12:
                    if (option == 0) {
                        // Nothing is put in the bundle on this branch, so BrandCategoryActivity
                        // starts with an empty extras bundle.
                        IntentUtil.startActivity(MoreServiceActivity.this, BrandCategoryActivity.class, bundle);
                    } else if (option == 1) {
                        ServiceJumpUtil.jumpList(MoreServiceActivity.this, 5);
                    }
                    break;
            }
        }
    }
}
