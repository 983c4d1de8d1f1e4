package com.dortero.sdk.android.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * context is set to the activity on each attach, before initialize runs; a retained fragment is
 * attached again to the activity made on a recreation. loadData runs later, from
 * onActivityCreated, so initialize cannot rely on anything loadData sets.
 */
public abstract class BasePaymentFragment extends Fragment {
    protected View rootView;
    protected Context context;

    protected abstract void initialize();

    // Called once the host activity is created, to read or request the fragment's data.
    protected abstract void loadData();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A retained fragment is not created again on a configuration change, so initialize does
        // not rerun. onActivityCreated still runs, so loadData repeats after each recreation.
        setRetainInstance(true);
        loadData();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
        initialize();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
