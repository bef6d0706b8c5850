package com.rentaria.api.rxjava;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.rentaria.base.entityv1.LoginFailEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.servercode.dao.CodeDao;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.LoadingDialogV2;
import com.rentaria.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Subscriber for the Retrofit calls. While the request runs, a screen passed as context shows the
 * loading dialog (one per screen, shared by its requests). A V2 envelope whose code isn't
 * ServerCode.NORMAL, or a login failure, is an error: its text is toasted and the envelope goes
 * to the error listener, or, when none was given, to the next listener (which then reads the
 * code itself). Every other reply, a v1 BaseEntity included, goes to the next listener. A failed
 * call hands its Throwable to the error listener.
 * <p>
 * closeCurrentLoadingDialog() and needToast = false act on the next subscriber made only.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    /** Toast the error text of the next subscriber's failure; reset to true by each subscriber. */
    public static boolean needToast = true;
    private static boolean showLoadingDialog = true;
    /** Loading dialog per screen; dropped when it closes, and cleared when the user is sent back to login. */
    public static Map<Context, LoadingDialogV2.Builder> dialogV2Map = new HashMap<>();

    private final Context context;
    private final SubscriberOnNextListener<? super T> onNextListener;
    private final SubscriberOnErrorListener onErrorListener;
    private final boolean showDialog;
    private final boolean toastError;

    public BaseSubscriber(Context context, SubscriberOnNextListener<? super T> onNextListener) {
        this(context, onNextListener, null);
    }

    public BaseSubscriber(Context context, SubscriberOnNextListener<? super T> onNextListener, SubscriberOnErrorListener onErrorListener) {
        this.context = context;
        this.onNextListener = onNextListener;
        this.onErrorListener = onErrorListener;
        this.showDialog = showLoadingDialog;
        this.toastError = needToast;
        showLoadingDialog = true;
        needToast = true;
    }

    /** The next subscriber made shows no loading dialog. */
    public static void closeCurrentLoadingDialog() {
        showLoadingDialog = false;
    }

    public static void openCurrentLoadingDialog() {
        showLoadingDialog = true;
    }

    @Override
    public void onStart() {
        // a dialog can only be made on the main thread (background sends, e.g. the statistics timer, show none)
        if (!showDialog || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        LoadingDialogV2.Builder builder = dialogV2Map.get(context);
        if (builder == null) {
            builder = new LoadingDialogV2.Builder();
            dialogV2Map.put(context, builder);
        }
        if (builder.getDialog() == null || !builder.getDialog().isShowing()) {
            builder.setContext(context).create().show();
        }
    }

    @Override
    public void onCompleted() {
        closeDialog();
    }

    @Override
    public void onError(Throwable e) {
        closeDialog();
        LogUtils.e("BaseSubscriber", e);
        if (onErrorListener != null) {
            onErrorListener.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        Integer failCode = null;
        if (t instanceof BaseEntityV2) {
            Integer code = ((BaseEntityV2) t).getCode();
            if (code != null && code != ServerCode.NORMAL.code) {
                failCode = code;
            }
        } else if (t instanceof LoginFailEntity) {
            failCode = ((LoginFailEntity) t).code;
        }
        if (failCode == null) {
            if (onNextListener != null) {
                onNextListener.onNext(t);
            }
            return;
        }
        if (toastError) {
            String text = errorText(failCode);
            if (!TextUtils.isEmpty(text) && context != null) {
                ToastUtils.getInstance(context).shortToast(text);
            }
        }
        if (onErrorListener != null) {
            onErrorListener.onError(t);
        } else if (onNextListener != null) {
            onNextListener.onNext(t);
        }
    }

    /**
     * The text for a server code: the downloaded code list first, else the built-in one.
     */
    private String errorText(int code) {
        String text = null;
        if (context != null) {
            try {
                text = new CodeDao(context).queryByCode(code);
            } catch (RuntimeException e) {
                LogUtils.e(e);
            }
        }
        return TextUtils.isEmpty(text) ? ServerCode.getToastString(code) : text;
    }

    private void closeDialog() {
        LoadingDialogV2.Builder builder = dialogV2Map.remove(context);
        if (builder != null && builder.getDialog() != null && builder.getDialog().isShowing()) {
            builder.getDialog().dismiss();
        }
    }
}
