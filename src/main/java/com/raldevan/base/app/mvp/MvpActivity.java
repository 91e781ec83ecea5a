/*
 * Binds a presenter to the activity lifecycle. onCreate builds the presenter once through
 * createPresent, attaches this activity as its view, and then calls getNetData; onDestroy detaches
 * it before the activity is torn down. The bind methods give the presenter side RxLifecycle
 * transformers, so its streams stop with this activity.
 */
package com.raldevan.base.app.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldevan.base.app.base.BaseActivity;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;


public abstract class MvpActivity<V extends MvpView, P extends MvpBasePresent<V>> extends BaseActivity implements MvpView {

    private P present;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (present == null) {
            present = createPresent();
        }
        //创建完毕present，让present持有View层的引用
        if (present != null) {
            // Unchecked cast: a subclass must itself implement V, or the presenter receives an
            // object of the wrong type.
            present.attachView((V) this);
        }
        // Runs after attaching, so requests started here can reach the view; it also runs when
        // createPresent returned null.
        getNetData();
    }

    @Override
    public void onDestroy() {
        if (present != null) {
            //present解除对View层的引用
            present.detachedView();
        }
        super.onDestroy();
    }

    public abstract P createPresent();

    public abstract void getNetData();

    public P getPresent() {
        return present;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(@NonNull ActivityEvent activityEvent) {
        return bindUntilEvent(activityEvent);
    }

    /**
     * The fragment event is ignored; the stream ends at the lifecycle event opposite to the
     * current one.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifeToEvent(FragmentEvent fragmentEvent) {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

}
