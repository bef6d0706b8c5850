/*
 * View side of a presenter pair: receives its presenter, shows toasts and dialogs.
 */
package com.rentaria.base.rx;

/**
 * MVP模式V层基类
 *
 */

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
    void showToast(String message);
    void showDialog();
}
