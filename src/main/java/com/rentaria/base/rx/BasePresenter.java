package com.rentaria.base.rx;

/**
 * MVP模式P层基类
 *
 */

public interface BasePresenter {
    /**
     * 开始执行
     */
    void startPost();
}
