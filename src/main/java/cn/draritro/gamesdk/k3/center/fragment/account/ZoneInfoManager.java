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
    private ArrayList<Zone> provinces = new ArrayList<>();
    private ArrayList<ArrayList<Zone>> cities = new ArrayList<>();
    private boolean loaded;
    private OptionsPickerView pickerView;

    private String selectedProvince = null;
    private String selectedCity = null;
    private Context context;
    private Handler handler;

    private ZoneInfoManager(Context context) {
        this.context = context;
        initPicker();
    }

    private void initPicker() {
        pickerView = new OptionsPickerView<>(context);
        pickerView.setTitle("选择城市");
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selectedProvince = "";
                selectedCity = "";

                selectedProvince = provinces.get(options1).getPickerViewText();
                if (!cities.get(options1).isEmpty()
                        && cities.get(options1).get(option2) != null) {
                    selectedCity = cities.get(options1).get(option2)
                            .getPickerViewText();
                }
                K3SdkState.session.province = selectedProvince;
                K3SdkState.session.city = selectedCity;

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1022;
                    msg.obj = selectedProvince + selectedCity;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public static ZoneInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ZoneInfoManager(context);
        }
        return instance;
    }

    public void destroyView() {
        if (instance != null) {
            instance = null;
        }
    }

    public void refreshZoneInfo(final Handler resultHandler) {
        this.handler = resultHandler;
        ApiRequest.requestZoneInfo(context, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.code != 0) {
                    resultHandler.sendEmptyMessage(1021);
                } else {
                    try {
                        JSONArray array = new JSONArray(response.data);
                        ArrayList<Zone> tmproviceItems = new ArrayList<>();
                        ArrayList<ArrayList<Zone>> tmpcityItems = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {

                            StringBuffer buffer = new StringBuffer();
                            JSONObject jsonObject = array.getJSONObject(i);

                            String provicneName = jsonObject
                                    .getString("province");
                            buffer.append("province:" + provicneName);
                            Zone pro = new Zone();
                            pro.text = provicneName;
                            if (jsonObject.has("city")) {
                                ArrayList<Zone> tmpCitems = new ArrayList<>();
                                JSONArray subarray = jsonObject
                                        .getJSONArray("city");
                                for (int j = 0; j < subarray.length(); j++) {
                                    String subplaceName = subarray.getString(j);
                                    Zone subPro = new Zone();
                                    subPro.text = subplaceName;
                                    tmpCitems.add(subPro);

                                }
                                tmpcityItems.add(tmpCitems);

                            } else {
                                ArrayList<Zone> tmpCitems = new ArrayList<>();
                                tmpcityItems.add(tmpCitems);
                                buffer.append("\t" + " sub province:"
                                        + provicneName);
                            }
                            tmproviceItems.add(pro);
                        }
                        provinces.clear();
                        cities.clear();
                        provinces.addAll(tmproviceItems);
                        cities.addAll(tmpcityItems);
                        pickerView.setPicker(provinces, cities, true);
                        pickerView.setCyclic(false, false, false);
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

    class Zone implements OptionsPickerView.IPickerViewData {
        String text;

        public String getPickerViewText() {
            return text;
        }
    }
}
