/*
 * Reads a bundled text asset into a UTF-8 string and shows short toasts with a custom layout
 * pinned near the top of the screen. The toast methods share the static lastToast field: each call
 * cancels the previous toast before showing the new one, so quick successive messages replace each
 * other instead of queuing. The int overload resolves a string resource and then goes through the
 * same path.
 */
package ddzx.lmsy.pay.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import ddzx.lmsy.pay.R;

import java.io.IOException;
import java.io.InputStream;

public class SystemUtils {



    private static Toast toast;
    private static TextView tvTips;
    private static Toast lastToast;
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    /**
     * 读取Assets中的文档
     * @param context
     * @param fileName
     * @return
     */
    public static String readAssetsTxt(Context context, String fileName){
        try {

            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName+".txt");
            // The buffer is sized from available() and filled in one read; ".txt" is appended to
            // the name, so callers pass the base name only.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
             //Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get a fixed error text rather than null.
        return  "读取错误，请检查文件名";
    }

    /**
     * 吐司
     *
     * @param message
     */
    public static void showShort(String message) {
        Toast toast = Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.setView(LayoutInflater.from(com.blankj.utilcode.util.Utils.getApp()).inflate(R.layout.layout_toast, null));
        tvTips = toast.getView().findViewById(R.id.tv_tost);
        tvTips.setText(message);
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        toast.show();
    }

    /**
     * 吐司
     *
     * @param message
     */
    public static void showShort(int message) {
        showShort(com.blankj.utilcode.util.Utils.getApp().getString(message));
    }
}
