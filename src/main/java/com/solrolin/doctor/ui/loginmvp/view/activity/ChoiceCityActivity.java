/*
 * Shows a searchable, letter-indexed list of cities and returns the chosen name to the calling
 * screen. After the views are injected, init parses the embedded JSON of letter groups and sorts
 * the groups by letter. It then copies each group's letter onto its cities and flattens them into
 * one list. That list drives the adapter, the first-of-letter flags and the side letter indexer.
 * Typing in the search box swaps in a filtered adapter, and returnCityResult puts the picked name
 * on the launching intent as the result and closes the screen.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.entity.City;
import com.solrolin.doctor.ui.loginmvp.entity.CityBB;
import com.solrolin.doctor.ui.select.CityAdapter;
import com.solrolin.doctor.widget.LetterIndexer;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.choice_city_activity_mvp)
public class ChoiceCityActivity extends BaseActivity {
    /**
     * Overwritten in init with the CITY_NAME_LOCATION extra, so it can become null despite the
     * empty default; it decides whether the location row is shown.
     */
    private String locationCityName = "";
    /**
     * Overwritten in init with the CITY_NAME_NOW extra; a null or empty value is shown as an empty
     * string in the selected-city text.
     */
    private String currentCityName = "";

    @ViewById
    TextView titleView, selectedCityView, locationCityView;
    @ViewById
    RecyclerView cityRecyclerView;
    @ViewById
    LetterIndexer letterIndexer;
    @ViewById
    LinearLayout contentLayout;
    @ViewById
    RelativeLayout locationLayout;
    @ViewById
    EditText searchInput;

    /**
     * Flat list of every city in group order, built once in init; the adapter, the search filter
     * and the letter indexer all index into this same list.
     */
    private List<City> cities;
    /**
     * Letter groups parsed from cityJson, sorted in place by sortCityGroups before they are
     * flattened into cities.
     */
    private List<CityBB> groupedCities;
    /**
     * Replaced with a new adapter whenever the search text changes, rather than updated in place.
     */
    private CityAdapter cityAdapter;

    /**
     * Flags the cities that start a new letter section; the list must be non-empty, since index 0
     * is read unconditionally.
     */
    private void markLetterBoundaries(final List<City> cities) {
        // The first city has no earlier neighbour to differ from, so it is flagged directly.
        cities.get(0).setNeedFF(true);
        // The comparator keeps the order; it only flags a city whose first letter differs from the one it is compared with
        Collections.sort(cities, new Comparator<City>() {

            @Override
            public int compare(City lhs, City rhs) {
                // Cities with an empty first name never set a flag; returning 0 for every pair
                // means the sort moves nothing and only the comparisons' side effect matters.
                if (!TextUtils.isEmpty(lhs.getFirstName()) && !TextUtils.isEmpty(rhs.getFirstName())) {
                    char[] leftChars = lhs.getFirstName().toCharArray();
                    char[] rightChars = rhs.getFirstName().toCharArray();
                    if (leftChars[0] != rightChars[0]) {
                        lhs.setNeedFF(true);
                    }
                }
                return 0;
            }
        });

    }

    /**
     * The listener captures the full list passed in, so its positions match only the unfiltered
     * adapter; filterCities hides the indexer while a filtered list is shown.
     */
    private void bindLetterIndexer(final List<City> cities) {
        letterIndexer.setOnTouchLetterChangedListener(new LetterIndexer.LetterTouchListener() {
            @Override
            public void onTouchLetterChanged(String s, int position) {
                // Scans every city instead of stopping at the first hit, so the last flagged city
                // whose letter matches decides the final scroll position. For example, touching
                // "C" scrolls to the index of a flagged city whose first name is "C".
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).isNeedFF()) {
                        // Only flagged cities are checked, and only the first character is
                        // compared, upper-cased to match the indexer's letter.
                        if (cities.get(i).getFirstName().substring(0, 1).toUpperCase().equals(s)) {
                            cityRecyclerView.scrollToPosition(i);
                        }
                    }
                }
            }

            @Override
            public void onTouchLetterReleased(String s) {

            }
        });
    }

    /**
     * Orders groups by their first name, comparing character by character; a null or empty list is
     * left untouched.
     */
    private void sortCityGroups(List<CityBB> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<CityBB>() {
                @Override
                public int compare(CityBB lhs, CityBB rhs) {
                    // When either name is empty, the code skips the character loop and returns -1
                    // below.
                    if (!TextUtils.isEmpty(lhs.getCityFirstName()) && !TextUtils.isEmpty(rhs.getCityFirstName())) {
                        char[] leftCharArray = lhs.getCityFirstName().toCharArray();
                        char[] rightCharArray = rhs.getCityFirstName().toCharArray();
                        // Compares char codes position by position until one name runs out. For
                        // "B" and "C", 'B' < 'C' gives -1, so B comes first; if one name is a
                        // prefix of the other, the result is 0.
                        for (int i = 0; i < leftCharArray.length; i++) {
                            if (i >= leftCharArray.length || i >= rightCharArray.length) {
                                break;
                            } else if (leftCharArray[i] > rightCharArray[i]) {
                                return 1;
                            } else if (leftCharArray[i] < rightCharArray[i]) {
                                return -1;
                            }

                        }
                        return 0;
                    }
                    // Reached only when one of the two first names is empty.
                    return -1;
                }
            });
        }
    }

    @Click(2131296983)
    void backBtnClickable() {
        // Closes the screen through the shared app manager without setting a result.
        this.appManager.finishActivity();
    }

    /**
     * Runs after each change to the search input's text.
     */
    @AfterTextChange(2131296813)
    void filterCities(Editable editable){
        // An empty query restores the full list and the letter indexer, with the same adapter
        // arguments as in init.
        if(TextUtils.isEmpty(editable.toString())) {
            letterIndexer.setVisibility(View.VISIBLE);
            // A fresh adapter over the full list is created on each clearing of the search,
            // replacing the filtered one.
            cityAdapter = new CityAdapter(context, cities, false,true);
            cityRecyclerView.setAdapter(cityAdapter);
        }else{
            List<City> cityList = new ArrayList<>();
            // A null or empty city list leaves cityList empty, so nothing changes on screen.
            if(cities != null && cities.size() >0) {
                for (int i = 0; i < cities.size(); i++) {
                    // Plain substring match on the city name, case-sensitive, with no pinyin or
                    // letter matching; duplicates in the data each appear.
                    if(cities.get(i).getCity().contains(editable.toString())){
                        cityList.add(cities.get(i));
                    }
                }
            }
            // With no match, the previous adapter and indexer visibility stay as they were, so the
            // last non-empty result remains on screen.
            if(cityList.size() > 0){
                letterIndexer.setVisibility(View.GONE);
                // The filtered adapter gets false as its last argument, unlike the full list's
                // true, and the indexer is hidden because its positions refer to the full list.
                cityAdapter = new CityAdapter(context, cityList, false, false);
                cityRecyclerView.setAdapter(cityAdapter);
            }
        }
    }


    /**
     * A null or empty name is ignored, leaving the screen open with no result set.
     */
    public void returnCityResult(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        // Reuses the launching intent and adds the name under CITY_NAME_RESULT, so the caller
        // receives its own extras back alongside the result.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CITY_NAME_RESULT", cityName);
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        // The result must be set before finishing so that it is delivered to the caller.
        this.appManager.finishActivity(this);
    }

    /**
     * Runs once the annotated views are injected, so every view field is non-null from here on.
     */
    @AfterViews
    void init() {
        searchInput.setHint(getString(R.string.input_city_search));
        locationCityName = getIntent().getStringExtra("CITY_NAME_LOCATION");
        currentCityName = getIntent().getStringExtra("CITY_NAME_NOW");
        selectedCityView.setText(String.format(getString(R.string.tv_your_city_you_choiced),
                TextUtils.isEmpty(currentCityName) ? "" : currentCityName));
        // The location row appears only when the caller supplied a location city name.
        if (TextUtils.isEmpty(locationCityName)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            locationCityView.setText(locationCityName);
        }
        titleView.setText(R.string.tv_choice_city);
        contentLayout.setVisibility(View.VISIBLE);
        // Lets the search box take focus when touched.
        searchInput.setFocusableInTouchMode(true);

        cities = new ArrayList<City>();
        //construct the data
        groupedCities = gson.fromJson(cityJson, new TypeToken<List<CityBB>>() {
        }.getType());
        // The embedded groups are not in letter order, so sorting here makes the flattened list
        // run A to Z by group.
        sortCityGroups(groupedCities);
        // Each city gets its group's letter as its first name before flattening;
        // markLetterBoundaries and the indexer both read that field, so this step must come first.
        for (int i = 0; i < groupedCities.size(); i++) {
            CityBB groupCity = groupedCities.get(i);
            for (int j = 0; j < groupCity.getCityList().size(); j++) {
                groupCity.getCityList().get(j).setFirstName(groupCity.getCityFirstName());
            }
            // Cities keep their order from the JSON within each letter, since no sort is applied
            // inside a group.
            cities.addAll(groupCity.getCityList());
        }
        // Boundaries are marked on the final flat list, so a flagged index equals the adapter
        // position used for scrolling.
        markLetterBoundaries(cities);
        bindLetterIndexer(cities);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Same adapter arguments as filterCities uses when the search text is cleared.
        cityAdapter = new CityAdapter(context, cities, false,true);
        cityRecyclerView.setAdapter(cityAdapter);
    }


    /**
     * Embedded data for the list: a JSON array of groups, each with a one-letter cityFirstName and
     * a cityList of objects holding a city name. The groups appear in no letter order, which
     * sortCityGroups corrects in init.
     */
    private String cityJson = "[" +
            "{\"cityFirstName\":\"T\",\"cityList\":[{\"city\":\"天津市\"},{\"city\":\"唐山市\"},{\"city\":\"太原市\"},{\"city\":\"通辽市\"},{\"city\":\"铁岭市\"},{\"city\":\"通化市\"},{\"city\":\"泰州市\"},{\"city\":\"台州市\"},{\"city\":\"铜陵市\"},{\"city\":\"泰安市\"},{\"city\":\"铜仁地区\"},{\"city\":\"铜川市\"},{\"city\":\"天水市\"},{\"city\":\"吐鲁番地区\"},{\"city\":\"塔城地区\"},{\"city\":\"台湾省\"}]}," +
            "{\"cityFirstName\":\"D\",\"cityList\":[{\"city\":\"大同市\"},{\"city\":\"大连市\"},{\"city\":\"丹东市\"},{\"city\":\"大庆市\"},{\"city\":\"大兴安岭地区\"},{\"city\":\"东营市\"},{\"city\":\"德州市\"},{\"city\":\"东莞市\"},{\"city\":\"德阳市\"},{\"city\":\"达州市\"},{\"city\":\"大理白族自治州\"},{\"city\":\"德宏傣族景颇族自治州\"},{\"city\":\"迪庆藏族自治州\"},{\"city\":\"定西市\"}]}," +
            "{\"cityFirstName\":\"P\",\"cityList\":[{\"city\":\"盘锦市\"},{\"city\":\"莆田市\"},{\"city\":\"萍乡市\"},{\"city\":\"平顶山市\"},{\"city\":\"濮阳市\"},{\"city\":\"攀枝花市\"},{\"city\":\"平凉市\"}]}," +
            "{\"cityFirstName\":\"C\",\"cityList\":[{\"city\":\"承德市\"},{\"city\":\"沧州市\"},{\"city\":\"赤峰市\"},{\"city\":\"朝阳市\"},{\"city\":\"常州市\"},{\"city\":\"滁州市\"},{\"city\":\"巢湖市\"},{\"city\":\"池州市\"},{\"city\":\"常德市\"},{\"city\":\"郴州市\"},{\"city\":\"潮州市\"},{\"city\":\"崇左市\"},{\"city\":\"重庆市\"},{\"city\":\"成都市\"},{\"city\":\"楚雄彝族自治州\"},{\"city\":\"昌都地区\"},{\"city\":\"昌吉回族自治州\"}]}," +
            "{\"cityFirstName\":\"E\",\"cityList\":[{\"city\":\"鄂尔多斯市\"},{\"city\":\"鄂州市\"},{\"city\":\"恩施土家族苗族自治州\"}]}," +
            "{\"cityFirstName\":\"A\",\"cityList\":[{\"city\":\"阿拉善盟\"},{\"city\":\"鞍山市\"},{\"city\":\"安庆市\"},{\"city\":\"安阳市\"},{\"city\":\"阿坝藏族羌族自治州\"},{\"city\":\"安顺市\"},{\"city\":\"阿里地区\"},{\"city\":\"安康市\"},{\"city\":\"阿克苏地区\"},{\"city\":\"阿勒泰地区\"},{\"city\":\"澳门\"}]}," +
            "{\"cityFirstName\":\"M\",\"cityList\":[{\"city\":\"牡丹江市\"},{\"city\":\"马鞍山市\"},{\"city\":\"茂名市\"},{\"city\":\"梅州市\"},{\"city\":\"绵阳市\"},{\"city\":\"眉山市\"}]}," +
            "{\"cityFirstName\":\"H\",\"cityList\":[{\"city\":\"邯郸市\"},{\"city\":\"衡水市\"},{\"city\":\"呼和浩特市\"},{\"city\":\"呼伦贝尔市\"},{\"city\":\"葫芦岛市\"},{\"city\":\"哈尔滨市\"},{\"city\":\"鹤岗市\"},{\"city\":\"黑河市\"},{\"city\":\"淮安市\"},{\"city\":\"杭州市\"},{\"city\":\"湖州市\"},{\"city\":\"合肥市\"},{\"city\":\"淮南市\"},{\"city\":\"淮北市\"},{\"city\":\"黄山市\"},{\"city\":\"荷泽市\"},{\"city\":\"鹤壁市\"},{\"city\":\"黄石市\"},{\"city\":\"黄冈市\"},{\"city\":\"衡阳市\"},{\"city\":\"怀化市\"},{\"city\":\"惠州市\"},{\"city\":\"河源市\"},{\"city\":\"贺州市\"},{\"city\":\"河池市\"},{\"city\":\"海口市\"},{\"city\":\"红河哈尼族彝族自治州\"},{\"city\":\"汉中市\"},{\"city\":\"海东地区\"},{\"city\":\"海北藏族自治州\"},{\"city\":\"黄南藏族自治州\"},{\"city\":\"海南藏族自治州\"},{\"city\":\"海西蒙古族藏族自治州\"},{\"city\":\"哈密地区\"},{\"city\":\"和田地区\"}]}," +
            "{\"cityFirstName\":\"N\",\"cityList\":[{\"city\":\"南京市\"},{\"city\":\"南通市\"},{\"city\":\"宁波市\"},{\"city\":\"南平市\"},{\"city\":\"宁德市\"},{\"city\":\"南昌市\"},{\"city\":\"南阳市\"},{\"city\":\"南宁市\"},{\"city\":\"内江市\"},{\"city\":\"南充市\"},{\"city\":\"怒江傈僳族自治州\"},{\"city\":\"那曲地区\"}]}," +
            "{\"cityFirstName\":\"G\",\"cityList\":[{\"city\":\"赣州市\"},{\"city\":\"广州市\"},{\"city\":\"桂林市\"},{\"city\":\"贵港市\"},{\"city\":\"广元市\"},{\"city\":\"广安市\"},{\"city\":\"甘孜藏族自治州\"},{\"city\":\"贵阳市\"},{\"city\":\"甘南藏族自治州\"},{\"city\":\"果洛藏族自治州\"},{\"city\":\"固原市\"}]}," +
            "{\"cityFirstName\":\"X\",\"cityList\":[{\"city\":\"邢台市\"},{\"city\":\"忻州市\"},{\"city\":\"兴安盟\"},{\"city\":\"锡林郭勒盟\"},{\"city\":\"徐州市\"},{\"city\":\"宣城市\"},{\"city\":\"新余市\"},{\"city\":\"新乡市\"},{\"city\":\"许昌市\"},{\"city\":\"信阳市\"},{\"city\":\"襄樊市\"},{\"city\":\"孝感市\"},{\"city\":\"咸宁市\"},{\"city\":\"湘潭市\"},{\"city\":\"湘西土家族苗族自治州\"},{\"city\":\"西双版纳傣族自治州\"},{\"city\":\"西安市\"},{\"city\":\"咸阳市\"},{\"city\":\"西宁市\"},{\"city\":\"香港\"}]}," +
            "{\"cityFirstName\":\"F\",\"cityList\":[{\"city\":\"抚顺市\"},{\"city\":\"阜新市\"},{\"city\":\"阜阳市\"},{\"city\":\"福州市\"},{\"city\":\"抚州市\"},{\"city\":\"佛山市\"},{\"city\":\"防城港市\"}]}," +
            "{\"cityFirstName\":\"L\",\"cityList\":[{\"city\":\"廊坊市\"},{\"city\":\"临汾市\"},{\"city\":\"吕梁市\"},{\"city\":\"辽阳市\"},{\"city\":\"辽源市\"},{\"city\":\"连云港市\"},{\"city\":\"丽水市\"},{\"city\":\"六安市\"},{\"city\":\"龙岩市\"},{\"city\":\"莱芜市\"},{\"city\":\"临沂市\"},{\"city\":\"聊城市\"},{\"city\":\"洛阳市\"},{\"city\":\"漯河市\"},{\"city\":\"娄底市\"},{\"city\":\"柳州市\"},{\"city\":\"来宾市\"},{\"city\":\"泸州市\"},{\"city\":\"乐山市\"},{\"city\":\"凉山彝族自治州\"},{\"city\":\"六盘水市\"},{\"city\":\"丽江市\"},{\"city\":\"临沧市\"},{\"city\":\"林芝地区\"},{\"city\":\"兰州市\"},{\"city\":\"陇南市\"},{\"city\":\"临夏回族自治州\"}]}," +
            "{\"cityFirstName\":\"W\",\"cityList\":[{\"city\":\"乌海市\"},{\"city\":\"乌兰察布市\"},{\"city\":\"无锡市\"},{\"city\":\"温州市\"},{\"city\":\"芜湖市\"},{\"city\":\"潍坊市\"},{\"city\":\"威海市\"},{\"city\":\"武汉市\"},{\"city\":\"梧州市\"},{\"city\":\"文山壮族苗族自治州\"},{\"city\":\"渭南市\"},{\"city\":\"武威市\"},{\"city\":\"吴忠市\"},{\"city\":\"乌鲁木齐市\"}]}," +
            "{\"cityFirstName\":\"R\",\"cityList\":[{\"city\":\"日照市\"},{\"city\":\"日喀则地区\"}]}," +
            "{\"cityFirstName\":\"Q\",\"cityList\":[{\"city\":\"秦皇岛市\"},{\"city\":\"齐齐哈尔市\"},{\"city\":\"七台河市\"},{\"city\":\"衢州市\"},{\"city\":\"泉州市\"},{\"city\":\"青岛市\"},{\"city\":\"清远市\"},{\"city\":\"钦州市\"},{\"city\":\"黔西南布依族苗族自治州\"},{\"city\":\"黔东南苗族侗族自治州\"},{\"city\":\"黔南布依族苗族自治州\"},{\"city\":\"曲靖市\"},{\"city\":\"庆阳市\"}]}," +
            "{\"cityFirstName\":\"Y\",\"cityList\":[{\"city\":\"阳泉市\"},{\"city\":\"运城市\"},{\"city\":\"营口市\"},{\"city\":\"延边朝鲜族自治州\"},{\"city\":\"伊春市\"},{\"city\":\"盐城市\"},{\"city\":\"扬州市\"},{\"city\":\"鹰潭市\"},{\"city\":\"宜春市\"},{\"city\":\"烟台市\"},{\"city\":\"宜昌市\"},{\"city\":\"岳阳市\"},{\"city\":\"益阳市\"},{\"city\":\"永州市\"},{\"city\":\"阳江市\"},{\"city\":\"云浮市\"},{\"city\":\"玉林市\"},{\"city\":\"宜宾市\"},{\"city\":\"雅安市\"},{\"city\":\"玉溪市\"},{\"city\":\"延安市\"},{\"city\":\"榆林市\"},{\"city\":\"玉树藏族自治州\"},{\"city\":\"银川市\"},{\"city\":\"伊犁哈萨克自治州\"}]}," +
            "{\"cityFirstName\":\"Z\",\"cityList\":[{\"city\":\"张家口市\"},{\"city\":\"长治市\"},{\"city\":\"长春市\"},{\"city\":\"镇江市\"},{\"city\":\"舟山市\"},{\"city\":\"漳州市\"},{\"city\":\"淄博市\"},{\"city\":\"枣庄市\"},{\"city\":\"郑州市\"},{\"city\":\"周口市\"},{\"city\":\"驻马店市\"},{\"city\":\"长沙市\"},{\"city\":\"株洲市\"},{\"city\":\"张家界市\"},{\"city\":\"珠海市\"},{\"city\":\"湛江市\"},{\"city\":\"肇庆市\"},{\"city\":\"中山市\"},{\"city\":\"自贡市\"},{\"city\":\"资阳市\"},{\"city\":\"遵义市\"},{\"city\":\"昭通市\"},{\"city\":\"张掖市\"},{\"city\":\"中卫市\"}]}," +
            "{\"cityFirstName\":\"J\",\"cityList\":[{\"city\":\"晋城市\"},{\"city\":\"晋中市\"},{\"city\":\"锦州市\"},{\"city\":\"吉林市\"},{\"city\":\"鸡西市\"},{\"city\":\"佳木斯市\"},{\"city\":\"嘉兴市\"},{\"city\":\"金华市\"},{\"city\":\"景德镇市\"},{\"city\":\"九江市\"},{\"city\":\"吉安市\"},{\"city\":\"济南市\"},{\"city\":\"济宁市\"},{\"city\":\"焦作市\"},{\"city\":\"荆门市\"},{\"city\":\"荆州市\"},{\"city\":\"江门市\"},{\"city\":\"揭阳市\"},{\"city\":\"嘉峪关市\"},{\"city\":\"金昌市\"},{\"city\":\"酒泉市\"}]}," +
            "{\"cityFirstName\":\"S\",\"cityList\":[{\"city\":\"石家庄市\"},{\"city\":\"朔州市\"},{\"city\":\"沈阳市\"},{\"city\":\"四平市\"},{\"city\":\"松原市\"},{\"city\":\"双鸭山市\"},{\"city\":\"绥化市\"},{\"city\":\"上海市\"},{\"city\":\"苏州市\"},{\"city\":\"宿迁市\"},{\"city\":\"绍兴市\"},{\"city\":\"宿州市\"},{\"city\":\"厦门市\"},{\"city\":\"三明市\"},{\"city\":\"上饶市\"},{\"city\":\"三门峡市\"},{\"city\":\"商丘市\"},{\"city\":\"十堰市\"},{\"city\":\"随州市\"},{\"city\":\"省直辖行政单位\"},{\"city\":\"邵阳市\"},{\"city\":\"韶关市\"},{\"city\":\"深圳市\"},{\"city\":\"汕头市\"},{\"city\":\"汕尾市\"},{\"city\":\"三亚市\"},{\"city\":\"省直辖县级行政单位\"},{\"city\":\"遂宁市\"},{\"city\":\"思茅市\"},{\"city\":\"山南地区\"},{\"city\":\"商洛市\"},{\"city\":\"石嘴山市\"},{\"city\":\"省直辖行政单位\"}]}," +
            "{\"cityFirstName\":\"B\",\"cityList\":[{\"city\":\"北京市\"},{\"city\":\"保定市\"},{\"city\":\"包头市\"},{\"city\":\"巴彦淖尔市\"},{\"city\":\"本溪市\"},{\"city\":\"白山市\"},{\"city\":\"白城市\"},{\"city\":\"蚌埠市\"},{\"city\":\"亳州市\"},{\"city\":\"滨州市\"},{\"city\":\"北海市\"},{\"city\":\"百色市\"},{\"city\":\"巴中市\"},{\"city\":\"毕节地区\"},{\"city\":\"保山市\"},{\"city\":\"宝鸡市\"},{\"city\":\"白银市\"},{\"city\":\"博尔塔拉蒙古自治州\"},{\"city\":\"巴音郭楞蒙古自治州\"}]}," +
            "{\"cityFirstName\":\"K\",\"cityList\":[{\"city\":\"开封市\"},{\"city\":\"昆明市\"},{\"city\":\"克拉玛依市\"},{\"city\":\"克孜勒苏柯尔克孜自治州\"},{\"city\":\"喀什地区\"}]}]";

}
