/*
 * Shows a web page inside a dialog fragment with a title bar and a single button that closes it.
 * newInstance packs url, dialogId and title into the arguments, onCreate reads them back, and
 * onCreateView loads the url with JavaScript on and a cache-first mode. The page can call
 * NATIVE.call() to get the dialog id as JSON.
 */
package com.solrolin.doctor.widget.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrolin.doctor.R;
import com.rentaria.util.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 健康数据简介类
 */

public class HealthIntroDialogFragment extends DialogFragment {

    /**
     * Static, so it holds the fragment from the latest newInstance call.
     */
    private static HealthIntroDialogFragment instance;
    private String url;
    private String title;

    private String dialogId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; creating the fragment without newInstance leaves getArguments()
        // null here.
        url = getArguments().getString("url");
        dialogId = getArguments().getString("dialogId");
        title = getArguments().getString("title");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.health_data_intro_dialog, container, false);

        WebView wv = v.findViewById(R.id.wv_health);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        // The heading is the passed title followed by the function_intro string resource.
        tvTitle.setText(title+getString(R.string.function_intro));

        wv.requestFocusFromTouch();
        WebSettings settings = wv.getSettings();
        // Exposes JsBridge to page scripts under the name NATIVE.
        wv.addJavascriptInterface(new JsBridge(Utils.context), "NATIVE");
        settings.setJavaScriptEnabled(true);
        wv.getSettings().setAppCacheEnabled(true);
        // Uses cached content when it is present, even if stale, and goes to the network only
        // otherwise.
        wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        wv.loadUrl(url);


        Button btnKnowSeen = v.findViewById(R.id.btn_i_know);
        btnKnowSeen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        return v;
    }

    public static HealthIntroDialogFragment newInstance(String url,String dialogId,String title) {

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("dialogId",dialogId);
        bundle.putString("title",title);
        instance = new HealthIntroDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.CommodityDialog);
        // Outside taps do not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    class JsBridge {

        public JsBridge(Context appContext) {

        }

        @JavascriptInterface
        public String call() {
            String json = null;
            if(dialogId != null){
                Map<String,String> map = new HashMap<>();
                map.put("id",dialogId);
                json = new Gson().toJson(map);
            }
            return json;
        }
    }


}
