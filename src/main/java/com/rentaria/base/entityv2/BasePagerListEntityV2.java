package com.rentaria.base.entityv2;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope whose message is one page of a list: the rows plus the paging facts.
 */
public class BasePagerListEntityV2<T> extends BaseEntityV2 implements Serializable {
    private BasePagerEntity<T> message;

    public BasePagerEntity<T> getMessage() {
        return message;
    }

    public void setMessage(BasePagerEntity<T> message) {
        this.message = message;
    }

    /**
     * One page. allRow counts the rows of all pages; isHaveList tells whether the owner has any
     * rows at all, whatever the filter; allDoctor counts the doctors among the rows' authors.
     * Like BaseEntityV2.Sign it is an inner class, so some screens parse the message alone as
     * BasePagerListEntityV2&lt;X&gt;.BasePagerEntity&lt;X&gt;.
     */
    public class BasePagerEntity<E> implements Serializable {
        private List<E> list;
        private int currentPage;
        private int pageSize;
        private int totalPage;
        private int allRow;
        private int allDoctor;
        private boolean hasNextPage;
        private boolean hasPreviousPage;
        private String isHaveList;

        public List<E> getList() {
            return list;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getAllRow() {
            return allRow;
        }

        public int getAllDoctor() {
            return allDoctor;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public String getIsHaveList() {
            return isHaveList;
        }
    }
}
