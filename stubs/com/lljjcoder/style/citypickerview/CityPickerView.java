// Stand-in for the lljjcoder CityPickerView. Own code written from the app's calls: a dialog with one list per
// level (province, city, district as the config asks) over a small built-in region table; confirm reports the
// chosen entries to the listener, cancel reports onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    /** province|code, then city|code:district,district;... */
    private static final String[][] REGIONS = {
            {"北京市|110000", "北京市|110100:东城区,西城区,朝阳区,海淀区"},
            {"上海市|310000", "上海市|310100:黄浦区,徐汇区,浦东新区"},
            {"四川省|510000", "成都市|510100:锦江区,青羊区,金牛区,武侯区,成华区", "绵阳市|510700:涪城区,游仙区"},
            {"广东省|440000", "广州市|440100:越秀区,天河区,海珠区", "深圳市|440300:福田区,南山区,罗湖区"},
            {"浙江省|330000", "杭州市|330100:上城区,西湖区,滨江区", "宁波市|330200:海曙区,鄞州区"},
    };

    private static final CityPickerView INSTANCE = new CityPickerView();

    private final List<ProvinceBean> provinces = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public static CityPickerView getInstance() {
        return INSTANCE;
    }

    private CityPickerView() {
        for (String[] region : REGIONS) {
            String[] p = region[0].split("\\|");
            ProvinceBean province = new ProvinceBean(p[1], p[0]);
            for (int i = 1; i < region.length; i++) {
                String[] c = region[i].split(":");
                String[] cn = c[0].split("\\|");
                CityBean city = new CityBean(cn[1], cn[0]);
                String[] districts = c[1].split(",");
                for (int d = 0; d < districts.length; d++) {
                    city.getDistrictList().add(new DistrictBean(String.valueOf(Integer.parseInt(cn[1]) + d + 1), districts[d]));
                }
                province.getCityList().add(city);
            }
            provinces.add(province);
        }
    }

    /**
     * Empty, because the region table is built in the constructor; the library loads its full
     * region data here and needs this call before showCityPicker.
     */
    public void init(Context context) {
    }

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static <T> int indexOf(List<T> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows an AlertDialog of side-by-side lists where a tap sets the choice, and visibleItems is
     * not used; the library shows scrolling wheels in a popup.
     */
    public void showCityPicker(Context context) {
        final CityConfig.WheelType type = config.getWheelType();
        final int[] sel = new int[3];
        sel[0] = indexOf(provinces, config.getDefaultProvinceName());
        sel[1] = indexOf(provinces.get(sel[0]).getCityList(), config.getDefaultCityName());
        sel[2] = indexOf(provinces.get(sel[0]).getCityList().get(sel[1]).getDistrictList(), config.getDefaultDistrict());

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = newList(context, row);
        final ListView cityList = type != CityConfig.WheelType.PRO ? newList(context, row) : null;
        final ListView districtList = type == CityConfig.WheelType.PRO_CITY_DIS ? newList(context, row) : null;

        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                fill(provinceList, provinces, sel[0]);
                ProvinceBean p = provinces.get(sel[0]);
                if (cityList != null) {
                    fill(cityList, p.getCityList(), sel[1]);
                }
                if (districtList != null) {
                    fill(districtList, p.getCityList().get(sel[1]).getDistrictList(), sel[2]);
                }
            }
        };
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sel[0] = position;
                sel[1] = 0;
                sel[2] = 0;
                refresh.run();
            }
        });
        if (cityList != null) {
            cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sel[1] = position;
                    sel[2] = 0;
                    refresh.run();
                }
            });
        }
        if (districtList != null) {
            districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sel[2] = position;
                }
            });
        }
        refresh.run();

        final OnCityItemClickListener callback = listener;
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(row)
                .setPositiveButton(config.getConfirmText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback == null) {
                            return;
                        }
                        ProvinceBean p = provinces.get(sel[0]);
                        CityBean c = type != CityConfig.WheelType.PRO ? p.getCityList().get(sel[1]) : null;
                        DistrictBean d = type == CityConfig.WheelType.PRO_CITY_DIS ? c.getDistrictList().get(sel[2]) : null;
                        callback.onSelected(p, c, d);
                    }
                })
                .setNegativeButton(config.getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }

    private static ListView newList(Context context, LinearLayout row) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        row.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return list;
    }

    private static <T> void fill(ListView list, List<T> items, int selected) {
        list.setAdapter(new ArrayAdapter<T>(list.getContext(), android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(selected, true);
    }
}
