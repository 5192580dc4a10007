/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, binds ButterKnife views to the
 * fragment and passes the new view to initView. onActivityCreated later calls initData with the
 * host activity. One lazily built app ProgressDialog backs showLoading and dismissLoading.
 */
package com.obtarix.lh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtarix.lh.dialog.ProgressDialog;

public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;
    protected Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this,view);
        initView(view,savedInstanceState);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the views initView prepared.
        initData(getActivity());
    }

    protected abstract int getLayoutId();
    protected abstract void initView(View view, Bundle savedInstanceState);
    protected abstract void initData(Context context);

    public void showLoading(String msg) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity(),msg);
        if(!progressDialog.isShowing()){
            progressDialog.show();
            // The first message also goes to the constructor; while the dialog is already showing,
            // a new message is ignored.
            progressDialog.setMsg(msg);
        }
    }

    public void dismissLoading(){
        if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
    }
}
