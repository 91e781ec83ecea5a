/*
 * Views give presenters lifecycle transformers to compose into requests, so a request ends
 * together with its screen.
 */
package com.raldevan.base.app.mvp;

import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

public interface MvpView {

    /**
     * A fragment has no activity events: it binds to its own lifecycle.
     */
    default <T> LifecycleTransformer<T> bindLifeToEvent(ActivityEvent activityEvent) {
        // Without an override, the given event is ignored.
        return bindLifecycle();
    }

    <T> LifecycleTransformer<T> bindLifeToEvent(FragmentEvent fragmentEvent);

    <T> LifecycleTransformer<T> bindLifecycle();
}
