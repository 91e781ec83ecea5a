/*
 * Shows the signed-in user's name and mobile number and lets them change the avatar or open phone
 * editing. A gallery pick (request 100) or a camera result (request 200) is turned into a file
 * path, which Luban compresses before the presenter uploads it. The presenter answers through
 * onAvatarSaved or onInfoSaved, which update UserSession, refresh the text and post EditInfoEvent;
 * the page also subscribes to that event, so its own post triggers a second refresh.
 * refreshUserInfo uses views found in initView, so initView must run before initData.
 */
package com.cyvarix.app.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvarix.app.R;
import com.cyvarix.app.bean.MemberInfo;
import com.raldevan.base.app.bean.AddressBean;
import com.raldevan.base.app.bean.UserInfo;
import com.raldevan.base.app.mvp.MvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.user.UserSession;

import com.cyvarix.app.mvp.present.UserInfoEditPresent;

import com.cyvarix.app.mvp.view.UserInfoEditView;

import com.cyvarix.app.event.EditInfoEvent;

import com.raldevan.base.app.utils.StringUtil;
import com.raldevan.base.app.utils.GsonUtils;
import com.raldevan.base.app.utils.UriUtils;
import com.raldevan.base.app.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoEditActivity extends MvpActivity<UserInfoEditView, UserInfoEditPresent> implements UserInfoEditView, View.OnClickListener {

    /**
     * Decides whether a camera result is read from photoUri or from the static photoPath.
     */
    public final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public ImageView avatarView;
    public TextView phoneText;
    public TextView nameText;
    public static String photoPath;
    public Uri photoUri;
    /**
     * Index-aligned with addressList: cityList.get(p) holds the city names of province p, and
     * districtList.get(p).get(c) holds the district names of city c.
     */
    public List<AddressBean> addressList = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<>();

    @Subscribe
    public void editInfo(EditInfoEvent editInfoEvent) {
        // Reloads the text from UserSession whenever any EditInfoEvent is posted, including the
        // ones this page posts.
        refreshUserInfo(false);
    }


    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_user_info_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshUserInfo(true);
        loadCityData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.avatar_old);
        avatarView.setOnClickListener(this);
        phoneText = findViewById(R.id.phone_num);
        phoneText.setOnClickListener(this);
        nameText = findViewById(R.id.name);
    }

    @Override
    public void getNetData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the gallery pick started in onClick, and it is handled only when the result is
        // RESULT_OK.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String path = getPathFromIntent(data);
                compressAndUpload(path);
            }
        } else if (requestCode == 200) {
            // Request 200 is handled whatever its result code; compressAndUpload returns early
            // when the path is null or the file does not exist.
            if (isAndroidQ) {
                String path = UriUtils.getPath(this, photoUri);
                compressAndUpload(path);
            } else {
                compressAndUpload(photoPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            // ACTION_PICK on external images, whose result comes back as request 100.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
        } else if (phoneText == v) {
            IntentUtil.startActivity(this, EditPhoneActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public UserInfoEditPresent createPresent() {
        return new UserInfoEditPresent();
    }


    /**
     * Returns the DATA column of the first row, or null when there is no cursor or no row; any
     * non-null cursor is closed before returning.
     */
    public final String queryImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Handles three kinds of URI: media or downloads document URIs, plain content URIs queried
     * directly, and file URIs taken from their path. A document from any other authority, or a URI
     * with any other scheme, gives null.
     */
    public final String getPathFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String path = null;
        Uri uri = intent.getData();

        if (DocumentsContract.isDocumentUri(this, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:id, so "image:42" becomes the selection
                // _id=42 on the external images table.
                String[] dd = documentId.split(":");
                String id = dd[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" document id carries the file path itself. Otherwise a numeric id is
                // appended to the public downloads URI, and any other id yields null.
                if (documentId.startsWith("raw:")) {
                    path = documentId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        path = queryImagePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Builds all three lists from citydata.json in one pass. A province with no cities gets one
     * city "" with one district "", and a city with no districts gets one district "". For
     * example, cities A (districts x, y) and B (none) produce [A, B] in cityList and [[x, y],
     * [""]] in districtList. The placeholders keep the lists aligned at every level.
     */
    public final void loadCityData() {
        String json = GsonUtils.readAsset(this, "citydata.json");
        AddressBean[] persons = GsonUtils.fromJson(json, AddressBean[].class);
        addressList = Arrays.asList(persons);
        for (int i = 0; i < addressList.size(); i++) {//遍历省份
            ArrayList<String> cityList_first = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> cityList_second = new ArrayList<>();//该省的所有地区列表（第三极）

            if (addressList.get(i).getChildren() == null
                    || addressList.get(i).getChildren().isEmpty()) {
                cityList_first.add("");
                ArrayList<String> city_area = new ArrayList<>();
                city_area.add("");
                cityList_second.add(city_area);
            } else {
                for (int c = 0; c < addressList.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                    String cityName = addressList.get(i).getChildren().get(c).getName();
                    cityList_first.add(cityName);//添加城市
                    ArrayList<String> city_area = new ArrayList<>();//该城市的所有地区列表


                    //如果无地区数据，添加空字符串
                    if (addressList.get(i).getChildren().get(c).getChildren() == null
                            || addressList.get(i).getChildren().get(c).getChildren().size() == 0) {
                        city_area.add("");
                    } else {
                        for (int k = 0; k < addressList.get(i).getChildren().get(c).getChildren().size(); k++) {//该城市对应地区所有数据
                            String areaName = addressList.get(i).getChildren().get(c).getChildren().get(k).getName();
                            city_area.add(areaName);//添加该城市所有地区数据
                        }
                    }

                    cityList_second.add(city_area);//添加该省所有地区数据
                }
            }

            cityList.add(cityList_first);
            districtList.add(cityList_second);
        }
    }

    public final void refreshUserInfo(boolean fromCache) {
        UserInfo userInfo;
        userInfo = UserSession.getInstance().getUserInfo();
        // Both values come from the current UserSession user and go through StringUtil.safeText
        // before display.
        nameText.setText(StringUtil.safeText(userInfo.getMember_name()));
        phoneText.setText(StringUtil.safeText(userInfo.getMember_mobile()));
    }

    public final void compressAndUpload(String path) {
        // Missing or null paths return silently, before any compression starts.
        if (path == null || !new File(path).exists()) {
            return;
        }
        // Luban compresses off the calling flow. Only onSuccess continues, uploading the absolute
        // path of the compressed file; start and error do nothing.
        Luban.with(this)
                .load(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        getPresent().uploadAvatar(UserInfoEditActivity.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }

    @Override
    public void onInfoSaved(MemberInfo info) {
        // The returned member is merged into the session before the text is refreshed and the
        // event is posted.
        UserSession.getInstance().updateUserInfo(info.getMember());
        refreshUserInfo(true);
        EventBus.getDefault().post(new EditInfoEvent());
    }

    @Override
    public void onAvatarSaved(MemberInfo info) {
        // Same sequence as onInfoSaved, after an avatar upload.
        UserSession.getInstance().updateUserInfo(info.getMember());
        refreshUserInfo(false);
        EventBus.getDefault().post(new EditInfoEvent());
    }
}
