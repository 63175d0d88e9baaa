/*
 * Loads a province and city list from the server, builds a two-level picker from it, and reports
 * the user's choice both into the shared session and to a caller's Handler. A caller gets the
 * single instance, calls refreshZoneInfo with a Handler, and may call showZonePickerView once
 * message 1020 arrives; before any load succeeds, a toast is shown instead of the picker. The
 * provinces and cities lists are index-aligned: cities.get(i) holds the cities of
 * provinces.get(i), and that list is empty when the server sent none. The Handler from the latest
 * refreshZoneInfo call also receives message 1022 carrying the picked text.
 */
package cn.draritro.gamesdk.k3.center.fragment.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.gamesdk.k3.http.ApiRequest;
import cn.draritro.gamesdk.k3.http.HttpResponse;
import cn.draritro.gamesdk.k3.http.ResponseCallback;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.gamesdk.k3.util.picker.OptionsPickerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择城市控制类
 */
public class ZoneInfoManager {
    private static ZoneInfoManager instance;
    /**
     * Parallel to cities: the picker's first column comes from here and its second column from
     * cities at the same index.
     */
    private ArrayList<Zone> provinces = new ArrayList<>();
    private ArrayList<ArrayList<Zone>> cities = new ArrayList<>();
    /**
     * Set only after a successful parse, and a later failed refresh never clears it, so the picker
     * keeps showing the previous data.
     */
    private boolean loaded;
    private OptionsPickerView pickerView;

    private String selectedProvince = null;
    private String selectedCity = null;
    private Context context;
    /**
     * Set by refreshZoneInfo and read when the user confirms a pick; until then no 1022 message is
     * sent.
     */
    private Handler handler;

    private ZoneInfoManager(Context context) {
        this.context = context;
        initPicker();
    }

    private void initPicker() {
        // The picker is built once, with the context of whichever caller first created the
        // instance.
        pickerView = new OptionsPickerView<>(context);
        pickerView.setTitle("选择城市");
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Resetting first means a province with no cities yields an empty city rather than
                // one left over from an earlier pick.
                selectedProvince = "";
                selectedCity = "";

                selectedProvince = provinces.get(option1).getPickerViewText();
                if (!cities.get(option1).isEmpty()
                        && cities.get(option1).get(option2) != null) {
                    selectedCity = cities.get(option1).get(option2)
                            .getPickerViewText();
                }
                // The pick goes straight into the shared session, whether or not a Handler is set.
                K3SdkState.session.province = selectedProvince;
                K3SdkState.session.city = selectedCity;

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1022;
                    // The two names are joined with no separator, so province "A" and city "B"
                    // arrive as "AB", and a province without cities arrives as just "A".
                    msg.obj = selectedProvince + selectedCity;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Created lazily on first call; later calls return the same object and ignore their context
     * argument.
     */
    public static ZoneInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ZoneInfoManager(context);
        }
        return instance;
    }

    /**
     * Only drops the static reference, so the next getInstance builds a fresh manager and picker;
     * this object's own fields are left as they are.
     */
    public void destroyView() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Replies on resultHandler with 1021 for a non-zero response code or any parse error, and with
     * 1020 once the picker holds the new data.
     */
    public void refreshZoneInfo(final Handler resultHandler) {
        this.handler = resultHandler;
        ApiRequest.requestZoneInfo(context, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.code != 0) {
                    resultHandler.sendEmptyMessage(1021);
                } else {
                    try {
                        // Expects an array of objects, each with a "province" string and an
                        // optional "city" string array; a missing "province" throws and ends in
                        // 1021.
                        JSONArray array = new JSONArray(response.data);
                        // Parsing into temporary lists means a failure halfway leaves the
                        // previously loaded provinces and cities untouched.
                        ArrayList<Zone> tmpProvinceItems = new ArrayList<>();
                        ArrayList<ArrayList<Zone>> tmpCityItems = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);

                            String provinceName = jsonObject
                                    .getString("province");
                            Zone pro = new Zone();
                            pro.text = provinceName;
                            if (jsonObject.has("city")) {
                                ArrayList<Zone> tmpCityList = new ArrayList<>();
                                JSONArray subarray = jsonObject
                                        .getJSONArray("city");
                                for (int j = 0; j < subarray.length(); j++) {
                                    String subplaceName = subarray.getString(j);
                                    Zone subPro = new Zone();
                                    subPro.text = subplaceName;
                                    tmpCityList.add(subPro);

                                }
                                tmpCityItems.add(tmpCityList);

                            } else {
                                // An empty city list still gets added so the index alignment with
                                // provinces holds.
                                ArrayList<Zone> tmpCityList = new ArrayList<>();
                                tmpCityItems.add(tmpCityList);
                            }
                            tmpProvinceItems.add(pro);
                        }
                        // The shared lists are only swapped once the whole array has parsed.
                        provinces.clear();
                        cities.clear();
                        provinces.addAll(tmpProvinceItems);
                        cities.addAll(tmpCityItems);
                        pickerView.setPicker(provinces, cities, true);
                        pickerView.setCyclic(false, false, false);
                        // Each reload starts the picker on the first province and its first city.
                        pickerView.setSelectOptions(0, 0, 0);
                        loaded = true;
                        resultHandler.sendEmptyMessage(1020);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultHandler.sendEmptyMessage(1021);
                    }
                }
            }
        });
    }

    public void showZonePickerView() {
        if (loaded) {
            pickerView.show();
        } else {
            ToastKKK.show(context, "数据正在加载中...");
        }
    }

    /**
     * Wraps one place name so the picker can show it as an item.
     */
    class Zone implements OptionsPickerView.IPickerViewData {
        String text;

        public String getPickerViewText() {
            return text;
        }
    }
}
