// Stand-in for the lljjcoder city picker settings: levels shown, default choice and texts. Colours, sizes and
// custom item layouts are accepted and kept but the stand-in picker draws plain rows.
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final WheelType wheelType;
    private final String title;
    private final String confirmText;
    private final String cancelText;
    private final String defaultProvince;
    private final String defaultCity;
    private final String defaultDistrict;
    private final int visibleItems;

    private CityConfig(Builder b) {
        wheelType = b.wheelType;
        title = b.title;
        confirmText = b.confirmText;
        cancelText = b.cancelText;
        defaultProvince = b.province;
        defaultCity = b.city;
        defaultDistrict = b.district;
        visibleItems = b.visibleItems;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getDefaultProvinceName() {
        return defaultProvince;
    }

    public String getDefaultCityName() {
        return defaultCity;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public static class Builder {
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private String title = "选择地区";
        private String confirmText = "确定";
        private String cancelText = "取消";
        private String province;
        private String city;
        private String district;
        private int visibleItems = 5;

        public Builder() {
        }

        public Builder(Context context) {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Ignored and not stored, like the other colour, size, background, cyclic and
         * custom-layout setters in this Builder; the library applies these settings to its picker.
         */
        public Builder titleTextSize(int size) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
