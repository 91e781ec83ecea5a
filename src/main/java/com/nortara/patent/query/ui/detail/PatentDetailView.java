/*
 * Callbacks through which PatentDetailPresent returns each detail request's outcome. Each success
 * method takes one response object or, for the image and the PDF, the raw body bytes.
 */
package com.nortara.patent.query.ui.detail;

import androidx.annotation.NonNull;

import com.nortara.patent.query.data.PatentBaseResp;
import com.nortara.patent.query.data.PatentCitingResp;
import com.nortara.patent.query.data.PatentClaimsResp;
import com.nortara.patent.query.data.PatentDescResp;
import com.nortara.patent.query.data.PatentLegalResp;
import com.nortara.patent.query.data.PatentLikeResp;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import com.raldevan.base.app.mvp.MvpView;
import com.trello.rxlifecycle4.LifecycleTransformer;

public interface PatentDetailView extends MvpView {

    /**
     * PatentDetailPresent uses this ActivityEvent form for the patent requests and bindLifecycle
     * for leavePhone; it does not call the FragmentEvent form.
     */
    @Override
    <T> LifecycleTransformer<T> bindLifeToEvent(@NonNull ActivityEvent event);

    @Override
    <T> LifecycleTransformer<T> bindLifeToEvent(@NonNull FragmentEvent event);

    @Override
    <T> LifecycleTransformer<T> bindLifecycle();

    void getPatentDesc(PatentDescResp patentDescResp);

    void getPatentClaims(PatentClaimsResp claimsResp);

    /**
     * type echoes the patent int passed to the presenter method that failed. code is either the
     * server's own code or "500".
     */
    void getPatentInfoFailed(String code, String msg, int type);

    void getPatentBaseSuccess(PatentBaseResp baseResp);

    void getPatentLike(PatentLikeResp likeResp);

    void getPatentCiting(PatentCitingResp citingResp);

    void getPatentTx(PatentLegalResp legalResp);

    /**
     * Receives a body of at least 280 bytes, since the presenter treats shorter ones as a failure.
     */
    void getPatentImgSuccess(byte[] bytes);

    void getPatentPdfSuccess(byte[] bytes);
}
