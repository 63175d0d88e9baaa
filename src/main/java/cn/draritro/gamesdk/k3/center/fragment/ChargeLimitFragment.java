package cn.draritro.gamesdk.k3.center.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.gamesdk.k3.http.ApiRequest;
import cn.draritro.gamesdk.k3.http.ApiUrls;
import cn.draritro.gamesdk.k3.http.HttpResponse;
import cn.draritro.gamesdk.k3.http.ResponseCallback;
import cn.draritro.gamesdk.k3.util.ToastKKK;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The daily charge limit: read from the server's charge-limit settings and saved back to it.
 */
public class ChargeLimitFragment extends Fragment {
    /**
     * Set once in onCreateView and kept for the fragment's life; load's callback writes to it.
     */
    TextView limitView;
    EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        limitView = new TextView(getActivity());
        limitView.setText("每日充值限额：加载中...");
        root.addView(limitView);
        input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("新的每日限额（元）");
        root.addView(input);
        Button save = new Button(getActivity());
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns an all-space entry into an empty one, which save refuses.
                save(input.getText().toString().trim());
            }
        });
        root.addView(save);
        // The label keeps its loading text until the server answers.
        load();
        return root;
    }

    private void load() {
        ApiRequest.post(getActivity(), ApiUrls.cfgChargeLimitUrl, null, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Only a success with data changes the label; any other answer leaves the loading
                // text in place.
                if (response.code == 0 && response.data != null && limitView != null) {
                    try {
                        // optString gives "" when charge_limit is absent, so the label then shows
                        // no amount; the catch covers data that is not a JSON object.
                        limitView.setText("每日充值限额：" + new JSONObject(response.data).optString("charge_limit") + "元");
                    } catch (Exception e) {
                        limitView.setText("每日充值限额：--");
                    }
                }
            }
        });
    }

    private void save(String limit) {
        if (limit.isEmpty()) {
            ToastKKK.show(getActivity(), "请输入限额");
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("charge_limit", limit);
        ApiRequest.post(getActivity(), ApiUrls.chargeLimitUrl, fields, new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The answer can arrive after the fragment has left its activity, and the toast
                // needs one.
                if (getActivity() == null) {
                    return;
                }
                if (response.code == 0) {
                    ToastKKK.show(getActivity(), "设置成功");
                    // Reads the limit back so the label shows what the server stored, not what was
                    // typed.
                    load();
                } else {
                    ToastKKK.show(getActivity(), "设置失败");
                }
            }
        });
    }
}
