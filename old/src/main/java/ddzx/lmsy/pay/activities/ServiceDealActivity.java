/*
 * Shows one text document chosen by the launching intent. The SERVER_TYPE extra picks the document
 * id and the title. getDeal requests that document and renders its main_content as HTML into the
 * text view, or shows an error message when the content is empty.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.beans.OrderDetailInfo;
import ddzx.lmsy.pay.beans.SERVER_TYPE;

import java.util.TreeMap;

public class ServiceDealActivity extends BaseActivity {

    private SERVER_TYPE serveType;
    private TextView tvContent;
    /**
     * Defaults to "1", so an unknown or missing type requests the same document as the register
     * type but leaves the title unset.
     */
    private String dealId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_deal);
        tvContent = findViewById(R.id.webview);

        serveType = (SERVER_TYPE) getIntent().getSerializableExtra("pass_string");
        if (serveType == SERVER_TYPE.SERVER_TYPE_ABOUT_US) {
            dealId = "3";
            setTitle("关于我们");
        } else if (serveType == SERVER_TYPE.SERVER_TYPE_BUY) {
            dealId = "2";
            setTitle("隐私协议");
        } else if (serveType == SERVER_TYPE.SERVER_TYPE_REGISTER) {
            dealId = "1";
            setTitle("服务协议");
        }



        getDeal();
    }

    private void getDeal() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", dealId);
        Api.getObj(OrderDetailInfo.class, "luoma/api/aboutus/show", map, new OnApiObjCallback<OrderDetailInfo>() {
            @Override
            public void onObj(OrderDetailInfo obj) {
                showContentView();
                // The reply is parsed into OrderDetailInfo, and only main_content is read from it.
                if (!TextUtils.isEmpty(obj.main_content)) {
                    // Html.fromHtml converts the markup into styled text for the TextView.
                    tvContent.setText(Html.fromHtml(obj.main_content));
                } else {
                    showError("敬请等待！");
                }

            }

            @Override
            public void onError(int errCode, String errMsg) {
                showError("" + errMsg);
            }
        });
    }
}
